/*
 * Static helpers: argument guards that throw IllegalArgumentException, an ad expiry test,
 * stack-trace capture as text, and checks of Android's per-tag log level.
 */
package org.tellevo.ads.core;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.tellevo.ads.common.bean.AdsFormat;

public final class AdsUtils {
    private static final long APP_OPEN_TTL = 4 * 60 * 60 * 1000L;
    private static final long AD_TTL = 60 * 60 * 1000L;

    private AdsUtils() {}

    public static void checkNotNull(Object value, String message) {
        if (value == null) throw new IllegalArgumentException(message);
    }

    public static void checkNotEmpty(String value, String message) {
        // TextUtils.isEmpty rejects null and "", but whitespace-only text passes.
        if (TextUtils.isEmpty(value)) throw new IllegalArgumentException(message);
    }

    /** An app open ad lives 4 hours, any other ad 1 hour, counted on the elapsed-realtime clock. */
    public static boolean isAdExpired(AdsFormat format, long createdElapsedMs) {
        // A null format gets the one-hour lifetime, because the check calls equals on APP_OPEN.
        long ttl = AdsFormat.APP_OPEN.equals(format) ? APP_OPEN_TTL : AD_TTL;
        // createdElapsedMs must come from the same clock, which keeps counting through deep sleep
        // and ignores wall-clock changes. For example, an interstitial made at 1,000 ms is expired
        // from 3,601,000 ms onward, since an age exactly equal to the lifetime counts.
        return SystemClock.elapsedRealtime() - createdElapsedMs >= ttl;
    }

    public static String getCrashInfo(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static boolean readVerboseLoggingEnabled() {
        return Log.isLoggable("AdsSdk", Log.VERBOSE);
    }

    public static boolean readInfoLoggingEnabled(String packageName) {
        // isLoggable can throw for a tag longer than 23 characters, so a longer package name keeps
        // only its last 23; a 30-character name drops its first 7.
        String tag = packageName.length() > 23 ? packageName.substring(packageName.length() - 23) : packageName;
        return Log.isLoggable(tag, Log.INFO);
    }
}
