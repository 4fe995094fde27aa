package com.ibm.rmi.util;

/**
 * This class holds the ORB's partner version and compares
 * versions against it.
 */
public class PartnerVersionUtil
{
    // This is the 1.4 ORB.
    private static final short ORB_MAJOR = 1;
    private static final short ORB_MINOR = 4;

    /**
     * Returns the ORB's major version.
     */
	public static short getORB_MAJOR()
	{
		return ORB_MAJOR;
	}

    /**
     * Returns the ORB's minor version.
     */
	public static short getORB_MINOR()
	{
		return ORB_MINOR;
	}

    /**
     * Returns true when major.minor is 1.4 or later.
     */
	public static boolean isORB14OrGreater(short major, short minor)
	{
		// Any major above 1 passes whatever the minor, so 2.0 passes; with major 1 the minor must
		// reach 4, so 1.3 fails.
		return (major > 1) || ((major == 1) && (minor >= 4));
	}
}
