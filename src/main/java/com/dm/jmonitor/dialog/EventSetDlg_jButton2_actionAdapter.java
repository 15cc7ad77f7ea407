/*
 * Passes action events from the Cancel button to EventSetDlg.jButton2_actionPerformed, which
 * disposes the dialog.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventSetDlg_jButton2_actionAdapter implements
		ActionListener {
	EventSetDlg adaptee;

	EventSetDlg_jButton2_actionAdapter(EventSetDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton2_actionPerformed(e);
	}
}
