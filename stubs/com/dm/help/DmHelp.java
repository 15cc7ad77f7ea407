/*
 * Stand-in for the maker's help library (com.dm.help.DmHelp). There is no help content, so showing
 * a topic opens a plain message naming it; the buttons and keys handed to it show their topic.
 */
package com.dm.help;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public class DmHelp {
    private static String defaultID = "";

    /**
     * No help broker is loaded: there is no help set to show.
     */
    public static void loadHelpBroker(String brokerClass) {
    }

    /**
     * The help set and map URLs, then the default topic.
     */
    public static void setHelpInfo(Object[] info) {
        setDefaultHelpID((String) info[2]);
    }

    public static void setDefaultHelpID(String id) {
        defaultID = id;
    }

    public static void showID(String id) {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        JOptionPane.showMessageDialog(owner, "Help topic: " + id, "Help",
                JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showDefaultHelpID() {
        showID(defaultID);
    }

    /**
     * The button shows the topic when pressed; an empty topic is the default one.
     */
    public static void enableHelpOnButton(AbstractButton button, final String id) {
        button.addActionListener(e -> showID(id.length() == 0 ? defaultID : id));
    }

    public static void enableHelp(JComponent component, String id) {
        enableHelpKey(component, id);
    }

    /**
     * F1 shows the topic: anywhere in the window for a root pane, else while the component has the
     * focus. Every topic is accepted, so this returns true.
     */
    public static boolean enableHelpKey(JComponent component, final String id) {
        int condition = component instanceof JRootPane ? JComponent.WHEN_IN_FOCUSED_WINDOW
                : JComponent.WHEN_FOCUSED;
        component.getInputMap(condition).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "DmHelp");
        component.getActionMap().put("DmHelp", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                showID(id);
            }
        });
        return true;
    }
}
