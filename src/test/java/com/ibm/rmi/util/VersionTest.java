/*
 * Tests Version's console line, its trace output and its JDK check, plus the boundaries of
 * PartnerVersionUtil.isORB14OrGreater. Each test runs with System.err redirected into a buffer.
 * The stream, the java.version property and the static trace switch are JVM-wide, so each is put
 * back after every test.
 */
package com.ibm.rmi.util;

import static org.junit.Assert.*;

import com.ibm.CORBA.ras.ORBRas;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

public class VersionTest
{
    private final PrintStream oldErr = System.err;
    /**
     * JUnit builds a new instance per test, so this holds the value seen just before that test.
     */
    private final String oldVersion = System.getProperty("java.version");
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();

    @Before
    public void captureErr()
    {
        // Autoflush pushes each println into the buffer before assertions read it.
        System.setErr(new PrintStream(err, true));
    }

    @After
    public void restore()
    {
        System.setErr(oldErr);
        System.setProperty("java.version", oldVersion);
        // Without this reset, the static switch would leak into later tests that expect tracing
        // off.
        ORBRas.isTrcLogging = false;
    }

    @Test
    public void mainPrintsVersionLine()
    {
        PrintStream oldOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        // The finally block restores System.out even if main throws.
        try {
            Version.main(new String[0]);
        } finally {
            System.setOut(oldOut);
        }
        assertEquals(Version.MAIN, out.toString().trim());
        assertTrue(Version.MAIN.endsWith(" build " + Version.BUILD + " version 1:4"));
    }

    @Test
    public void logVersionsTracesOnlyWhenOn()
    {
        Version.logVersions();
        assertEquals("", err.toString());
        ORBRas.isTrcLogging = true;
        Version.logVersions();
        // "\\R" matches any line break, so the split works whatever separator println used.
        String[] lines = err.toString().trim().split("\\R");
        assertEquals(2, lines.length);
        assertTrue(lines[0].contains("logVersions:110") && lines[0].contains(Version.FULL));
        assertTrue(lines[1].contains("logVersions:114"));
    }

    @Test
    public void checkVersionsAcceptsMatchingJdk()
    {
        Version.checkVersions();
        // The first call uses the real JVM version and the second forces 1.4.2; neither may write
        // to err.
        System.setProperty("java.version", "1.4.2");
        Version.checkVersions();
        assertEquals("", err.toString());
    }

    @Test
    public void checkVersionsRefusesOldJdk()
    {
        System.setProperty("java.version", "1.3.1_20");
        try {
            Version.checkVersions();
            fail("INITIALIZE expected");
        } catch (INITIALIZE e) {
            assertEquals(0x4942F505, e.minor);
            assertEquals(CompletionStatus.COMPLETED_NO, e.completed);
        }
        assertTrue(err.toString().startsWith("Cannot use a 1.4.x ORB with a 1.3.x JDK"));
        assertTrue(err.toString().contains("checkVersions:149"));
    }

    @Test
    public void isORB14OrGreaterBoundaries()
    {
        // For (2, 0), major > 1 alone passes; for (1, 3), major == 1 but minor < 4 fails.
        assertFalse(PartnerVersionUtil.isORB14OrGreater((short) 1, (short) 3));
        assertFalse(PartnerVersionUtil.isORB14OrGreater((short) 0, (short) 9));
        assertTrue(PartnerVersionUtil.isORB14OrGreater((short) 1, (short) 4));
        assertTrue(PartnerVersionUtil.isORB14OrGreater((short) 2, (short) 0));
    }
}
