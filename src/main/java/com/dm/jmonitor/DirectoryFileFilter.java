package com.dm.jmonitor;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for path parameters: only folders are shown.
 */
public class DirectoryFileFilter extends FileFilter {
    public boolean accept(File f) {
        return f.isDirectory();
    }

    public String getDescription() {
        return "Directory";
    }
}
