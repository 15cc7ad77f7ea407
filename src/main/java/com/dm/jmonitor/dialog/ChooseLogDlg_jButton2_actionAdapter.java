/*
 * Forwards Cancel button action events to ChooseLogDlg.jButton2_actionPerformed, which closes the
 * dialog and leaves isOK false.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChooseLogDlg_jButton2_actionAdapter implements ActionListener {
  ChooseLogDlg adaptee;

  ChooseLogDlg_jButton2_actionAdapter(ChooseLogDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
