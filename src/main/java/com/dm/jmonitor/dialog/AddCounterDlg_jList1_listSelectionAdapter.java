/*
 * Forwards list selection changes to AddCounterDlg.jList1_valueChanged, which refreshes the
 * description label for the newly selected counter.
 */
package com.dm.jmonitor.dialog;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class AddCounterDlg_jList1_listSelectionAdapter implements ListSelectionListener {
  AddCounterDlg adaptee;

  AddCounterDlg_jList1_listSelectionAdapter(AddCounterDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void valueChanged(ListSelectionEvent e) {
    adaptee.jList1_valueChanged(e);
  }
}
