// Stand-in for the Appodeal SDK (not served by any registry): plain, no network; preferred native media content type (only what the app uses).
package com.appodeal.ads;

public enum NativeMediaViewContentType {
    Auto
}
