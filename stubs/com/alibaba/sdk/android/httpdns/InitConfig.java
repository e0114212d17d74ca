// Stands for Alibaba Cloud HTTPDNS's init options; the system-resolver stand-in keeps them only.
package com.alibaba.sdk.android.httpdns;

public class InitConfig {
    public static class Builder {
        public Builder setRegion(Region region) { return this; }
        public Builder setEnableCacheIp(boolean enable) { return this; }
        public Builder setEnableExpiredIp(boolean enable) { return this; }
        public Builder setEnableHttps(boolean enable) { return this; }
        public Builder setTimeoutMillis(int timeout) { return this; }
        /**
         * Every setter is ignored; build() returns an empty config.
         */
        public InitConfig build() { return new InitConfig(); }
    }
}
