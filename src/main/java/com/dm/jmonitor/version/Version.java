/*
 * Supplies the program's version as a constant string through the static getVersion.
 */
package com.dm.jmonitor.version;

public class Version {
    private static String version = "V5.O.6.O1.161";
    public static String getVersion() {
        return version;
    }
}
