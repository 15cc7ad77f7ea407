/*
 * Listener that forwards each action event from the add-counter button to AddB_actionPerformed on
 * the panel it holds.
 */
package com.dm.jmonitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PerformanceMonitorPanel_AddB_actionAdapter implements ActionListener {
  PerformanceMonitorPanel adaptee;

  PerformanceMonitorPanel_AddB_actionAdapter(PerformanceMonitorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.AddB_actionPerformed(e);
  }
}
