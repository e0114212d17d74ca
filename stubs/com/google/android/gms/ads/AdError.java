// Stand-in for Google Mobile Ads (com.google.android.gms.ads, no usable version served): plain ads that load and show.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) { this.message = message; }

    public String getMessage() { return message; }

    @Override
    public String toString() { return "AdError{" + message + "}"; }
}
