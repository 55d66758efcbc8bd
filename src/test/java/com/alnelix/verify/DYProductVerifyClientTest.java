/*
 * Starts the licence server from stubs/LicenseServer.java in a child JVM once for the whole class.
 * It then checks that DYProductVerifyClient.verifyProductKey and simpleQuery both come back with
 * status 1, both with no dongle name and with one. The one process is shared by every test and
 * destroyed after the last.
 */
package com.alnelix.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the real checks against the stand-ins, which always refuse: status 1 is the licence
 * service's refusal read back, -1 would mean no answer came.
 */
public class DYProductVerifyClientTest {

    private static Process server;

    @BeforeClass
    public static void startLicenseServer() throws Exception {
        // Uses the running JVM's own launcher, so the child runs on the same Java. Passing a .java
        // file straight to it relies on the launcher's single-file source mode.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "stubs/LicenseServer.java").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // Blocks until the child prints its first line, so no test runs before the server says it
        // is listening. Error output is merged into this stream, so a startup failure's first line
        // appears in the assertion message.
        String line = out.readLine();
        assertTrue("the licence service stand-in did not start: " + line,
                line != null && line.startsWith("LicenseServer listening"));
    }

    @AfterClass
    public static void stopLicenseServer() {
        server.destroy();
    }

    @Test
    public void licenceServiceRefuses() {
        assertEquals(1, DYProductVerifyClient.verifyProductKey(null, EncryptionCode.DY_PRODUCTID_DYESB_ENGINE).getStatus());
        assertEquals(1, DYProductVerifyClient.simpleQuery(null));
    }

    @Test
    public void dongleRefusalHandsOnToLicenceService() {
        // A dongle library that fails to load also hands on, so its logged error is what tells.
        final List<String> problems = new ArrayList<String>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Only WARNING and above are collected; INFO and lower records are ignored.
                if (record.getLevel().intValue() >= Level.WARNING.intValue()) {
                    problems.add(record.getMessage());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger verifyLogger = Logger.getLogger("com.alnelix.verify");
        verifyLogger.addHandler(handler);
        try {
            assertEquals(1, DYProductVerifyClient.verifyProductKey("soft_dog_api_ESB", EncryptionCode.DY_PRODUCTID_DYESB_ENGINE).getStatus());
            assertEquals(1, DYProductVerifyClient.simpleQuery("soft_dog_api_ESB"));
        } finally {
            // Removed in finally so a failing assertion does not leave the handler on this shared
            // package logger.
            verifyLogger.removeHandler(handler);
        }
        // Compared as a string so that a failure prints the collected messages themselves.
        assertEquals("[]", problems.toString());
    }
}
