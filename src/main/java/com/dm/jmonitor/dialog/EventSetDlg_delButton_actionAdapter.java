/*
 * Passes action events from the dialog's delete button to EventSetDlg.delButton_actionPerformed;
 * jbInit registers it on delButton.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventSetDlg_delButton_actionAdapter implements
		ActionListener {
	EventSetDlg adaptee;

	EventSetDlg_delButton_actionAdapter(EventSetDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.delButton_actionPerformed(e);
	}
}
