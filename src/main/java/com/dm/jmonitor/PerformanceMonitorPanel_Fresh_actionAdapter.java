/*
 * Forwards each refresh combo-box action event to Fresh_actionPerformed, which stores the chosen
 * seconds as milliseconds in THREAD_SLEEP_TIME.
 */
package com.dm.jmonitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PerformanceMonitorPanel_Fresh_actionAdapter implements ActionListener {
  PerformanceMonitorPanel adaptee;

  PerformanceMonitorPanel_Fresh_actionAdapter(PerformanceMonitorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.Fresh_actionPerformed(e);
  }
}
