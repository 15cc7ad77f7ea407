/*
 * Tree renderer that keeps the default text and selection look but replaces the icon according to
 * the type in the node's TreeObject. Every node must be a DefaultMutableTreeNode that holds a
 * TreeObject as its user object. Types 1 to 7 each get a fixed icon file. A type 8 node gets one
 * icon if it is its parent's last child and another if not, and any other type keeps the default
 * icon.
 */
package com.dm.jmonitor;

import com.dm.util.ImageFactory;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class MainTreeCellRender extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 740043930005118601L;

	public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean sel, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        // Called first so the label, colours and default icon are set before the icon is replaced.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
                row, hasFocus);

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        TreeObject treeObject = (TreeObject) node.getUserObject();
        switch (treeObject.getType()) {
        case 1:
        	setIcon(ImageFactory.getIcon("consoleroot.png"));
            break;
        case 2:
        	setIcon(ImageFactory.getIcon("server_connected.png"));  
            break;
        case 3:
        	setIcon(ImageFactory.getIcon("server_disconnected.png"));
            break;
        case 4:
        	setIcon(ImageFactory.getIcon("cursession.png"));
            break;
        case 5:
        	setIcon(ImageFactory.getIcon("performance.png"));
            break;
        case 6:
        	setIcon(ImageFactory.getIcon("event.png"));
            break;
        case 7:
        	setIcon(ImageFactory.getIcon("performancelog.png"));
            break;
        case 8:
        	// the last file node is the "choose file" entry
        	if (((DefaultMutableTreeNode)node.getParent()).getLastChild().equals(node))
        		setIcon(ImageFactory.getIcon("choosefile.png"));
        	else
            setIcon(ImageFactory.getIcon("file.png"));
            break;
        }
        return this;
    }

  
}
