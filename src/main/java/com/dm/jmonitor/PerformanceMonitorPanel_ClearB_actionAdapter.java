/*
 * Listener that forwards each action event from the clear button to ClearB_actionPerformed on the
 * panel it holds.
 */
package com.dm.jmonitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PerformanceMonitorPanel_ClearB_actionAdapter implements ActionListener {
  PerformanceMonitorPanel adaptee;

  PerformanceMonitorPanel_ClearB_actionAdapter(PerformanceMonitorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.ClearB_actionPerformed(e);
  }
}
