package com.ibm.CORBA.ras;

/**
 * This class holds the ORB's trace switch and its trace logger,
 * which writes each record as one line to System.err.
 */
public class ORBRas
{
    // isTrcLogging is false until a caller turns tracing on.
	public static boolean isTrcLogging = false;

	public static final ORBRas orbTrcLogger = new ORBRas();

    /**
     * Writes a trace record naming the class, the method and the text.
     */
	public void trace(long type, String className, String methodName, String text)
	{
		// This prints whatever isTrcLogging holds and ignores type, so callers must test the
		// switch themselves.
		System.err.println(className + "." + methodName + " " + text);
	}

    /**
     * Writes an exception record naming the class, the method and the exception.
     */
	public void exception(long type, String className, String methodName, Exception e)
	{
		// Only the exception's toString is printed, not its stack trace.
		System.err.println(className + "." + methodName + " " + e);
	}
}
