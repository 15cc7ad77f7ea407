/*
 * Builds MainFrame and checks its menus and the labels of the server node's children. It then
 * drives a login through the ConnectDialog that expanding the server node opens. After login the
 * test selects the log node and requires the tree's row under it to be the model's current first
 * child. Monitor.mf is set first, since other code reads the connection through it.
 */
package com.dm.jmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dm.jmonitor.dialog.ConnectDialog;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class MainFrameTest {
    @Test
    public void mainWindowBuildsWithTreeAndMenus() {
        MainFrame mf = new MainFrame();
        JMenu file = mf.getJMenuBar().getMenu(0);
        // Expects the English texts of the resource bundle.
        assertEquals("File", file.getText());
        assertEquals("Help", mf.getJMenuBar().getMenu(1).getText());
        assertEquals("Log in", file.getItem(0).getText());
        assertEquals("Exit", file.getItem(2).getText());

        TreeNode root = (TreeNode) mf.jTree1.getModel().getRoot();
        assertEquals("Console Root", root.toString());
        // The root's first child is the server node; its five children are checked in order.
        TreeNode site = root.getChildAt(0);
        String[] labels = { "Current sessions", "Performance monitor", "Event trace",
                "Performance logs", "Server parameters" };
        assertEquals(labels.length, site.getChildCount());
        for (int i = 0; i < labels.length; i++)
            assertEquals(labels[i], site.getChildAt(i).toString());
        mf.dispose();
    }

    /**
     * Expanding the server node with no connection yet asks for a login; the tree built after it
     * shows the log node's children as they are listed again.
     */
    @Test
    public void serverNodeLogsInAndTheNewTreeFollowsItsModel() throws Exception {
        MainFrame mf = new MainFrame();
        if (Monitor.mf == null)
            Monitor.mf = mf;
        String url = TestServer.url();
        // Registered before the expansion: finds the URL field by its default text, puts in the
        // test server's URL and the password, then clicks OK.
        TestServer.whenShown(ConnectDialog.class, d -> {
            TestServer.find(d, JTextField.class, "jdbc:dm://localhost:12345/SYSTEM").setText(url);
            TestServer.find(d, JPasswordField.class, null).setText("SYSDBA");
            TestServer.find(d, AbstractButton.class, "OK").doClick();
        });
        TreePath site = new TreePath(mf.siteNode.getPath());
        // Expanding on the event thread is what opens the login dialog.
        SwingUtilities.invokeAndWait(() -> mf.jTree1.expandPath(site));
        assertEquals(2, ((TreeObject) mf.siteNode.getUserObject()).getType()); // connected

        TreePath logs = new TreePath(mf.logNode.getPath());
        SwingUtilities.invokeAndWait(() -> {
            mf.jTree1.expandPath(logs);
            mf.jTree1.setSelectionPath(logs); // lists the log files again
        });
        // The row just below the log node is its first visible child; assertSame demands the very
        // node the model holds.
        TreePath first = mf.jTree1.getPathForRow(mf.jTree1.getRowForPath(logs) + 1);
        assertSame(mf.logNode.getFirstChild(), first.getLastPathComponent());
        SwingUtilities.invokeAndWait(() -> mf.jMenuItem5_actionPerformed(null)); // disconnect
        mf.dispose();
    }
}
