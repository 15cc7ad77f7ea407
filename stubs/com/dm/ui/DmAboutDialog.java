/*
 * Stand-in for the maker's UI library (com.dm.ui.DmAboutDialog): a small modal dialog naming the
 * product it is given.
 */
package com.dm.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Builds a modal dialog naming the product, closed by OK and centred over its owner.
 */
public class DmAboutDialog extends JDialog {
    public DmAboutDialog(Frame owner, String product) {
        super(owner, "About " + product, true);
        JLabel label = new JLabel(product, SwingConstants.CENTER);
        label.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(ok);
        getContentPane().add(label, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }
}
