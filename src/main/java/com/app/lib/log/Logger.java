package com.app.lib.log;

import android.util.Log;

/**
 * Static wrappers around android.util.Log that can be switched off as a whole through enabled.
 */
public final class Logger {
    private static String tag = "applog";
    /**
     * The tag field serves log(String); every other call passes its own tag.
     */
    private static boolean enabled = true;

    /**
     * Send a DEBUG log message.
     *
     * @param tag A tag is a string used to filter log messages in LogCat.
     * @param msg The message you would like to log.
     */
    public static int debug(String tag, String msg) {
        // Returns 0 when logging is off, otherwise what Log returns.
        int status = 0;

        if (enabled) {
            status = Log.d(tag, msg);
        }

        return status;
    }

    /**
     * Send a DEBUG log message under the default tag.
     */
    public static int log(String msg) {
        return debug(tag, msg);
    }

    /**
     * Send an INFO log message.
     *
     * @param tag A tag is a string used to filter log messages in LogCat.
     * @param msg The message you would like to log.
     */
    public static int info(String tag, String msg) {
        int status = 0;

        if (enabled) {
            status = Log.i(tag, msg);
        }

        return status;
    }

    /**
     * Send an ERROR log message.
     *
     * @param tag A tag is a string used to filter log messages in LogCat.
     * @param msg The message you would like to log.
     */
    public static int error(String tag, String msg) {
        int status = 0;

        if (enabled) {
            status = Log.e(tag, msg);
        }

        return status;
    }

    /**
     * Send an ERROR log message with a throwable.
     *
     * @param tag A tag is a string used to filter log messages in LogCat.
     * @param msg The message you would like to log.
     */
    public static int logError(String tag, String msg, Throwable tr) {
        int status = 0;

        if (enabled) {
            status = Log.e(tag, msg, tr);
        }

        return status;
    }
}
