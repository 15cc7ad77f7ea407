/*
 * Forwards each action event from the dialog's add button to
 * EventSetDlg.addButton_actionPerformed; jbInit registers it on addButton.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// 提取出监听
class EventSetDlg_addButton_actionAdapter implements
		ActionListener {
	EventSetDlg adaptee;

	EventSetDlg_addButton_actionAdapter(EventSetDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.addButton_actionPerformed(e);
	}
}
