package com.dm.jmonitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes refresh button clicks to the owning EventMonitor's refresh handler.
 */
class EventMonitor_refreshButton_actionAdapter implements ActionListener{
  EventMonitor adaptee;
  EventMonitor_refreshButton_actionAdapter(EventMonitor adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.refreshButton_actionPerformed(e);
  }
}
