/*
 * Forwards every action event it receives to jButton6_actionPerformed on the SessionAnalysisDlg it
 * was built with, so that dialog handles the button click.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SessionAnalysisDlg_jButton6_actionAdapter implements ActionListener {
    SessionAnalysisDlg adaptee;

    SessionAnalysisDlg_jButton6_actionAdapter(SessionAnalysisDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton6_actionPerformed(e);
    }
}
