/*
 * Forwards Add button action events to AddCounterDlg.jButton2_actionPerformed, which records the
 * chosen counters, sends the start command and closes.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddCounterDlg_jButton2_actionAdapter implements ActionListener {
  AddCounterDlg adaptee;

  AddCounterDlg_jButton2_actionAdapter(AddCounterDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
