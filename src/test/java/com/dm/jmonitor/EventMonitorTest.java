/*
 * Runs EventMonitor against the test server. A monitor on a SYSDBA connection is set through its
 * EventSetDlg to a range of event types for MONITOR_USER. It must list, in order, the events a
 * second connection causes, and stop listing them after stop. Further cases check the detail text
 * of a clicked row, the statement statistics and the red colouring of error rows. The helpers read
 * the monitor's rows on the event thread and reach private fields of the dialog and the monitor by
 * reflection.
 */
package com.dm.jmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dm.jmonitor.dialog.EventSetDlg;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class EventMonitorTest {
    private static ResourceBundle res = MainFrame.res;

    @Test
    public void showsEventsOfASecondConnectionUntilStop() throws Exception {
        // The returned list must still be empty when the case ends.
        List<String> messages = TestServer.answerDialogs();
        EventMonitor monitor = start(0, 5); // login to rollback
        Connection other = TestServer.login("MONITOR_USER", "MONITOR_USER");
        Statement stmt = other.createStatement();
        stmt.executeQuery("SELECT X FROM SYSDBA.SYSDUAL");
        try {
            stmt.executeQuery("SELECT X FROM NO_SUCH_TABLE");
        } catch (SQLException e) {
            // the failing statement
        }
        other.commit();
        other.rollback();
        other.close();
        // Polls up to 50 times, 200 ms apart (about 10 s), for the six expected rows; fewer rows
        // make the checks below fail.
        for (int i = 0; i < 50 && rows(monitor).size() < 6; i++)
            Thread.sleep(200);
        List<List<Object>> rows = rows(monitor);
        List<String> types = new ArrayList<String>();
        for (List<Object> row : rows) {
            types.add((String) row.get(0));
            // Every row must be MONITOR_USER on SYSTEM, since the settings filter on that user.
            assertEquals("MONITOR_USER", row.get(1));
            assertEquals("SYSTEM", row.get(2));
        }
        // Six rows in this order; the failing query shows as a server error row, not as an
        // executed statement.
        assertEquals(Arrays.asList(res.getString("String.user.login"), res.getString("String.execute.SQL"),
                res.getString("error.server.text"), res.getString("String.commit.text"),
                res.getString("String.rollback.text"), res.getString("String.user.exit")), types);
        // Column 5 of the executed statement row holds its text.
        assertEquals("SELECT X FROM SYSDBA.SYSDUAL", rows.get(1).get(5));
        SwingUtilities.invokeAndWait(() -> { // clicking the login row shows its details
            monitor.table.setRowSelectionInterval(0, 0);
            // The selection is set first, so the click handler finds row 0 selected.
            monitor.table.dispatchEvent(new MouseEvent(monitor.table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        });
        assertTrue(monitor.jTextArea2.getText().contains("MONITOR_USER"));

        SwingUtilities.invokeAndWait(() -> monitor.stopButton_actionPerformed(null));
        other = TestServer.login("MONITOR_USER", "MONITOR_USER");
        other.createStatement().executeQuery("SELECT X FROM SYSDBA.SYSDUAL");
        other.close();
        // After stop, the new login and query must add no row within 2.5 s.
        Thread.sleep(2500);
        assertEquals(6, rows(monitor).size());
        assertEquals(0, messages.size());
    }

    @Test
    public void showsDetailsOfALoginWithoutStatementText() throws Exception {
        EventMonitor monitor = start(0, 0); // logins
        Connection conn = TestServer.login("SYSDBA", "SYSDBA");
        // a login as the server records it, with no statement text
        conn.createStatement().execute("INSERT INTO SYSDBA.SYSEVENTS(DBNAME, USERNAME, TYPE, OPTIME)"
                + " VALUES('SYSTEM', 'MONITOR_USER', 0, NOW())");
        // Waits for the first row, up to about 10 s.
        for (int i = 0; i < 50 && rows(monitor).isEmpty(); i++)
            Thread.sleep(200);
        SwingUtilities.invokeAndWait(() -> {
            monitor.stopButton_actionPerformed(null);
            monitor.table.setRowSelectionInterval(0, 0);
            monitor.table.dispatchEvent(new MouseEvent(monitor.table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        });
        assertTrue(monitor.jTextArea2.getText().contains("MONITOR_USER"));
        conn.close();
    }

    @Test
    public void statisticsListTheMostFrequentStatement() throws Exception {
        EventMonitor monitor = start(2, 2); // statements only
        Connection other = TestServer.login("MONITOR_USER", "MONITOR_USER");
        Statement stmt = other.createStatement();
        // Three runs of one query and one run of another, so the most frequent statement has count
        // 3.
        for (int i = 0; i < 3; i++)
            stmt.executeQuery("SELECT X FROM SYSDBA.SYSDUAL");
        stmt.executeQuery("SELECT 1");
        other.close();
        set(monitor, "frequencySqls", 1);
        set(monitor, "timeSqls", 1);
        // The report goes to jTextArea2; its frequency line must be the label, the count, two
        // tabs, then the SQL label and the text.
        SwingUtilities.invokeAndWait(() -> {
            monitor.getStatistics();
            monitor.stopButton_actionPerformed(null);
        });
        String text = monitor.jTextArea2.getText();
        assertTrue(text, text.contains(res.getString("String.execute.freq") + "3\t\t"
                + res.getString("string.SQL.text") + "SELECT X FROM SYSDBA.SYSDUAL"));
        assertTrue(text, text.contains(res.getString("String.MS.text")));
    }

    @Test
    public void errorRowsStayRedAfterClear() throws Exception {
        EventMonitor monitor = new EventMonitor(TestServer.login("SYSDBA", "SYSDBA"), null);
        // Clearing first checks that colouring still applies to rows added after a clear.
        monitor.clearButton.doClick();
        monitor.dataModel.addRow(new Object[] { res.getString("error.server.text"), "", "", "", "", "" });
        JTable t = monitor.table;
        // prepareRenderer returns the cell as the table would paint it; the first cell of an error
        // row must be red.
        assertEquals(Color.red, t.prepareRenderer(t.getCellRenderer(0, 0), 0, 0).getBackground());
    }

    // A monitor of a SYSDBA session, set through its settings dialog to the events from..to of
    // MONITOR_USER, and started
    private static EventMonitor start(int from, int to) throws Exception {
        EventMonitor monitor = new EventMonitor(TestServer.login("SYSDBA", "SYSDBA"), null);
        EventSetDlg dlg = new EventSetDlg(null, "", true, monitor);
        ((JList) get(dlg, "eventsList")).setSelectionInterval(from, to);
        ((JButton) get(dlg, "addButton")).doClick();
        ((JComboBox) get(dlg, "userListBox1")).setSelectedItem("MONITOR_USER");
        // Clicking the dialog's default button accepts the chosen events and user.
        dlg.getRootPane().getDefaultButton().doClick();
        SwingUtilities.invokeAndWait(() -> monitor.beginButton_actionPerformed(null));
        return monitor;
    }

    private static List<List<Object>> rows(EventMonitor monitor) throws Exception {
        List<List<Object>> rows = new ArrayList<List<Object>>();
        // Copies each row on the event thread, so the caller gets a snapshot while the monitor
        // keeps adding rows.
        SwingUtilities.invokeAndWait(() -> {
            for (Object row : monitor.dataModel.getDataVector())
                rows.add(new ArrayList<Object>((List<?>) row));
        });
        return rows;
    }

    private static Object get(Object o, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, not in its superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void set(Object o, String name, int value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // setInt needs a numeric primitive field that an int widens to.
        f.setInt(o, value);
    }
}
