package com.ibm.rmi.util;

import com.ibm.CORBA.ras.ORBRas;

import java.security.AccessController;
import java.security.PrivilegedAction;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

/**
 * This class provides version information and performs 
 * version checking including version logging.
 */
public class Version
{
	// BEGIN main-line version variables

    // PROJECT_NAME should be set to the name of the 
    // current ORB implementation.
	public static final String PROJECT_NAME = "IBM Java ORB";
    // BUILD should be set to the build level e.g. 
    // orbn141-20020510-1200c.
	public static final String BUILD = "orbn1411-20040127";
    // FULL should represent the full version 
    // information for this ORB implementation.
	public static final  String FULL = PROJECT_NAME + " build " + BUILD;
    // PARTNER_VERSION is the major version as a hex string
    // followed by ":" and the minor version.
	public static final  String PARTNER_VERSION = Integer.toHexString(getVersionMajor()) + ":" + getVersionMinor();
    // MAIN is the full version information followed by
    // the partner version.
	public static final String MAIN = FULL + " version " + PARTNER_VERSION;

	// END main-line version variables

    private static final String thisClassName = "com.ibm.rmi.util.Version";

    /**
     * Returns the version as a string.
     */
	public static String asString()
	{
		return FULL;
	}

    /**
     * Returns the version build level as a string.
     */
	public static String getBuildLevel()
	{
		return BUILD;
	}

    /**
     * Returns the version major as a number.
     */
	public static short getVersionMajor() 
	{
		return   PartnerVersionUtil.getORB_MAJOR();
	}
			
	public static short getVersionMinor()
	{
		return (PartnerVersionUtil.getORB_MINOR());
	}

    // Get's property version without minor build level.
    // E.g., 1.4.1_01 returns 1.4

    private static String getBaseversion()
    {
        // doPrivileged lets the property read succeed under a security manager even when the
        // callers lack property permission.
        String sversion = (String)AccessController.doPrivileged (new PrivilegedAction() {
            public Object run() {
                return System.getProperty("java.version");
            }
        });

        // Precondition: java.version must hold at least two dots. For "1.4.1_01", firstdot is 1
        // and lastdot is 3, so the substring is "1.4".
        int firstdot = sversion.indexOf('.');
        int lastdot = sversion.indexOf('.', firstdot + 1);
        return sversion.substring(0, lastdot);         
    }

    // Get's full property version E.g., 1.4.1_01

    private static String getFullversion() 
    {
        return (String)AccessController.doPrivileged (new PrivilegedAction() {
            public Object run() {
                return System.getProperty("java.fullversion");
            }
        });
    }


    private static String fullversion = null;

    /**
     * Logs the java.fullversion property and our version
     * using trace, if tracing is enabled.
     */
	public static void logVersions()
	{
        if (ORBRas.isTrcLogging) {
            // The property is read once, on the first traced call, and is then reused.
            if (fullversion == null) {
                fullversion = getFullversion();
            }
            ORBRas.orbTrcLogger.trace(8208L, thisClassName, "logVersions:110", FULL);
            ORBRas.orbTrcLogger.trace(8208L, thisClassName, "logVersions:114", fullversion);
        }
	}

    /**
     * Verifies that the property version matches our version.
     * Throws an exception if they don't match.
     *
     */
	public static void checkVersions()
	{
        String message =  "";
        String baseversion = getBaseversion();
        short ORBMAJ  = getVersionMajor();
        short ORBMIN  = getVersionMinor();
        // This is parsed before the try, so a parse failure propagates as is rather than as
        // INITIALIZE.
        double javabaseversion = Double.valueOf(baseversion);
        try {
            // The two checks are exclusive: a 1.4-or-later ORB needs a JDK base of at least 1.4,
            // and any older ORB needs one below 1.4.
            if ((!PartnerVersionUtil.isORB14OrGreater(ORBMAJ, ORBMIN)) && (javabaseversion >= 1.4)) {
                message = "Cannot use a 1.3.x ORB with a 1.4.x JDK";
                System.err.println(message);
                // This is thrown only to reach the catch below, which traces it and rethrows it as
                // INITIALIZE.
                throw new Exception(message);
            }
            if (PartnerVersionUtil.isORB14OrGreater(ORBMAJ, ORBMIN) && (javabaseversion < 1.4)) {
                message = "Cannot use a 1.4.x ORB with a 1.3.x JDK";
                System.err.println(message);
                throw new Exception(message);
            }
        } catch (Exception exc) {
            ORBRas.orbTrcLogger.exception(4104L, thisClassName, "checkVersions:149", exc);
            // COMPLETED_NO marks that nothing completed before the mismatch was found.
            throw new INITIALIZE(exc.toString(), 0x4942F505, CompletionStatus.COMPLETED_NO);
        }

	}

	/**
	 * Prints the version.
	 */
	public static void main(String[] args)
	{
		System.out.println(MAIN);
	}
}
