/*
 * Text helpers: blank checks, an http(s) URL test, and a splitter that turns a URL's query into a
 * map.
 */
package org.tellevo.ads.common.utils;

import android.util.Patterns;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StringUtils {
    private StringUtils() {}

    public static boolean isBlank(CharSequence text) {
        // Text of only whitespace counts as blank, so "  " is blank.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    public static boolean isWebUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches()
                && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * The query of a URL as name -> value; values are left as they stand in the URL (not decoded).
     */
    public static Map<String, Object> loadUriQuery(String url) {
        Map<String, Object> query = new LinkedHashMap<>();
        if (url == null) return query;
        int start = url.indexOf('?');
        if (start < 0) return query;
        // Anything after # is cut off, so "a?x=1&y#top" gives x as "1" and y as empty text.
        int end = url.indexOf('#', start);
        String part = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        for (String pair : part.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // A name without = maps to empty text, and a repeated name keeps its first position
            // with its last value.
            query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        return query;
    }
}
