/*
 * Runs three logins through the connect dialog in a fixed order, with every message dialog
 * answered and its text recorded. The right SYSDBA password must connect, give a connection and
 * the URL host, and close the dialog without any message. A wrong password must leave the dialog
 * open and show the connect error. A user without the DBA role must be refused with its own
 * message, and its session must be gone from the server afterwards. The checks on messages.get(0)
 * and get(1) rely on this order, and so does the final count of 2.
 */
package com.dm.jmonitor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dm.jmonitor.DmTextField;
import com.dm.jmonitor.MainFrame;
import com.dm.jmonitor.TestServer;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ConnectDialogTest {
    /**
     * Set by find for each new dialog; they point at that dialog's fields.
     */
    private JTextField url, user;
    private JPasswordField password;

    /** The dialog's connection state is shared, so the cases run in this order in one test. */
    @Test
    public void loginNeedsDbaRoleAndRightPassword() throws Exception {
        List<String> messages = TestServer.answerDialogs();

        ConnectDialog dlg = login("SYSDBA", "SYSDBA");
        assertTrue(dlg.isConnect());
        assertNotNull(dlg.getConnect());
        assertEquals("localhost", dlg.getServerURL());
        // After a successful login the dialog is disposed.
        assertFalse(dlg.isDisplayable());
        assertTrue(messages.isEmpty());

        dlg = login("SYSDBA", "wrong");
        assertFalse(dlg.isConnect());
        assertNull(dlg.getConnect());
        // After a failed login the dialog stays open so the user can try again.
        assertTrue(dlg.isDisplayable());
        assertEquals(MainFrame.res.getString("error.connect.body"), messages.get(0));

        dlg = login("MONITOR_USER", "MONITOR_USER");
        assertFalse(dlg.isConnect());
        assertNull(dlg.getConnect());
        assertEquals(MainFrame.res.getString("error.user.DBA"), messages.get(1));
        try (Connection c = TestServer.login("SYSDBA", "SYSDBA"); ResultSet rs = c.createStatement().executeQuery(
                "select count(*) from information_schema.sessions where user_name = 'MONITOR_USER'")) {
            rs.next();
            // A count of 0 sessions for MONITOR_USER means the refused connection was closed.
            assertEquals(0, rs.getInt(1)); // the refused connection is closed
        }
        assertEquals(2, messages.size());
        dlg.dispose();
    }

    private ConnectDialog login(String name, String pwd) throws Exception {
        ConnectDialog dlg = new ConnectDialog(null, "", true);
        find(dlg);
        url.setText(TestServer.url());
        user.setText(name);
        password.setText(pwd);
        // Run on the event thread, so the error dialogs open there and the watcher can answer
        // them.
        SwingUtilities.invokeAndWait(dlg::okButton_actionPerformed); // dialogs open on the event thread
        return dlg;
    }

    private void find(Container c) {
        for (Component child : c.getComponents()) {
            // The password field is tested first, and the URL field is recognised by its preset
            // text starting "jdbc:dm". A field that matches a branch is not searched further.
            if (child instanceof JPasswordField)
                password = (JPasswordField) child;
            else if (child instanceof DmTextField)
                user = (DmTextField) child;
            else if (child instanceof JTextField && ((JTextField) child).getText().startsWith("jdbc:dm"))
                url = (JTextField) child;
            else if (child instanceof Container)
                find((Container) child);
        }
    }
}
