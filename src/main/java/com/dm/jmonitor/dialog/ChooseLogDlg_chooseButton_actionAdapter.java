/*
 * Forwards browse button action events to ChooseLogDlg.chooseButton_actionPerformed, which opens
 * the log file chooser and fills the path field.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChooseLogDlg_chooseButton_actionAdapter implements ActionListener {
  ChooseLogDlg adaptee;

  ChooseLogDlg_chooseButton_actionAdapter(ChooseLogDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.chooseButton_actionPerformed(e);
  }
}
