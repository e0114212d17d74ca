// Stands for Alibaba Cloud HTTPDNS's service region.
package com.alibaba.sdk.android.httpdns;

public enum Region { DEFAULT }
