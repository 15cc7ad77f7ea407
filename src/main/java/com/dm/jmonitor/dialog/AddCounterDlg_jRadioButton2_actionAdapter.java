/*
 * Forwards the list-mode radio button's events to AddCounterDlg.jRadioButton2_actionPerformed,
 * which enables the list and clears the other button.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddCounterDlg_jRadioButton2_actionAdapter implements ActionListener {
  AddCounterDlg adaptee;

  AddCounterDlg_jRadioButton2_actionAdapter(AddCounterDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jRadioButton2_actionPerformed(e);
  }
}
