/*
 * Draws Scale cells as a plain label that shows the raw scale text, with a localized tooltip. One
 * JLabel is reused for every cell it paints.
 */
package com.dm.jmonitor;

import java.awt.Component;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class ScaleRenderer extends JLabel implements TableCellRenderer {

	  private ResourceBundle res=MainFrame.res;
	  
	  public ScaleRenderer(){
	  	setToolTipText(res.getString("String.click.configScale"));
	    setFont(new Font("Dialog", Font.PLAIN, 12));
	  }

	  public Component getTableCellRendererComponent(JTable table, Object obj,
	      boolean isSelected, boolean hasFocus, int row, int column) {
	    // The cell value must be a Scale, or the cast throws. The selection and focus flags are
	    // ignored, so this renderer gives no highlight.
	    String scale = ((Scale) obj).toString();
	    setText(scale);
	    return this;
	  }

}
