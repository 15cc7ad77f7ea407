/*
 * Listener that forwards each action event from the delete button to DelB_actionPerformed on the
 * panel it holds.
 */
package com.dm.jmonitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PerformanceMonitorPanel_DelB_actionAdapter implements ActionListener {
  PerformanceMonitorPanel adaptee;

  PerformanceMonitorPanel_DelB_actionAdapter(PerformanceMonitorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.DelB_actionPerformed(e);
  }
}
