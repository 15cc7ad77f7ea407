/*
 * Checks that the session filter dialog turns only its checked conditions into the WHERE clause of
 * the sysactors query, joined by "and". It also checks that a checked condition with an empty
 * value is refused with a message, leaving the dialog open.
 */
package com.dm.jmonitor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dm.jmonitor.MainFrame;
import com.dm.jmonitor.TestServer;

import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class SessionAnalysisDlgTest {

    @Test
    public void checkedConditionsMakeTheWhereClause() {
        SessionAnalysisDlg dlg = new SessionAnalysisDlg(null, "", true);
        // Six [checked, value] pairs in the dialog's order. The unchecked ones are left out of the
        // query, the quote in the name is doubled, and the timestamp gains ".0".
        dlg.setConfig(new Object[] { new Object[] { Boolean.TRUE, "O'Brien" },
                new Object[] { Boolean.TRUE, "42" }, new Object[] { Boolean.FALSE, "ACTIVE" },
                new Object[] { Boolean.TRUE, "N" }, new Object[] { Boolean.FALSE, "" },
                new Object[] { Boolean.TRUE, "2024-01-02 03:04:05" } });
        dlg.jButton1.doClick();
        assertTrue(dlg.isOK);
        assertEquals("select username,sess_id,port,last_time,protocal,tran_exist,tran_id,read_only,"
                + "iso_level,tran_state,num_undo from SYSTEM.SYSDBA.sysactors where username = 'O''Brien'"
                + " and tran_id = 42 and read_only = 'N' and last_time >= TIMESTAMP '2024-01-02 03:04:05.0'",
                dlg.getSQLStatement());
    }

    @Test
    public void emptyCheckedValueIsRefused() throws Exception {
        List<String> messages = TestServer.answerDialogs();
        SessionAnalysisDlg dlg = new SessionAnalysisDlg(null, "", true);
        // Checks the transaction-id condition and leaves its value empty.
        dlg.tranidCheckBox.doClick();
        SwingUtilities.invokeAndWait(dlg.jButton1::doClick); // its message opens on the event thread
        assertFalse(dlg.isOK);
        assertTrue(dlg.isDisplayable());
        assertEquals(1, messages.size());
        // The message ends with the invalid-input text; what comes before it is not checked.
        assertTrue(messages.get(0).endsWith(MainFrame.res.getString("message.input.invalid")));
    }
}
