package com.dm.jmonitor.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event it receives to chooseButton_actionPerformed on the stored
 * WriteFileDlg, which opens the file chooser.
 */
class WriteFileDlg_chooseButton_actionAdapter implements ActionListener {
    WriteFileDlg adaptee;

    WriteFileDlg_chooseButton_actionAdapter(WriteFileDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.chooseButton_actionPerformed(e);
    }
}
