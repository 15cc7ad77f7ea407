/*
 * Centres a window on the default screen using the window's current size.
 */
package com.dm.jmonitor;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Places windows in the middle of the screen.
 */
public class WindowCenter {
    public static void centerWindow(Window window) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = window.getSize();
        // E.g. a 1920x1080 screen and a 400x300 window give (760, 390).
        window.setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
    }
}
