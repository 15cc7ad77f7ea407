package com.dm.jmonitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes save button clicks to the owning EventMonitor's save handler.
 */
class EventMonitor_saveButton_actionAdapter implements ActionListener{
  EventMonitor adaptee;
  EventMonitor_saveButton_actionAdapter(EventMonitor adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.saveButton_actionPerformed(e);
  }
}
