/*
 * Passes each item state change, whether selected or deselected, to
 * tranidCheckBox_itemStateChanged on the SessionAnalysisDlg given to the constructor.
 */
package com.dm.jmonitor.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SessionAnalysisDlg_tranidCheckBox_itemAdapter implements ItemListener {
    SessionAnalysisDlg adaptee;

    SessionAnalysisDlg_tranidCheckBox_itemAdapter(SessionAnalysisDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.tranidCheckBox_itemStateChanged(e);
    }
}
