package com.dm.jmonitor;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the session and event tables. The rows are only shown, so no cell is edited in
 * place; null data means no rows.
 */
public class MyDataModel extends DefaultTableModel {

	public MyDataModel(Vector data, Vector columns) {
		super(data, columns);
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
