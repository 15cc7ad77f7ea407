/*
 * Checks the session view against live logins. Two SYSDBA logins and one MONITOR_USER login must
 * each appear as a "user id" row. A filter set to SYSDBA through SessionAnalysisDlg must then drop
 * the other user's row without raising any message dialog. Session ids are read with the server's
 * SESSION_ID() on each connection. A second test checks that the refresh menu item changes the
 * time label.
 */
package com.dm.jmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dm.jmonitor.dialog.SessionAnalysisDlg;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SessionTest {

    @Test
    public void listsSessionsAndFiltersThem() throws Exception {
        // Any error dialog is answered and recorded, and the test expects none.
        List<String> messages = TestServer.answerDialogs();
        Connection monitor = TestServer.login("SYSDBA", "SYSDBA");
        Connection second = TestServer.login("SYSDBA", "SYSDBA");
        Connection user = TestServer.login("MONITOR_USER", "MONITOR_USER");
        Session session = new Session(monitor, null);
        session.init();
        List<String> rows = rows(session);
        assertTrue(rows.toString(), rows.contains("SYSDBA " + id(monitor)));
        assertTrue(rows.toString(), rows.contains("SYSDBA " + id(second)));
        assertTrue(rows.toString(), rows.contains("MONITOR_USER " + id(user)));

        SessionAnalysisDlg dlg = new SessionAnalysisDlg(null, "", true);
        Object[] config = dlg.rememberConfig();
        // The first entry of the config is the user-name condition: checked and set to SYSDBA.
        config[0] = new Object[] { Boolean.TRUE, "SYSDBA" };
        dlg.setConfig(config);
        // The view is reloaded with the SQL that the dialog builds from that config.
        session.getSessionData(dlg.getSQLStatement());
        rows = rows(session);
        assertTrue(rows.toString(), rows.contains("SYSDBA " + id(second)));
        assertFalse(rows.toString(), rows.contains("MONITOR_USER " + id(user)));
        assertEquals(0, messages.size());
        user.close();
        second.close();
        monitor.close();
    }

    @Test
    public void refreshShowsTheNewTime() throws Exception {
        Connection monitor = TestServer.login("SYSDBA", "SYSDBA");
        // With auto-commit off, the refresh must still show a new time.
        monitor.setAutoCommit(false); // as ConnectDialog leaves it
        Session session = new Session(monitor, null);
        session.init();
        String first = session.jLabel1.getText();
        session.FreshMI.doClick();
        assertFalse(first.equals(session.jLabel1.getText()));
        monitor.close();
    }

    // "user session-id" of each row the table shows
    private static List<String> rows(Session session) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < session.table.getRowCount(); i++)
            rows.add(session.table.getValueAt(i, 0) + " " + session.table.getValueAt(i, 1));
        return rows;
    }

    private static int id(Connection conn) throws Exception {
        ResultSet rs = conn.createStatement().executeQuery("SELECT SESSION_ID()");
        rs.next();
        return rs.getInt(1);
    }
}
