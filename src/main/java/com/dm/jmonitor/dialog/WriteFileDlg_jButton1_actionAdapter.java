package com.dm.jmonitor.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event it receives to jButton1_actionPerformed on the stored WriteFileDlg,
 * which runs the OK validation.
 */
class WriteFileDlg_jButton1_actionAdapter implements ActionListener {
    WriteFileDlg adaptee;

    WriteFileDlg_jButton1_actionAdapter(WriteFileDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
