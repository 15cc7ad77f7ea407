package com.dm.jmonitor.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event it receives to jButton2_actionPerformed on the stored WriteFileDlg,
 * which closes it without selecting.
 */
class WriteFileDlg_jButton2_actionAdapter implements ActionListener {
    WriteFileDlg adaptee;

    WriteFileDlg_jButton2_actionAdapter(WriteFileDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
