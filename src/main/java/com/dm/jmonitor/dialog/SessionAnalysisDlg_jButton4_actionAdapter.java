/*
 * Passes each action event it receives straight to SessionAnalysisDlg.jButton4_actionPerformed on
 * the adaptee it was built with.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SessionAnalysisDlg_jButton4_actionAdapter implements
		ActionListener {
	SessionAnalysisDlg adaptee;

	SessionAnalysisDlg_jButton4_actionAdapter(SessionAnalysisDlg adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton4_actionPerformed(e);
	}
}
