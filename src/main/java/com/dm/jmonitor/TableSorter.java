package com.dm.jmonitor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of a model sorted by the column whose header was clicked last; a second click on
 * the same header reverses the order. Numbers compare as numbers, other values as text.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {
	private TableModel model;
	// View row i shows model row indexes[i]
	private Integer[] indexes;
	// -1 until a header is clicked, keeping the model's order
	private int sortColumn = -1;
	private boolean ascending = true;

	public TableSorter(TableModel model) {
		this.model = model;
		model.addTableModelListener(this);
		sort();
	}

	// Rebuilds the mapping for the model's new rows, keeping the chosen order.
	private void sort() {
		indexes = new Integer[model.getRowCount()];
		for (int i = 0; i < indexes.length; i++)
			indexes[i] = i;
		if (sortColumn >= 0)
			Arrays.sort(indexes, (r1, r2) -> compare(r1, r2));
	}

	private int compare(int row1, int row2) {
		Object a = model.getValueAt(row1, sortColumn);
		Object b = model.getValueAt(row2, sortColumn);
		int c = (a instanceof Number && b instanceof Number) ? Double.compare(
				((Number) a).doubleValue(), ((Number) b).doubleValue())
				: String.valueOf(a).compareTo(String.valueOf(b));
		return ascending ? c : -c;
	}

	public void tableChanged(TableModelEvent e) {
		sort();
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
			fireTableStructureChanged();
		else
			fireTableDataChanged();
	}

	public void addMouseListenerToHeaderInTable(final JTable table) {
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int column = table.convertColumnIndexToModel(table
						.getColumnModel().getColumnIndexAtX(e.getX()));
				if (column < 0)
					return;
				ascending = column != sortColumn || !ascending;
				sortColumn = column;
				sort();
				fireTableDataChanged();
			}
		});
	}

	public int getRowCount() {
		return indexes.length;
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(indexes[row], column);
	}
}
