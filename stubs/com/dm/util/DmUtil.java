/*
 * Stand-in for the maker's UI library (com.dm.util.DmUtil): only the server's home folder.
 */
package com.dm.util;

public class DmUtil {
    /**
     * The DM_HOME environment variable, else the working folder.
     */
    public static String getDM_HOME() {
        String home = System.getenv("DM_HOME");
        return home != null ? home : System.getProperty("user.dir");
    }
}
