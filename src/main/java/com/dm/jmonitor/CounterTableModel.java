package com.dm.jmonitor;

import javax.swing.table.DefaultTableModel;

/**
 * Model of the performance panel's counter table. Each row is colour, current scale, recommended
 * scale, counter, object and server.
 */
public class CounterTableModel extends DefaultTableModel {

    /**
     * The class of the first row's cell, so the panel's Color and Scale renderers and editors
     * apply; Object while the table is empty.
     */
    public Class getColumnClass(int column) {
        if (getRowCount() == 0)
            return Object.class;
        return getValueAt(0, column).getClass();
    }

    /**
     * Only the colour (0) and current scale (1) cells are edited; myModel_tableChanged reads
     * them back into the counter.
     */
    public boolean isCellEditable(int row, int column) {
        return column == 0 || column == 1;
    }
}
