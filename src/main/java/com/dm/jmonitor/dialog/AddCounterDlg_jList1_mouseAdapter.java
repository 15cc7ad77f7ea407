/*
 * Passes mouse clicks on the list to AddCounterDlg.jList1_mouseClicked, where a double-click picks
 * one counter and closes the dialog.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AddCounterDlg_jList1_mouseAdapter extends MouseAdapter {
  AddCounterDlg adaptee;

  AddCounterDlg_jList1_mouseAdapter(AddCounterDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.jList1_mouseClicked(e);
  }
}
