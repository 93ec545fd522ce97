/* Stand-in for the W3i offer SDK's logger (not served): d writes to logcat (tag "W3i") while logging is enabled. */
package com.w3i.common;

public class Log {
	private static boolean Enabled = false;

	public static void enableLogging(boolean inEnabled) {
		Enabled = inEnabled;
	}

	public static void d(String inMessage) {
		if (Enabled)
			android.util.Log.d("W3i", inMessage);
	}
}
