/*
 * Passes each item state change, whether selected or deselected, to
 * transtateCheckBox_itemStateChanged on the SessionAnalysisDlg given to the constructor.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SessionAnalysisDlg_transtateCheckBox_itemAdapter implements ItemListener {
    SessionAnalysisDlg adaptee;

    SessionAnalysisDlg_transtateCheckBox_itemAdapter(SessionAnalysisDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.transtateCheckBox_itemStateChanged(e);
    }
}
