package com.dm.jmonitor;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Text field of the login dialog. With toUpperCase set, typed letters are turned to upper case;
 * ConnectDialog passes false, so the user name is kept as typed.
 */
public class DmTextField extends JTextField {
    public DmTextField(boolean toUpperCase) {
        if (toUpperCase) {
            ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
                public void replace(FilterBypass fb, int offset, int length, String text,
                        AttributeSet attrs) throws BadLocationException {
                    super.replace(fb, offset, length, text == null ? null : text.toUpperCase(), attrs);
                }
            });
        }
    }
}
