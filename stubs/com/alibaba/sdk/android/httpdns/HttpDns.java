// Stands for Alibaba Cloud HTTPDNS (com.aliyun.ams:alicloud-android-httpdns): init and the
// service lookup; the stand-in resolves through the system resolver.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

public class HttpDns {
    private static final HttpDnsService SERVICE = new HttpDnsService();

    public static void init(String accountId, InitConfig config) {
    }

    /**
     * One service, whatever context or account id.
     */
    public static HttpDnsService getService(Context context, String accountId) {
        return SERVICE;
    }
}
