/*
 * Stand-in for the maker's UI library (com.dm.util.ImageFactory): the program's art is missing, so
 * every icon it names is a blank placeholder.
 */
package com.dm.util;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class ImageFactory {
    /**
     * A blank, transparent 16x16 icon in place of the named image.
     */
    public static ImageIcon getIcon(String name) {
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), name);
    }
}
