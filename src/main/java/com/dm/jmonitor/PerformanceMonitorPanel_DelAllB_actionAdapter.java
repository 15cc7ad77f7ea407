/*
 * Listener that forwards each action event from the delete-all button to DelAllB_actionPerformed
 * on the panel it holds.
 */
package com.dm.jmonitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PerformanceMonitorPanel_DelAllB_actionAdapter implements ActionListener {
  PerformanceMonitorPanel adaptee;

  PerformanceMonitorPanel_DelAllB_actionAdapter(PerformanceMonitorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.DelAllB_actionPerformed(e);
  }
}
