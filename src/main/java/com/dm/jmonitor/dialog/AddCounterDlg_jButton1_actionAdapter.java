/*
 * Forwards Cancel button action events to AddCounterDlg.jButton1_actionPerformed, which closes the
 * dialog and leaves selectCounters null.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddCounterDlg_jButton1_actionAdapter implements ActionListener {
  AddCounterDlg adaptee;

  AddCounterDlg_jButton1_actionAdapter(AddCounterDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
