package com.dm.jmonitor;

/**
 * User object of the main tree's nodes: the text the tree shows and a type code that picks the
 * node's icon and panel (see MainTreeCellRender and MainFrame).
 */
public class TreeObject {
    private String text;
    private int type;

    public TreeObject(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The tree shows this text, and MainFrame compares it with the node labels.
     */
    public String toString() {
        return text;
    }
}
