/*
 * Prefixes messages and forwards them to Log.d under the "Reporter" tag. Output must pass three
 * checks: this class's LOG_ON for d and e, then Log.LOG_ON in saveLog, then Log.LOG_ON again
 * inside Log.d. With both flags false, every method except largeLog produces nothing. largeLog
 * splits long messages the same way as Log.largeLog.
 */
package com.zalvivo.renewal.util.log;

import android.content.Context;

public class Reporter {
	private static final boolean LOG_ON = false;
	private static final int CHECK_MAX_LENGTH = 3 * 1000;
	
	private static final String DEFAULT_TAG = "Reporter";
	/**
	 * Prefix put before every message that d and e pass to saveLog; the e variants follow it with
	 * "(ERROR) ".
	 */
	private static final String IDENTIFIER = "\u25BA ";
	
	// CHECK_MAX_LENGTH 보다 긴 메시지는 나누어서 출력한다
	public static void largeLog(int type, String tag, String message, Throwable tr, boolean nextLog) {
		boolean isLargeData = (message != null && message.length() > CHECK_MAX_LENGTH);
		String printMessage = message;
		if (isLargeData) {
			printMessage = message.substring(0, CHECK_MAX_LENGTH);
			
			if (!nextLog) {
				android.util.Log.e(tag, "======================================================");
			}
		}
		
		if (type == android.util.Log.VERBOSE) {
			if (tr != null) {
				android.util.Log.v(tag, printMessage, tr);
			} else {
				android.util.Log.v(tag, printMessage);
			}
		} else if (type == android.util.Log.DEBUG) {
			if (tr != null) {
				android.util.Log.d(tag, printMessage, tr);
			} else {
				android.util.Log.d(tag, printMessage);
			}
		} else if (type == android.util.Log.INFO) {
			if (tr != null) {
				android.util.Log.i(tag, printMessage, tr);
			} else {
				android.util.Log.i(tag, printMessage);
			}
		} else if (type == android.util.Log.WARN) {
			if (tr != null) {
				android.util.Log.w(tag, printMessage, tr);
			} else {
				android.util.Log.w(tag, printMessage);
			}
		} else if (type == android.util.Log.ERROR) {
			if (tr != null) {
				android.util.Log.e(tag, printMessage, tr);
			} else {
				android.util.Log.e(tag, printMessage);
			}
		}
		
		if (isLargeData) {
			largeLog(type, tag, message.substring(CHECK_MAX_LENGTH), tr, true);
			if (!nextLog) {
				android.util.Log.e(tag, "================================================================================");
			}
		}
	}
	
	public static void d(Object message) {
		if (LOG_ON)
			saveLog(IDENTIFIER + (message == null ? "" : message.toString()));
	}
	
	public static void e(Object message) {
		if (LOG_ON)
			saveLog(IDENTIFIER + "(ERROR) " + (message == null ? "" : message.toString()));
	}
	
	public static void e(String tag, Object message) {
		if (LOG_ON)
			saveLog(IDENTIFIER + "(ERROR) " + (message == null ? "" : message.toString()));
	}
	
	/**
	 * The throwable is appended through string concatenation, so only its toString text (or
	 * "null") is kept, not its stack trace.
	 */
	public static void e(String tag, Object message, Throwable throwable) {
		if (LOG_ON)
			saveLog(IDENTIFIER + "(ERROR) " + (message == null ? "" : message.toString()) + ", " + throwable);
	}
	
	private static void saveLog(String logMessage) {
		if (Log.LOG_ON) {
			// A null message is skipped, though d and e never pass one because they always build a
			// prefixed string.
			if (logMessage != null) {
				Log.d(DEFAULT_TAG, logMessage);
			}
		}
	}
	
	public static void reportException(Context context, final Throwable throwable) {
		if (Log.LOG_ON && throwable != null) {
			// getStackTraceString turns the full trace into text, which is then written only if
			// this class's LOG_ON is also true.
			Reporter.e(DEFAULT_TAG, android.util.Log.getStackTraceString(throwable));
		}
	}
}
