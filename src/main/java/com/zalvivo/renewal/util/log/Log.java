/*
 * Static logging helpers over android.util.Log. Verbose, debug and info calls do nothing while
 * LOG_ON is false, whereas warning and error calls always log. Most calls go through largeLog,
 * which splits messages longer than CHECK_MAX_LENGTH characters into several log entries. The
 * Throwable variants of w and e also print a filtered stack trace through printStackTrace.
 */
package com.zalvivo.renewal.util.log;

public class Log {
    public static final boolean LOG_ON = false;
    /**
     * Maximum number of characters per log entry; largeLog cuts longer messages into chunks of
     * this size.
     */
    private static final int CHECK_MAX_LENGTH = 3 * 1000;

    public static void d(String tag, String msg) {
        if (LOG_ON) {
            largeLog(android.util.Log.DEBUG, tag, msg, null, false);
        }
    }

    /**
     * Logs directly without chunking, so a long message is not split here; a null message becomes
     * an empty string.
     */
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg == null ? "" : msg);
    }

    public static void w(String tag, String msg) {
        largeLog(android.util.Log.WARN, tag, msg == null ? "" : msg, null, false);
    }

    /**
     * Logs the message together with the throwable's full trace, then logs a second, filtered
     * trace under the SaybebeApplication tag via printStackTrace.
     */
    public static void w(String tag, String msg, Throwable throwable) {
        largeLog(android.util.Log.WARN, tag, msg == null ? "" : msg, throwable, false);
        printStackTraceByThrowable(throwable);
    }

    public static void w(String tag, Throwable throwable) {
        largeLog(android.util.Log.WARN, tag, "", throwable, false);
        printStackTraceByThrowable(throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        largeLog(android.util.Log.ERROR, tag, msg == null ? "" : msg, throwable, false);
        printStackTraceByThrowable(throwable);
    }

    public static void printStackTraceByThrowable(Throwable throwable) {
        printStackTrace(throwable.getMessage(), throwable.getStackTrace());
    }

    public static void printStackTraceByException(Exception exception) {
        printStackTrace(exception.getMessage(), exception.getStackTrace());
    }

    // 첫 번째 frame 과 앱 패키지의 frame 만 출력한다
    public static void printStackTrace(String errMsg, StackTraceElement[] stackTrace) {
        // The first frame is always kept so the throw site is visible; later frames are kept only
        // if they contain "com.zalvivo". Skipped frames still add a newline, so blank lines show
        // where frames were dropped.
        StringBuilder info = new StringBuilder();
        int pos = 0;
        for (StackTraceElement element : stackTrace) {
            if (info.length() > 0) {
                info.append("\n");
            }
            if (pos == 0) {
                info.append(element.toString());
            } else {
                String strStack = element.toString();
                if (strStack.contains("com.zalvivo")) {
                    info.append(element.toString());
                }
            }
            pos++;
        }
        // Goes through e(String, String), so the whole trace becomes one unchunked error entry,
        // prefixed by the throwable's message, or "null" when it has none.
        e("SaybebeApplication", "errMsg=>" + errMsg + "\n" + info);
    }

    public static void v(String tag, String message, Throwable tr) {
        if (LOG_ON) {
            largeLog(android.util.Log.VERBOSE, tag, message, tr, false);
        }
    }

    public static void v(String tag, String message) {
        if (LOG_ON) {
            largeLog(android.util.Log.VERBOSE, tag, message, null, false);
        }
    }

    public static void d(String tag, String message, Throwable tr) {
        if (LOG_ON) {
            largeLog(android.util.Log.DEBUG, tag, message, tr, false);
        }
    }

    public static void i(String tag, String message) {
        if (LOG_ON) {
            largeLog(android.util.Log.INFO, tag, message, null, false);
        }
    }

    public static void i(String tag, String message, Throwable tr) {
        if (LOG_ON) {
            largeLog(android.util.Log.INFO, tag, message, tr, false);
        }
    }

    // CHECK_MAX_LENGTH 보다 긴 메시지는 나누어서 출력한다
    public static void largeLog(int type, String tag, String message, Throwable tr, boolean nextLog) {
        // nextLog is false only on the outer call, so the opening and closing banners appear once
        // around all chunks, always at error level whatever type is. Example: a 7000-character
        // message prints characters 0-2999, then recurses with the 4000-character rest and prints
        // 3000-5999. It recurses again with the last 1000, and only then returns to print the
        // closing banner. A message of exactly 3000 characters is logged whole with no banners.
        boolean isLargeData = (message != null && message.length() > CHECK_MAX_LENGTH);
        String printMessage = message;
        if (isLargeData) {
            printMessage = message.substring(0, CHECK_MAX_LENGTH);

            if (!nextLog) {
                android.util.Log.e(tag, "======================================================");
            }
        }

        // Only the five standard levels are matched; any other type value logs no message text.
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
            // tr is passed to every chunk, so its stack trace is logged after each chunk.
            largeLog(type, tag, message.substring(CHECK_MAX_LENGTH), tr, true);
            if (!nextLog) {
                android.util.Log.e(tag, "================================================================================");
            }
        }
    }
}
