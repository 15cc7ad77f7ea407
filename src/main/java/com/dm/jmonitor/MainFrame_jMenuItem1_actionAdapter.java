package com.dm.jmonitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards jMenuItem1 clicks to MainFrame. The toolbar button shares this listener.
 */
class MainFrame_jMenuItem1_actionAdapter implements ActionListener{
  MainFrame adaptee;
  MainFrame_jMenuItem1_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}
