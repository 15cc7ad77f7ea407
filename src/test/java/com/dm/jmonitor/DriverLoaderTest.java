/*
 * Tests that DriverLoader loads a JDBC driver class from the jar files of a folder and registers
 * it with DriverManager, and that a folder without jars makes it throw with a localized message.
 * Before each case its two static caches are cleared by reflection.
 */
package com.dm.jmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Before;
import org.junit.Test;

public class DriverLoaderTest {

    /** DriverLoader lists its folder and remembers its drivers only once per JVM; each case starts afresh. */
    @Before
    public void forgetEarlierCalls() throws Exception {
        for (String name : new String[] {"jarFiles", "drivers"}) {
            // Both fields are static, so set(null, null) writes the class's own value.
            Field f = DriverLoader.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void loadsDriverFromJarFolder() throws Exception {
        File lib = Files.createTempDirectory("lib").toFile();
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(lib, "driver.jar")))) {
            // Copies each compiled file of the driver package into the jar under its package path,
            // so the class can be found by name.
            for (File f : new File("target/classes/dm/jdbc/driver").listFiles()) {
                jar.putNextEntry(new JarEntry("dm/jdbc/driver/" + f.getName()));
                jar.write(Files.readAllBytes(f.toPath()));
            }
        }
        DriverLoader.loadDriver(lib.getPath(), "dm.jdbc.driver.DmDriver");
        boolean adapted = false;
        // Passes when any registered driver's class name ends in DriverAdapter.
        for (Driver d : Collections.list(DriverManager.getDrivers()))
            adapted |= d.getClass().getName().endsWith("DriverAdapter");
        assertTrue(adapted);
        // A working connection to the test server shows the registered driver can be used.
        try (Connection c = DriverManager.getConnection(TestServer.url(), "SYSDBA", "SYSDBA")) {
            assertFalse(c.isClosed());
        }
    }

    @Test
    public void emptyFolderHasNoDriver() throws Exception {
        File lib = Files.createTempDirectory("lib").toFile();
        try {
            DriverLoader.loadDriver(lib.getPath(), "dm.jdbc.driver.DmDriver");
            // fail() throws AssertionError, which is an Error, so the catch below does not absorb
            // it.
            fail();
        } catch (Exception e) {
            assertEquals(MainFrame.res.getString("error.file.notFoundInLib"), e.getMessage());
        }
    }
}
