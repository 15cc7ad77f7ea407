/*
 * Passes action events from the OK button to EventSetDlg.jButton1_actionPerformed, which validates
 * the choices and builds the query.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventSetDlg_jButton1_actionAdapter implements
		ActionListener {
	EventSetDlg adaptee;

	EventSetDlg_jButton1_actionAdapter(EventSetDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton1_actionPerformed(e);
	}
}
