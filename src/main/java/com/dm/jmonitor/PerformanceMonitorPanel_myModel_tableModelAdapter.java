/*
 * Bridges the counter model's change events to the panel, which reads the edited colour and scale
 * cells back; it holds only the panel reference.
 */
package com.dm.jmonitor;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Forwards model change events to the panel's myModel_tableChanged handler.
 */
class PerformanceMonitorPanel_myModel_tableModelAdapter implements TableModelListener {
	PerformanceMonitorPanel adaptee;
	
	PerformanceMonitorPanel_myModel_tableModelAdapter(PerformanceMonitorPanel adaptee) {
		this.adaptee = adaptee;
	}
	
	public void tableChanged(TableModelEvent e) {
		adaptee.myModel_tableChanged(e);
	}
}
