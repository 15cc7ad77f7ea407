/*
 * Tests the parameter panel against a live server, and the two helpers that read and rewrite
 * ini-style parameter files. Each panel test builds a new panel over its own SYSDBA login through
 * panel(). It then edits value cells through a synthetic double-click, presses Save or Cancel
 * (found by their text), and reads the result back over a second login with para(). A test that
 * changes a server parameter puts the old value back in a finally block, because the server is
 * started once and shared by every later test. The file tests write a temporary dm.ini and compare
 * the rewritten file's text exactly, line endings included.
 */
package com.dm.jmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ParAdjustPanelTest {
    /**
     * Row indexes equal positions in panel.need, as the first test checks that cell (i, 0) holds
     * need[i]; if need is reordered, this constant and the literal rows 0, 1 and 3 used below must
     * follow.
     */
    private static final int SPIN_TIME_ROW = 2; // SPIN_TIME's place in ParAdjustPanel.need

    @Test
    public void listsServerValuesAndSavesAnEdit() throws Exception {
        // A login separate from the panel's own, so the values read through it come from the
        // server and not from the panel's table.
        Connection other = TestServer.login("SYSDBA", "SYSDBA");
        ParAdjustPanel panel = panel();
        assertEquals(panel.need.length, panel.configTable.getRowCount());
        for (int i = 0; i < panel.need.length; i++) {
            assertEquals(panel.need[i], panel.configTable.getValueAt(i, 0));
            // The table holds text, so the long from para is turned into a string before
            // comparing.
            assertEquals("" + para(other, panel.need[i]), panel.configTable.getValueAt(i, 1));
        }
        // Kept so the finally block can put SPIN_TIME back for later tests on the same server.
        long old = para(other, "SPIN_TIME");
        try {
            edit(panel, 0, "120"); // MAX_SESSIONS, dropped by Cancel: not sent by the later Save
            TestServer.find(panel, JButton.class, "Cancel").doClick();
            // Cancel is expected to drop the pending 120 and show the server's value again; the
            // check after Save proves 120 was not sent either.
            assertEquals("" + para(other, "MAX_SESSIONS"), panel.configTable.getValueAt(0, 1));
            edit(panel, SPIN_TIME_ROW, "2000");
            assertEquals("2000", panel.configTable.getValueAt(SPIN_TIME_ROW, 1));
            TestServer.find(panel, JButton.class, "Save").doClick();
            // Read through the other login: the new value must have reached the server, not only
            // the table.
            assertEquals(2000, para(other, "SPIN_TIME"));
            assertEquals(panel.configTable.getValueAt(0, 1), "" + para(other, "MAX_SESSIONS"));
        } finally {
            setPara(other, "SPIN_TIME", old);
            other.close();
        }
    }

    @Test
    public void savesTheValueInAnOpenEditor() throws Exception {
        Connection other = TestServer.login("SYSDBA", "SYSDBA");
        ParAdjustPanel panel = panel();
        long sessions = para(other, "MAX_SESSIONS") + 1;
        JTable t = panel.configTable;
        // The editor is opened but never stopped, and setText fires no key events, so Save itself
        // must take the value still in the editor.
        t.editCellAt(0, 1, doubleClick(t));
        panel.configTableEditor.textFieldEditor.setText("" + sessions); // pasted: no key typed
        TestServer.find(panel, JButton.class, "Save").doClick();
        assertEquals(sessions, para(other, "MAX_SESSIONS"));
        other.close();
    }

    @Test
    public void listKeepsAValueItDoesNotOffer() throws Exception {
        Connection other = TestServer.login("SYSDBA", "SYSDBA");
        long old = para(other, "IO_BUFFERING");
        // The test expects row 3 to be IO_BUFFERING; stopping its editor without a choice must
        // keep 2 rather than switch to an offered entry.
        setPara(other, "IO_BUFFERING", 2); // the list offers 0 and 1
        try {
            ParAdjustPanel panel = panel();
            JTable t = panel.configTable;
            t.editCellAt(3, 1, doubleClick(t));
            SwingUtilities.invokeAndWait(() -> t.getCellEditor().stopCellEditing());
            assertEquals("2", t.getValueAt(3, 1));
        } finally {
            setPara(other, "IO_BUFFERING", old);
            other.close();
        }
    }

    @Test
    public void refusesAnOutOfRangeEdit() throws Exception {
        // Collects the text of every message dialog from here on; the refused edit must raise
        // exactly one, "Invalid input!".
        List<String> messages = TestServer.answerDialogs();
        Connection other = TestServer.login("SYSDBA", "SYSDBA");
        ParAdjustPanel panel = panel();
        String old = (String) panel.configTable.getValueAt(SPIN_TIME_ROW, 1);
        // 0 is refused for SPIN_TIME: the cell keeps its old text, and the Save below must leave
        // the server's value unchanged.
        edit(panel, SPIN_TIME_ROW, "0");
        assertEquals("[Invalid input!]", messages.toString());
        assertEquals(old, panel.configTable.getValueAt(SPIN_TIME_ROW, 1));
        TestServer.find(panel, JButton.class, "Save").doClick();
        assertEquals(old, "" + para(other, "SPIN_TIME"));
        other.close();
    }

    @Test
    public void savesAnEditPendingBehindOtherEditors() throws Exception {
        // Only the answering matters here: the refusal's dialog would otherwise block edit().
        TestServer.answerDialogs();
        Connection other = TestServer.login("SYSDBA", "SYSDBA");
        ParAdjustPanel panel = panel();
        long sessions = para(other, "MAX_SESSIONS") + 1;
        // A valid edit on row 0, then a refused one on row 2, then an editor left open on row 1:
        // Save must still send row 0's value.
        edit(panel, 0, "" + sessions);
        edit(panel, SPIN_TIME_ROW, "0"); // refused
        JTable t = panel.configTable;
        t.editCellAt(1, 1, doubleClick(t));
        TestServer.find(panel, JButton.class, "Save").doClick();
        assertEquals(sessions, para(other, "MAX_SESSIONS"));
        other.close();
    }

    @Test
    public void propsMasterReadsAndRewritesAFile() throws Exception {
        // Covers a comment, spaces around '=', a value that holds '=' and trailing blanks, and a
        // key without '='.
        File f = file("# comment\nA = 1\nB=  two=2 \nC\n");
        Properties p = PropsMaster.getProps(f.getPath(), true);
        // Expects the text after the first '=', trimmed: "two=2".
        assertEquals("two=2", PropsMaster.getProperty(f.getPath(), "B", true));
        // A key with no '=' reads as an empty value.
        assertEquals("", p.getProperty("C"));
        assertEquals(3, PropsMaster.getPropsNum(f.getPath(), true));
        // A missing file counts zero keys instead of failing.
        assertEquals(0, PropsMaster.getPropsNum(f.getPath() + ".missing", true));
        assertTrue(PropsMaster.existProperty(new String[] { "A", "C" }, p));
        assertFalse(PropsMaster.existProperty(new String[] { "A", "D" }, p));
        p.setProperty("A", "5");
        // D is not in the file, and saveProps is expected to rewrite only the keys the file
        // already has.
        p.setProperty("D", "9"); // not in the file: never added
        PropsMaster.saveProps(p, f.getPath(), true);
        // Expected rewrite: the comment is kept, each entry becomes key=value without spaces, each
        // entry is followed by a four-space spacer line, and every line ends in CRLF.
        assertEquals("# comment\r\nA=5\r\n    \r\nB=two=2\r\n    \r\nC=\r\n    \r\n", read(f));
        assertEquals(3, PropsMaster.getPropsNum(f.getPath(), true)); // the spacer lines are no keys
    }

    @Test
    public void configTableModelReadsAndRewritesAFile() throws Exception {
        File f = file("# comment\nSPIN_TIME = 4000\nREAD_AHEAD = 1\nOTHER = 7\n");
        JTable table = new JTable();
        ConfigTableModel model = new ConfigTableModel(table);
        table.setModel(model);
        Vector<String> columns = new Vector<String>();
        columns.add("Parameter");
        columns.add("Value");
        // False because MISSING is not in the file; rows are still made for the names found, in
        // the order asked, and OTHER is ignored.
        assertFalse(model.readFileToModel(f.getPath(), columns, new String[] { "SPIN_TIME", "MISSING", "READ_AHEAD" }));
        assertEquals(2, model.getRowCount());
        assertEquals("READ_AHEAD", model.getValueAt(1, 0));
        model.setValueAt("20", 0, 1);
        assertTrue(model.writeModelToFile(f.getPath(), new String[] { "SPIN_TIME", "READ_AHEAD" }));
        String n = System.lineSeparator();
        // Only the asked names are written, each as "#NAME", then "NAME = value" ending in CRLF,
        // then an empty line, joined by the platform separator; the old comment and OTHER are
        // gone.
        assertEquals("#SPIN_TIME" + n + "SPIN_TIME = 20\r\n" + n + "#READ_AHEAD" + n + "READ_AHEAD = 1\r\n" + n,
                read(f));
        // True once every asked name is present in the file.
        assertTrue(model.readFileToModel(f.getPath(), columns, new String[] { "SPIN_TIME", "READ_AHEAD" }));
    }

    // a panel over a new SYSDBA login, refreshed as selecting its node does
    private static ParAdjustPanel panel() throws Exception {
        // Monitor.mf is made once and reused, so every panel in the JVM shares one MainFrame.
        if (Monitor.mf == null)
            Monitor.mf = new MainFrame();
        ParAdjustPanel panel = new ParAdjustPanel(TestServer.login("SYSDBA", "SYSDBA"));
        // The panel is filled from the server only by refresh, as when its node is selected.
        panel.refresh();
        return panel;
    }

    // double-clicks the row's value, types the text and ends the edit
    private static void edit(ParAdjustPanel panel, int row, String text) throws Exception {
        JTable t = panel.configTable;
        // Fails here if the cell refuses to open, rather than later on a null editor.
        assertTrue(t.editCellAt(row, 1, doubleClick(t)));
        panel.configTableEditor.textFieldEditor.setText(text);
        // on the event thread, as a refusal's message must be shown from there to be answered
        SwingUtilities.invokeAndWait(() -> t.getCellEditor().stopCellEditing());
    }

    private static MouseEvent doubleClick(JTable t) {
        // A click event with a count of 2, as a double-click-to-edit check expects; the row and
        // column come from the editCellAt arguments.
        return new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 2, false);
    }

    private static long para(Connection conn, String name) throws Exception {
        // Reads a server parameter through the server's GET_PARA_VALUE function; the single row's
        // single column is taken as a long.
        PreparedStatement ps = conn.prepareStatement("SELECT GET_PARA_VALUE(?)");
        ps.setString(1, name);
        ResultSet rs = ps.executeQuery();
        rs.next();
        return rs.getLong(1);
    }

    private static void setPara(Connection conn, String name, long value) throws Exception {
        // SET_PARA_VALUE is called through a SELECT; its result is not read.
        PreparedStatement ps = conn.prepareStatement("SELECT SET_PARA_VALUE(?, ?)");
        ps.setString(1, name);
        ps.setLong(2, value);
        ps.executeQuery();
    }

    private static File file(String text) throws Exception {
        // A new temporary folder per call, so each file test has its own dm.ini.
        File f = new File(Files.createTempDirectory("params").toFile(), "dm.ini");
        // Written and read back as UTF-8, so the exact-text comparisons see the same characters.
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }
}
