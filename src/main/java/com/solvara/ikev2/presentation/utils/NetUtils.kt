/*
 * Reports whether JVM system properties name both an HTTP proxy host and port.
 */
package com.solvara.ikev2.presentation.utils

import android.text.TextUtils

object NetUtils {

    fun isWifiProxy(): Boolean  {
        val proxyHost: String? = System.getProperty("http.proxyHost")
        val proxyPortStr: String? = System.getProperty("http.proxyPort")
        // A missing port becomes -1, which makes the result false.
        val proxyPort: Int = if (proxyPortStr != null) Integer.parseInt(proxyPortStr) else -1
        return (!TextUtils.isEmpty(proxyHost) && proxyPort != -1)
    }

}
