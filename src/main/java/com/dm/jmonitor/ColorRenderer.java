package com.dm.jmonitor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a Color cell as a block of that colour. Every cell value must be a Color, or the cast
 * throws.
 */
class ColorRenderer extends JLabel implements TableCellRenderer {

    private boolean isBordered;

    public ColorRenderer(boolean isBordered) {
        this.isBordered = isBordered;
        // A label paints its background only when opaque.
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object obj,
        boolean isSelected, boolean hasFocus, int row, int column) {
        setBackground((Color) obj);
        // The border takes the row's own background, so a selected row stays visible.
        if (isBordered)
            setBorder(BorderFactory.createMatteBorder(2, 5, 2, 5,
                isSelected ? table.getSelectionBackground() : table.getBackground()));
        return this;
    }

}
