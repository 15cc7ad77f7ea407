/*
 * JTable in which every cell uses the single editor passed to the constructor. Its tooltip is
 * chosen by matching the first column of the row under the mouse against configs and returning the
 * matching entry of tooltipTexts. editedLineVector and isEditSaved are public state for callers,
 * and noEditPending reports whether editedLineVector holds nothing.
 */
package com.dm.jmonitor;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class TableWithCustomEditor extends JTable{
	public Vector editedLineVector = null;
	public boolean isEditSaved = true;

	public TableCellEditor defaultCellEditor = null;
	String[] tooltipTexts=null;
	String[] configs=null;
	public TableWithCustomEditor(TableCellEditor customEditor,String[] cons,String[] tipTexts){
		super();
		this.tooltipTexts=tipTexts;
		this.defaultCellEditor = customEditor;
		this.configs=cons;
	}
	// True while no accepted edit waits to be saved.
	public boolean noEditPending() {
		return editedLineVector == null || editedLineVector.isEmpty();
	}
	// 所有单元格都使用同一个自定义编辑器
	public synchronized TableCellEditor getCellEditor(int row, int column) {

		return this.defaultCellEditor;
	}
	/**
	 * configs and tooltipTexts are parallel arrays. For example, with configs {"a","b"}, tips
	 * {"A","B"} and a first-column value of " b ", the trimmed "b" matches index 1 and "B" is
	 * returned; no match gives null, which means no tooltip.
	 */
	public String getToolTipText(MouseEvent  evt){
		if(configs!=null&&tooltipTexts!=null){
			Point p=new Point(evt.getX(),evt.getY());
			int i=rowAtPoint(p);
			Object obj=getValueAt(i,0);
			String config=obj.toString().trim();
			for(int k=0;k<configs.length;k++){
				String con=configs[k];
				if(con.equals(config)){
					return tooltipTexts[k];
				}
			}
			return null;
		}
		else return null;
	}
}
