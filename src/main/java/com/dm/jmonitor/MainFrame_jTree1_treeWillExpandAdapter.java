/*
 * Forwards will-expand events on the main tree to MainFrame.jTree1_treeWillExpand, which may veto
 * the expansion by throwing; collapse events pass with no action.
 */
package com.dm.jmonitor;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

class MainFrame_jTree1_treeWillExpandAdapter implements TreeWillExpandListener{
  MainFrame adaptee;
  MainFrame_jTree1_treeWillExpandAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException{
    adaptee.jTree1_treeWillExpand(e);
  }
  public void treeWillCollapse(TreeExpansionEvent e) {
  } 
}
