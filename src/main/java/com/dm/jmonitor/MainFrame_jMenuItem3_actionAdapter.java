package com.dm.jmonitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards jMenuItem3 clicks to MainFrame. The toolbar button shares this listener.
 */
class MainFrame_jMenuItem3_actionAdapter implements ActionListener{
  MainFrame adaptee;
  MainFrame_jMenuItem3_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem3_actionPerformed(e);
  }
}
