/*
 * Forwards the all-counters radio button's events to AddCounterDlg.jRadioButton1_actionPerformed,
 * which disables the list and clears the other button.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddCounterDlg_jRadioButton1_actionAdapter implements ActionListener {
  AddCounterDlg adaptee;

  AddCounterDlg_jRadioButton1_actionAdapter(AddCounterDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jRadioButton1_actionPerformed(e);
  }
}
