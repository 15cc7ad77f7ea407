/*
 * Forwards every action event it receives to the StopB_actionPerformed method of the
 * PerformanceMonitorPanel it was built with, adding no logic of its own.
 */
package com.dm.jmonitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PerformanceMonitorPanel_StopB_actionAdapter implements ActionListener {
	PerformanceMonitorPanel adaptee;
	
	PerformanceMonitorPanel_StopB_actionAdapter(PerformanceMonitorPanel adaptee) {
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) {
		adaptee.StopB_actionPerformed(e);
	}
}
