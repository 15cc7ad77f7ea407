/*
 * Builds a dialog with a content area above a bottom bar that holds a separator, a left-aligned
 * help button and right-aligned buttons that subclasses add. Subclasses fill the content area
 * through getContentPane, which returns the inner panel, while initDialog reaches the real content
 * pane through super. Pressing Escape while the help button has focus disposes the dialog.
 */
package com.dm.jmonitor.dialog;

import com.dm.jmonitor.MainFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * <p>Description: Base dialog</p>
 *
 */

public class BaseDialog extends JDialog {
    private ResourceBundle res = MainFrame.res;
    private JPanel mainPanel = new JPanel();
    private JPanel bottomPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JPanel buttonLeftPanel = new JPanel();
    private JPanel buttonRightPanel = new JPanel();
    protected JButton helpButton = new JButton();
    private javax.swing.JSeparator separator = new JSeparator();

    public BaseDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        initDialog();
        // pack runs before any subclass constructor body adds content, so this size covers only
        // the base panels.
        this.pack();
    }

    private void initDialog() {
        // super is needed here; the overridden getContentPane would return mainPanel and try to
        // add it to itself.
        JPanel pane = (JPanel) super.getContentPane();
        pane.add(mainPanel, BorderLayout.CENTER);
        pane.add(bottomPanel, BorderLayout.SOUTH);
        helpButton.setText(res.getString("Common.help"));
        bottomPanel.setLayout(new BorderLayout());
        bottomPanel.add(new JSeparator(), BorderLayout.NORTH);
        bottomPanel.add(buttonPanel, BorderLayout.CENTER);
        // The X-axis box puts the two flow panels side by side, so help sits at the left edge and
        // other buttons at the right.
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.add(buttonLeftPanel);
        buttonPanel.add(buttonRightPanel);
        buttonLeftPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        buttonRightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttonLeftPanel.add(helpButton, null);

        helpButton.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    dispose();
                }
            }
        });
    }

    /**
     * Sends subclass content to mainPanel, so it stays above the button bar.
     */
    public Container getContentPane() {
        return mainPanel;
    }

    /**
     * 添加按钮组件
     * @param button JButton
     */
    void addButton(JButton button) {
        // Buttons appear right-aligned in the order they are added.
        buttonRightPanel.add(button, null);
    }

    void setHelpID(String helpID) {
    }

}
