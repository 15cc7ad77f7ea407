/*
 * Loads a JDBC driver class at run time from the files in a directory and registers it with
 * DriverManager behind a wrapper. loadDriver builds a URLClassLoader over every file listed in the
 * directory, creates an instance of the named driver class and registers a DriverAdapter that
 * forwards every Driver call to it. Two static fields carry state across calls: the names of
 * drivers already registered, which make a repeat call return at once, and the directory listing
 * taken on the first call.
 */
package com.dm.jmonitor;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

public class DriverLoader
{
    private static ResourceBundle res = MainFrame.res;
    /**
     * Names of driver classes already registered; it stays null until the first call that gets
     * past the listing check.
     */
    private static Vector drivers = null;
    /**
     * Filled only on the first call, so later calls reuse that listing even when they pass another
     * filePath.
     */
    private static File[] jarFiles = null;

    /**
     * Wraps a driver without registering it.
     */
    public static DriverAdapter getDriverAdapter(Driver d)
    {
        return new DriverAdapter(d);

    }

    public static void loadDriver(String filePath, String driverName) throws Exception
    {
        Driver driver = null;
        // A name registered by an earlier call returns at once, so each driver class is registered
        // once.
        if(drivers != null && drivers.contains(driverName))
            return;
        if(jarFiles == null){
            jarFiles = (new File(filePath)).listFiles();
        }
        // A missing directory lists as null and counts as empty.
        int jarCount = jarFiles == null ? 0 : jarFiles.length;
        if(jarCount < 1)
            throw new Exception(res.getString("error.file.notFoundInLib"));
        URL[] urls = new URL[jarCount];
        if(drivers == null)
            drivers = new Vector(jarCount);
        try {
            for(int i = 0; i < jarCount; i++){
                // Every listed file, jar or not, goes on the class path of the new loader.
                urls[i] = jarFiles[i].toURL();
            }
            URLClassLoader classloader = new URLClassLoader(urls);
            // newInstance uses the class's no-argument constructor; any failure in loading,
            // creating, casting or registering ends in the catch below.
            driver = (Driver)classloader.loadClass(driverName).newInstance();

            if(driver != null){
                DriverManager.registerDriver(new DriverAdapter(driver));
                drivers.addElement(driverName);
            }

        } catch(Exception e) {
            Object[] args = new Object[]{driverName};
		    // The resource pattern is filled with the driver name as argument {0}, and the new
		    // exception carries that message.
		    MessageFormat form = new MessageFormat(res.getString("error.driver.register"));
            throw new Exception(form.format(args));
	    }
    }

    // wraps a driver loaded by a foreign class loader so DriverManager accepts it
    private static class DriverAdapter implements Driver
    {
        /**
         * Every method of the adapter forwards its call unchanged to this driver.
         */
        private Driver driver;

        public DriverAdapter(Driver Adriver)
        {
            driver = Adriver;
        }

        public boolean acceptsURL(String url) throws SQLException
        {
            return driver.acceptsURL(url);
        }

        public Connection connect(String url, Properties info) throws SQLException
        {
            return(driver.connect(url, info));
        }

        public int getMajorVersion()
        {
            return (driver.getMajorVersion());
        }

        public int getMinorVersion()
        {
            return (driver.getMinorVersion());
        }

        public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException
        {
            return (driver.getPropertyInfo(url, info));
        }

        public boolean jdbcCompliant()
        {
            return (driver.jdbcCompliant());
        }

        public Logger getParentLogger() throws SQLFeatureNotSupportedException
        {
            return (driver.getParentLogger());
        }

    }

}
