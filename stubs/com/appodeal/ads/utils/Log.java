// Stand-in for the Appodeal SDK (not served by any registry): plain, no network; log level setting.
package com.appodeal.ads.utils;

public final class Log {
    private Log() { }

    public enum LogLevel { none, debug, verbose }
}
