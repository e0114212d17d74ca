// Stands for Alibaba Cloud HTTPDNS's log switch and logger.
package com.alibaba.sdk.android.httpdns.log;

public class HttpDnsLog {
    public interface ILogger {
        void log(String msg);
    }

    private static boolean enabled;
    private static ILogger logger;

    public static void enable(boolean enable) {
        enabled = enable;
    }

    /**
     * Stored only; this stub never logs.
     */
    public static void setLogger(ILogger l) {
        logger = l;
    }
}
