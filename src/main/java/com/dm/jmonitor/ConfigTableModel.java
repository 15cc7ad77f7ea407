/*
 * Shows named configuration parameters as a two-column Swing table of name and value, loading them
 * either from a database, with one query per name, or from a properties file, and saving them back
 * to a file. The model keeps a Properties object beside the table rows: readFileToModel replaces
 * it with the file's contents, setValueAt mirrors each edit into it, and writeModelToFile writes
 * from it, so a file should be read before it is edited and written. Each read also resets the
 * column widths of the JTable given to the constructor.
 */
package com.dm.jmonitor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class ConfigTableModel extends DefaultTableModel {
    public static String[] pass = new String[5];
    JTable configTable = null;
    String[] configNames = null;
    Properties properties = new Properties();

    /**
     * Keeps the table so the read methods can size its columns; the row height of 22 is set once
     * here.
     */
    public ConfigTableModel(JTable ta) {
        super();
        configTable = ta;
        configTable.setRowHeight(22);
    }

    /**
     * Only the value column (index 1) can be edited, so the names in column 0 stay fixed.
     */
    public boolean isCellEditable(int row, int column) {
        if (column == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Besides updating the cell, stores the new value in properties under the row's name from
     * column 0, so the edit reaches writeModelToFile; the cast means the value must be a String.
     */
    public void setValueAt(Object aValue, int row, int column) {
        Vector rowVector = (Vector) dataVector.elementAt(row);
        rowVector.setElementAt(aValue, column);
        String key = (String) getValueAt(row, 0);
        properties.setProperty(key, (String) aValue);
        fireTableCellUpdated(row, column);
    }

    /**
     * Returns true only when every name was queried; on an SQLException it returns false and keeps
     * the old rows, though the column identifiers are already set.
     */
    public boolean readParaToModel(Vector columns, String[] configs, Connection conn) {
        int i = 0;
        boolean re = false;
        setColumnIdentifiers(columns);
        Vector configdataVector = new Vector();
        Vector row;
        try {
            PreparedStatement stmt;
            ResultSet rs;
            for (i = 0; i < configs.length; i++) {
                row = new Vector();
                row.add(configs[i]);
                // Each name gets its own one-row query whose first column is read as an int and
                // stored as text, e.g. 8 becomes "8"; properties is not filled here.
                stmt = conn.prepareStatement("SELECT GET_PARA_VALUE(?)");
                stmt.setString(1, configs[i]);
                rs = stmt.executeQuery();
                rs.next();
                row.add("" + rs.getInt(1));
                configdataVector.add(row);
                stmt.close();
            }
        } catch (SQLException e) {
            return re;
        }
        if (i == configs.length) re = true;
        // Column widths are set after setDataVector because replacing the data can rebuild the
        // table's columns and drop earlier widths.
        setDataVector(configdataVector, columns);
        configTable.getColumnModel().getColumn(0).setMinWidth(100);
        configTable.getColumnModel().getColumn(1).setMinWidth(100);
        return re;
    }

    public boolean readFileToModel(String filePath, Vector columns, String[] configs) {
        boolean re = false;
        setColumnIdentifiers(columns);
        File f = new File(filePath);
        if (!f.exists()) return false;
        // Paths that do not contain "agent" are passed to PropsMaster as core files.
        boolean isCoreFile = (filePath.indexOf("agent") == -1);
        properties = PropsMaster.getProps(filePath, isCoreFile);
        if(properties == null) return false;
        Vector configdataVector = new Vector();
        Vector row;
        int i = 0;

        // Only names found in the file become rows, so with 5 names of which 4 are present, 4 rows
        // are shown and the method returns false.
        for (int j = 0; j < configs.length; j++) {
            row = new Vector();
            String t = properties.getProperty(configs[j]);
            if (t != null) {
                row.add(configs[j]);
                row.add(properties.getProperty(configs[j]));
                configdataVector.add(row);
                i++;
            }
        }
        if (i == configs.length) re = true;
        setDataVector(configdataVector, columns);
        configTable.getColumnModel().getColumn(0).setMinWidth(100);
        configTable.getColumnModel().getColumn(1).setMinWidth(100);
        return re;
    }

    /**
     * Fails if the file does not already exist; otherwise it truncates the file and writes only
     * the names in configs, each as a "#name" line, a "name = value" line and a blank line.
     */
    public boolean writeModelToFile(String filePath, String[] configs) {
        configNames = configs;
        PrintWriter out = null;
        File f = new File(filePath);
        if (!f.exists()) return false;
        try {
            out = new PrintWriter(new FileOutputStream(new File(filePath)));
        }
        catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
            return false;
        }
        for (int i = 0; i < configNames.length; i++) {
            out.println("#" + configNames[i]);
            out.print(configNames[i]);
            out.print(" = ");
            String value = configNames[i];
            value = properties.getProperty(value);
            // The "\r\n" ends the value line, and the println that follows leaves the blank line
            // after it whatever the platform's line separator is.
            out.print(value + "\r\n");
            out.println();
        }
        out.flush();
        out.close();
        return true;
    }
}
