package com.dm.jmonitor;

import dm.server.DmServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test fixture: the server stand-in, started once per test JVM on a free port in a temporary
 * folder; logins through the driver stand-in; and a watcher that answers message dialogs.
 */
public class TestServer {
    private static String url;
    private static List<String> messages = new ArrayList<String>();
    private static int answer = JOptionPane.YES_OPTION;
    private static Thread watcher;

    public static synchronized String url() throws Exception {
        if (url == null) {
            int port;
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            File dir = Files.createTempDirectory("jmonitor").toFile();
            DmServer.start(port, dir);
            url = "jdbc:dm://localhost:" + port + "/SYSTEM";
        }
        return url;
    }

    public static Connection login(String user, String password) throws Exception {
        Class.forName("dm.jdbc.driver.DmDriver");
        return DriverManager.getConnection(url(), user, password);
    }

    /**
     * From now on every JOptionPane dialog is answered with YES/OK and closed; the returned list
     * collects their messages.
     * The dialogs must open on the event thread: one opened from another thread can be closed
     * before its modal wait begins, and then that wait never ends.
     */
    public static List<String> answerDialogs() {
        return answerDialogs(JOptionPane.YES_OPTION);
    }

    public static synchronized List<String> answerDialogs(int option) {
        answer = option;
        messages = Collections.synchronizedList(new ArrayList<String>());
        if (watcher == null) {
            watcher = new Thread(() -> {
                while (true) {
                    try {
                        Thread.sleep(50);
                        SwingUtilities.invokeAndWait(TestServer::closeOptionPanes);
                    } catch (Exception e) {
                        return;
                    }
                }
            }, "dialog watcher");
            watcher.setDaemon(true);
            watcher.start();
        }
        return messages;
    }

    private static void closeOptionPanes() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                JOptionPane pane = find(((JDialog) w).getContentPane(), JOptionPane.class, null);
                if (pane != null) {
                    messages.add(String.valueOf(pane.getMessage()));
                    pane.setValue(Integer.valueOf(answer));
                    w.dispose();
                }
            }
        }
    }

    /**
     * The first component of the type inside c, with the text when one is given (buttons and
     * text fields).
     */
    public static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)
                    && (text == null || text.equals(child instanceof AbstractButton
                            ? ((AbstractButton) child).getText() : ((JTextComponent) child).getText())))
                return type.cast(child);
            if (child instanceof Container) {
                T f = find((Container) child, type, text);
                if (f != null)
                    return f;
            }
        }
        return null;
    }

    /**
     * Runs the action on the event thread once a modal dialog of the type shows.
     */
    public static void whenShown(Class<?> type, Consumer<Window> action) {
        new Thread(() -> {
            try {
                while (true) {
                    for (Window w : Window.getWindows())
                        if (type.isInstance(w) && w.isShowing()) {
                            SwingUtilities.invokeAndWait(() -> action.accept(w));
                            return;
                        }
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
