/*
 * Gates Android logging with two static switches. debug turns on every level, enableLog turns on
 * only info and warning, and errors always log. Tagged calls log under "AdsSdk-" plus the given
 * tag, and every message goes through format.
 */
package org.tellevo.ads.common.log;

import android.util.Log;

import java.util.Locale;

/**
 * The SDK's log. The first content is the format string and the rest its arguments; the text is
 * formatted only when there are arguments, and a bad format logs the raw text.
 */
public final class AdsLog {
    private static final String TAG = "AdsSdk";
    /**
     * Both switches start off, so until a setter runs only error messages reach Logcat.
     */
    private static boolean debug = false;
    private static boolean enableLog = false;

    private AdsLog() {}

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void setEnableLog(boolean enabled) {
        enableLog = enabled;
    }

    private static String format(Object... contents) {
        // A null or empty contents array logs an empty message.
        if (contents == null || contents.length == 0) return "";
        String text = String.valueOf(contents[0]);
        // A single content is used as it is, so a lone string containing % signs never reaches
        // String.format and cannot make it throw.
        if (contents.length == 1) return text;
        Object[] args = new Object[contents.length - 1];
        System.arraycopy(contents, 1, args, 0, args.length);
        try {
            // Locale.ENGLISH keeps number formatting the same whatever the device locale is; for
            // example ("%d ads", 1234) gives "1234 ads".
            return String.format(Locale.ENGLISH, text, args);
        } catch (Exception e) {
            return text;
        }
    }

    public static void dTag(String tag, Object... contents) {
        // Debug and verbose messages need debug itself; enableLog alone does not show them.
        if (debug) Log.d(TAG + "-" + tag, format(contents));
    }

    public static void iTag(String tag, Object... contents) {
        if (debug || enableLog) Log.i(TAG + "-" + tag, format(contents));
    }

    public static void wTag(String tag, Object... contents) {
        if (debug || enableLog) Log.w(TAG + "-" + tag, format(contents));
    }

    public static void eTag(String tag, Object... contents) {
        // No switch guards errors, so they log even with both flags off.
        Log.e(TAG + "-" + tag, format(contents));
    }

    public static void v(Object... contents) {
        if (debug) Log.v(TAG, format(contents));
    }

    public static void i(Object... contents) {
        if (debug || enableLog) Log.i(TAG, format(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, format(contents));
    }
}
