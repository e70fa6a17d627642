/*
 * Sends messages to the debug log, and exceptions with their stack trace to the error log, all
 * under one tag.
 */
package me.powerplay.playapp.common.log;

import android.util.Log;

/** The app's log. */
public class LogManager {
	private static final String TAG = "playapp";

	public static void LogShow(String message) {
		Log.d(TAG, message);
	}

	public static void LogShow(Exception e) {
		Log.e(TAG, String.valueOf(e), e);
	}
}
