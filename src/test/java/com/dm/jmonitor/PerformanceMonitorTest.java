/*
 * Drives the performance monitor panel from start to finish. Counters are added through the
 * toolbar's add dialog, and a thread named GraphMonitor takes a sample every
 * Constant.THREAD_SLEEP_TIME milliseconds. The tests wait on each Counter's sample count
 * (getPtNum) instead of sleeping a fixed time. Buttons are pressed inside invokeAndWait, so any
 * dialog they open runs on the event thread, where the TestServer helpers can find and answer it.
 * whenShown is armed before the click that opens a modal dialog, because that click blocks until
 * the dialog closes. Most tests remove every counter with Delete All before closing the
 * connection.
 */
package com.dm.jmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dm.jmonitor.dialog.AddCounterDlg;
import com.dm.jmonitor.dialog.WriteFileDlg;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class PerformanceMonitorTest {
    /**
     * The bundle the UI takes its texts from, so buttons are found by their shown labels.
     */
    private static ResourceBundle res = MainFrame.res;

    @Test
    public void countersFollowActivity() throws Exception {
        Connection conn = TestServer.login("SYSDBA", "SYSDBA");
        PerformanceMonitorPanel panel = new PerformanceMonitorPanel(conn, "localhost");
        // Static and shared, so each test sets its own interval after building its panel; 200 ms
        // keeps the waits short.
        Constant.THREAD_SLEEP_TIME = 200;
        // The order of adding fixes the order in Counters: 0 the connection count, 1 sqlNum, 2
        // NewSessionNum.
        add(panel, 0, false); // Net: the first of the list, CurrentConnectNum
        add(panel, 6, true); // Other: all counters, sqlNum and NewSessionNum
        Counter connects = (Counter) panel.Counters.get(0);
        Counter statements = (Counter) panel.Counters.get(1);
        Counter sessions = (Counter) panel.Counters.get(2);
        // Two samples, so the baseline read next is a fresh one taken before the second login.
        waitTicks(connects, 2);
        int before = connects.getPre();

        Connection other = TestServer.login("SYSDBA", "SYSDBA");
        Statement stmt = other.createStatement();
        for (int i = 0; i < 30; i++)
            stmt.executeQuery("select 1");
        waitTicks(connects, 2);
        // The counters are removed while the other login is still open, so the last reading still
        // counts it.
        SwingUtilities.invokeAndWait(() -> panel.DelAllB.doClick());
        other.close();

        // getPre is the latest reading: exactly one more connection than the baseline.
        assertEquals(before + 1, connects.getPre());
        assertTrue(sum(statements) >= 30); // the 30 statements may fall in more than one tick
        assertTrue(sum(sessions) >= 1);
        conn.close();
    }

    @Test
    public void logReadsBack() throws Exception {
        Connection conn = TestServer.login("SYSDBA", "SYSDBA");
        PerformanceMonitorPanel panel = new PerformanceMonitorPanel(conn, "localhost");
        JFrame frame = show(panel);
        Constant.THREAD_SLEEP_TIME = 200;
        add(panel, 0, false);
        Counter connects = (Counter) panel.Counters.get(0);
        waitTicks(connects, 2);

        File log = new File(Files.createTempDirectory("perf").toFile(), "perf.log");
        startLog(panel, log);
        waitTicks(connects, 3);
        // Read after logging starts and before the second login, so the log's minimum is n and its
        // maximum n + 1.
        int n = connects.getPre();
        Connection other = TestServer.login("SYSDBA", "SYSDBA");
        waitTicks(connects, 3);
        SwingUtilities.invokeAndWait(() -> {
            // A second press of the write button is expected to end the log; both presses run in
            // one event-thread task, before the second login closes.
            panel.WriteFileB.doClick();
            panel.DelAllB.doClick();
        });
        other.close();
        frame.dispose();

        String text = new PerformanceLogPanel(log.getPath()).jTextArea1.getText();
        String start = res.getString("String.startTime.text");
        // The first line is the start label followed by 19 characters. The sample count comes from
        // the file size: for example, a 73-byte log gives (73 - 33) / 4 = 10 samples.
        assertTrue(text.startsWith(start) && text.indexOf('\n') == start.length() + 19);
        // the header is 33 bytes for one counter, then 4 bytes a sample
        assertTrue(text.contains("\n" + res.getString("String.counterNum.text") + "1\n"
                + res.getString("String.timeSlot.text") + "4\n"
                + res.getString("String.collection.text") + (log.length() - 33) / 4 + "\n"
                + res.getString("String.counter.text") + "CurrentConnectNum:\n\t"
                + res.getString("String.value.max") + (n + 1) + "     "
                + res.getString("String.value.min") + n + "    "));
        conn.close();
    }

    @Test
    public void otherFileIsRefused() throws Exception {
        File file = File.createTempFile("other", ".log");
        // Content that is not a log must make the panel show the file error text instead of a
        // header.
        Files.write(file.toPath(), "not a log".getBytes());
        assertEquals(res.getString("error.performanceLog.file"),
                new PerformanceLogPanel(file.getPath()).jTextArea1.getText());
    }

    @Test
    public void addedCounterStartsWithItsOwnReading() throws Exception {
        Connection conn = TestServer.login("SYSDBA", "SYSDBA");
        PerformanceMonitorPanel panel = new PerformanceMonitorPanel(conn, "localhost");
        JFrame frame = show(panel);
        Constant.THREAD_SLEEP_TIME = 200;
        add(panel, 1, false); // Memory: CurrentMemoryPoolSize, megabytes
        // Memory is measured in megabytes, so its readings differ in scale from the connection
        // count that replaces it.
        waitTicks((Counter) panel.Counters.get(0), 1);
        SwingUtilities.invokeAndWait(() -> panel.DelAllB.doClick());
        add(panel, 0, false);
        Counter connects = (Counter) panel.Counters.get(0);
        waitTicks(connects, 2);
        frame.dispose();
        // The maximum must equal the connection counter's own latest reading, with nothing carried
        // over from the removed memory counter.
        assertEquals(connects.getPre(), connects.getMax());
        SwingUtilities.invokeAndWait(() -> panel.DelAllB.doClick());
        conn.close();
    }

    @Test
    public void stopStartLeavesOnePoller() throws Exception {
        Connection conn = TestServer.login("SYSDBA", "SYSDBA");
        PerformanceMonitorPanel panel = new PerformanceMonitorPanel(conn, "localhost");
        // With 1000 ms between samples, Stop and then Start both happen before the next sample.
        Constant.THREAD_SLEEP_TIME = 1000; // Stop and Start come well within one interval
        add(panel, 0, false);
        waitTicks((Counter) panel.Counters.get(0), 1);
        // Counts every thread named GraphMonitor, including any left by earlier tests, so the
        // check compares before and after rather than against 1.
        long pollers = pollers();
        SwingUtilities.invokeAndWait(() -> {
            panel.StopB.doClick();
            // The first press stops sampling and the second starts it again; after two intervals
            // the thread count must be unchanged.
            panel.StopB.doClick();
        });
        Thread.sleep(2000);
        assertEquals(pollers, pollers());
        SwingUtilities.invokeAndWait(() -> panel.DelAllB.doClick());
        conn.close();
    }

    @Test
    public void scaleCellKeepsItsScale() throws Exception {
        Connection conn = TestServer.login("SYSDBA", "SYSDBA");
        PerformanceMonitorPanel panel = new PerformanceMonitorPanel(conn, "localhost");
        add(panel, 0, false); // CurrentConnectNum, 1:1
        SwingUtilities.invokeAndWait(() -> {
            panel.jTable1.changeSelection(0, 1, false, false);
            panel.jTable1.editCellAt(0, 1);
            // Stops an editor that made no change; the scale text must survive this round trip
            // unchanged.
            panel.jTable1.getCellEditor().stopCellEditing();
        });
        assertEquals("1:1", panel.jTable1.getValueAt(0, 1).toString());
        SwingUtilities.invokeAndWait(() -> panel.DelAllB.doClick());
        conn.close();
    }

    @Test
    public void logWrittenWhileHidden() throws Exception {
        Connection conn = TestServer.login("SYSDBA", "SYSDBA");
        // The panel is never put in a frame; writing the log must not depend on it being shown.
        PerformanceMonitorPanel panel = new PerformanceMonitorPanel(conn, "localhost");
        Constant.THREAD_SLEEP_TIME = 200;
        add(panel, 0, false);
        Counter connects = (Counter) panel.Counters.get(0);
        File log = new File(Files.createTempDirectory("perf").toFile(), "perf.log");
        startLog(panel, log);
        waitTicks(connects, 3);
        SwingUtilities.invokeAndWait(() -> panel.WriteFileB.doClick());
        // More than the 33-byte header means at least one sample was written.
        assertTrue(log.length() > 33); // the header alone, for one counter
        SwingUtilities.invokeAndWait(() -> panel.DelAllB.doClick());
        conn.close();
    }

    @Test
    public void repaintBetweenTicksKeepsTheReading() throws Exception {
        Connection conn = TestServer.login("SYSDBA", "SYSDBA");
        PerformanceMonitorPanel panel = new PerformanceMonitorPanel(conn, "localhost");
        JFrame frame = show(panel);
        Constant.THREAD_SLEEP_TIME = 1000;
        // The panel's own sampling queries count as statements, which is why the reading is
        // expected to be above zero.
        add(panel, 6, false); // Other: sqlNum, per second, which counts the panel's own queries
        Counter statements = (Counter) panel.Counters.get(0);
        waitTicks(statements, 2);
        Thread.sleep(300); // the tick's own paint is done
        // Takes the history entry at index getPtNum before the forced repaint and compares it
        // afterwards; a repaint between samples must not change it.
        int n = statements.getPtNum(), reading = statements.getHistory()[n];
        JComponent graph = (JComponent) panel.imageSP.getViewport().getView();
        SwingUtilities.invokeAndWait(
                () -> graph.paintImmediately(0, 0, graph.getWidth(), graph.getHeight()));
        frame.dispose();
        assertTrue(reading > 0);
        assertEquals(reading, statements.getHistory()[n]);
        SwingUtilities.invokeAndWait(() -> panel.DelAllB.doClick());
        conn.close();
    }

    @Test
    public void closedOverwriteQuestionKeepsTheFile() throws Exception {
        File log = File.createTempFile("perf", ".log");
        WriteFileDlg dlg = new WriteFileDlg(null, "", true);
        // The temporary file exists, so the dialog asks before overwriting; closing that question
        // with CLOSED_OPTION must count as a refusal.
        TestServer.answerDialogs(JOptionPane.CLOSED_OPTION);
        try {
            SwingUtilities.invokeAndWait(() -> chooseFile(dlg, log));
        } finally {
            // Restores the default YES answer for later tests, even if the dialog fails.
            TestServer.answerDialogs();
        }
        // The file must still exist, and the dialog must report no selection.
        assertTrue(log.exists() && !dlg.isSelected);
    }

    // the panel in a shown frame, as the main window shows the node's panel
    private static JFrame show(PerformanceMonitorPanel panel) throws Exception {
        JFrame frame = new JFrame();
        frame.setContentPane(panel);
        frame.setSize(600, 600);
        // Shown on the event thread and waited for, so the panel is on screen before counters are
        // added.
        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
        return frame;
    }

    // starts writing the log through the toolbar button and its file dialog
    private static void startLog(PerformanceMonitorPanel panel, File log) throws Exception {
        // Armed before the click, because the click only returns once the modal file dialog has
        // closed.
        TestServer.whenShown(WriteFileDlg.class, d -> chooseFile(d, log));
        SwingUtilities.invokeAndWait(() -> panel.WriteFileB.doClick());
    }

    // enters the file's path in the log file dialog and presses OK
    private static void chooseFile(Window dlg, File log) {
        // The dialog's first text field is taken as the path field.
        TestServer.find(dlg, JTextField.class, null).setText(log.getPath());
        TestServer.find(dlg, AbstractButton.class, res.getString("Common.OK")).doClick();
    }

    private static long pollers() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("GraphMonitor")).count();
    }

    /**
     * Adds through the toolbar: the counter picker takes the class, and the list's first counter
     * or the whole class.
     */
    private static void add(PerformanceMonitorPanel panel, int counterClass, boolean all)
            throws Exception {
        TestServer.whenShown(AddCounterDlg.class, d -> {
            // The first combo box picks the counter class by its index.
            TestServer.find(d, JComboBox.class, null).setSelectedIndex(counterClass);
            if (all)
                TestServer.find(d, AbstractButton.class, res.getString("String.allCounter.text")).doClick();
            TestServer.find(d, AbstractButton.class, res.getString("String.add.text")).doClick();
        });
        SwingUtilities.invokeAndWait(() -> panel.AddB.doClick());
    }

    /**
     * Waits until the graph thread has taken n more samples.
     */
    private static void waitTicks(Counter c, int n) throws InterruptedException {
        // Waits up to 200 × 50 ms, that is 10 seconds, and then fails the test.
        int end = c.getPtNum() + n;
        for (int i = 0; i < 200 && c.getPtNum() < end; i++)
            Thread.sleep(50);
        assertTrue(c.getPtNum() >= end);
    }

    private static int sum(Counter c) {
        int m = 0;
        // Adds the history entries below getPtNum.
        for (int i = 0; i < c.getPtNum(); i++)
            m += c.getHistory()[i];
        return m;
    }
}
