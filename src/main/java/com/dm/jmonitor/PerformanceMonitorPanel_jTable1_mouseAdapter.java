/*
 * Forwards mouse presses to the jTable1_mousePressed method of the PerformanceMonitorPanel it was
 * built with; other mouse events keep MouseAdapter's empty handlers.
 */
package com.dm.jmonitor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PerformanceMonitorPanel_jTable1_mouseAdapter extends MouseAdapter {
	PerformanceMonitorPanel adaptee;
	
	PerformanceMonitorPanel_jTable1_mouseAdapter(PerformanceMonitorPanel adaptee) {
		this.adaptee = adaptee;
	}
	
	public void mousePressed(MouseEvent e) {
		adaptee.jTable1_mousePressed(e);
	}
}
