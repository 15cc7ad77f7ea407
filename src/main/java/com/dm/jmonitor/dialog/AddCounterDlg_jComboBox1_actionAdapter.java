/*
 * Forwards combo-box action events to AddCounterDlg.jComboBox1_actionPerformed, so the counter
 * list follows the selected group.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddCounterDlg_jComboBox1_actionAdapter implements ActionListener {
  AddCounterDlg adaptee;

  AddCounterDlg_jComboBox1_actionAdapter(AddCounterDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jComboBox1_actionPerformed(e);
  }
}
