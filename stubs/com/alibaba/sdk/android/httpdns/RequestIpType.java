// Stands for Alibaba Cloud HTTPDNS's address family choice.
package com.alibaba.sdk.android.httpdns;

public enum RequestIpType { v4, v6, both }
