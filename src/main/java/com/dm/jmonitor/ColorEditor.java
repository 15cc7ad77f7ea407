package com.dm.jmonitor;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a Color cell with the given button. The owner of the button shows the colour dialog and
 * sets currentColor; the edit then ends with that colour.
 */
class ColorEditor extends AbstractCellEditor implements TableCellEditor {

    public Color currentColor;

    private JButton button;

    public ColorEditor(JButton b) {
        button = b;
        // A button calls its listeners from the last added to the first. This one is added
        // before the panel's, so it runs after the panel's modal colour dialog has closed.
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        });
    }

    public Object getCellEditorValue() {
        return currentColor;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
        boolean isSelected, int row, int column) {
        currentColor = (Color) value;
        return button;
    }

}
