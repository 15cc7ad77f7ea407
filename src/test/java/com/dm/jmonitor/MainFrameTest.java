package com.dm.jmonitor;

import static org.junit.Assert.assertEquals;

import javax.swing.JMenu;
import javax.swing.tree.TreeNode;

import org.junit.Test;

public class MainFrameTest {
    @Test
    public void mainWindowBuildsWithTreeAndMenus() {
        MainFrame mf = new MainFrame();
        JMenu file = mf.getJMenuBar().getMenu(0);
        assertEquals("File", file.getText());
        assertEquals("Help", mf.getJMenuBar().getMenu(1).getText());
        assertEquals("Log in", file.getItem(0).getText());
        assertEquals("Exit", file.getItem(2).getText());

        TreeNode root = (TreeNode) mf.jTree1.getModel().getRoot();
        assertEquals("Console Root", root.toString());
        TreeNode site = root.getChildAt(0);
        String[] labels = { "Current sessions", "Performance monitor", "Event trace",
                "Performance logs", "Server parameters" };
        assertEquals(labels.length, site.getChildCount());
        for (int i = 0; i < labels.length; i++)
            assertEquals(labels[i], site.getChildAt(i).toString());
        mf.dispose();
    }
}
