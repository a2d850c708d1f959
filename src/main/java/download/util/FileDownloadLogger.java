/*
 * Static logging front end that tags each message with the source's class name and formats it with
 * DownloadUtils.formatString. Every public method funnels into one print method. That method
 * always emits warn and error, and emits info, debug and verbose only while enabled is true.
 */
package download.util;

import android.util.Log;

/**
 * Log utils; messages below warn level are printed only when enabled.
 *
 */

public class FileDownloadLogger {

    /**
     * Public and mutable, so any code can switch low-level output on at run time.
     */
    public static boolean enabled = false;

    public static void error(Object sourceType, Throwable throwable, String msg,
                             Object... args) {
        print(android.util.Log.ERROR, sourceType, throwable, msg, args);
    }

    public static void error(Object sourceType, String msg, Object... args) {
        print(android.util.Log.ERROR, sourceType, msg, args);
    }

    public static void info(Object sourceType, String msg, Object... args) {
        print(android.util.Log.INFO, sourceType, msg, args);
    }

    public static void debug(Object sourceType, String msg, Object... args) {
        print(Log.DEBUG, sourceType, msg, args);
    }

    public static void warn(Object sourceType, String msg, Object... args) {
        print(Log.WARN, sourceType, msg, args);
    }


    public static void verbose(Object sourceType, String msg, Object... args) {
        print(Log.VERBOSE, sourceType, msg, args);
    }

    private static void print(final int priority, final Object sourceType, final String msg,
                              final Object... args) {
        print(priority, sourceType, null, msg, args);
    }

    private static void print(final int priority, final Object sourceType, final Throwable throwable, final String msg,
                              final Object... args) {

        // Example: with enabled false, INFO (4) is below WARN (5) and is dropped, while ERROR (6)
        // prints.
        boolean loggable = priority >= android.util.Log.WARN;

        if (!loggable) {
            loggable = enabled;
        }

        if (loggable) {
            android.util.Log.println(priority, buildTag(sourceType), DownloadUtils.formatString(msg, args));
            // The stack trace goes to standard error, separate from the tagged log line.
            if (throwable != null) {
                throwable.printStackTrace();
            }

        }
    }

    private static String buildTag(final Object type) {
        // A Class argument is used directly, and any other object by its runtime class. Passing
        // DownloadHelper.class or a DownloadHelper instance both give
        // FileDownloader.DownloadHelper, and a null source throws NullPointerException.
        Class cls = type instanceof Class ? (Class) type : type.getClass();
        return "FileDownloader." + cls.getSimpleName();
    }
}
