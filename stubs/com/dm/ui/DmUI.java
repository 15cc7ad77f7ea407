/*
 * Stand-in for the maker's UI library (com.dm.ui.DmUI): Swing's own cross-platform look and feel
 * and the frame icon.
 */
package com.dm.ui;

import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

public class DmUI {
    /**
     * The stand-in has one look and feel, whatever the style number.
     */
    public static void setLookAndFeel(int style) throws Exception {
        UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    }

    public static void setFrameIcon(Frame frame, ImageIcon icon) {
        frame.setIconImage(icon.getImage());
    }
}
