/*
 * Passes each item-state change it receives straight to
 * SessionAnalysisDlg.isolevelCheckBox_itemStateChanged on the adaptee it was given.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SessionAnalysisDlg_isolevelCheckBox_itemAdapter implements
		ItemListener {
	SessionAnalysisDlg adaptee;

	SessionAnalysisDlg_isolevelCheckBox_itemAdapter(SessionAnalysisDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void itemStateChanged(ItemEvent e) {
		adaptee.isolevelCheckBox_itemStateChanged(e);
	}
}
