// Stand-in for strongSwan's utility class (the strongSwan engine is not published): the byte
// count formatting the app shows.
package org.strongswan.android.utils;

import java.util.Locale;

public final class Utils {

    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    private Utils() {
    }

    /** A byte count in words, e.g. "512 B", "1.5 MB". */
    public static String parseTotal(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }
}
