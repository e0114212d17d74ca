/*
 * Parses the output value of an ad tag into one of six formats.
 */
package com.brinerix.sdk.ads.media.internal;

/**
 * The ad tag's "output=" value. PRELOAD answers the load on the LOADED event; the others on the
 * ads manager.
 */
public enum AdOutputFormat {
    DEFAULT, PRELOAD, VAST, VAST4, VMAP, XML_VAST4;

    /** Null for a value that is not one of these. */
    public static AdOutputFormat fromString(CharSequence value) {
        if (value == null) return null;
        for (AdOutputFormat format : values()) {
            // Matching ignores case, so "vast4" and "VAST4" both give VAST4, while empty or
            // unknown text matches nothing and the method returns null.
            if (format.name().equalsIgnoreCase(value.toString())) return format;
        }
        return null;
    }
}
