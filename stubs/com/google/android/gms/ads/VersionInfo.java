// Stand-in for Google Mobile Ads (com.google.android.gms.ads, no usable version served): plain ads that load and show.
package com.google.android.gms.ads;

public class VersionInfo {
    private final int major;

    public VersionInfo(int major) { this.major = major; }

    public int getMajorVersion() { return major; }
}
