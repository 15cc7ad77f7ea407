/*
 * Passes each item state change, whether selected or deselected, to
 * readonlyCheckBox_itemStateChanged on the SessionAnalysisDlg given to the constructor.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SessionAnalysisDlg_readonlyCheckBox_itemAdapter implements ItemListener {
    SessionAnalysisDlg adaptee;

    SessionAnalysisDlg_readonlyCheckBox_itemAdapter(SessionAnalysisDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.readonlyCheckBox_itemStateChanged(e);
    }
}
