package com.dm.jmonitor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse releases on the scroll pane to the owning EventMonitor. Other mouse events
 * are ignored.
 */
class EventMonitor_jScrollPane1_mouseAdapter extends MouseAdapter {
	  EventMonitor adaptee;
	  EventMonitor_jScrollPane1_mouseAdapter(EventMonitor adaptee) {
	    this.adaptee = adaptee;
	  }

	  public void mouseReleased(MouseEvent e) {
	    adaptee.jScrollPane1_mouseReleased(e);
	  }
	}
