/*
 * Sets each request's connect timeout from a stored setting, read afresh every time.
 */
package com.solvara.ikev2.presentation.utils.interceptor

import com.elnoro.utils.MMKVUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Applies the connect timeout from the launch settings (MMKVUtils.connectPullTimeout, in seconds)
 * once it is known; before that the client's own timeouts stay.
 */
class TimeOutInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val seconds = MMKVUtils.connectPullTimeout
        if (seconds <= 0) return chain.proceed(chain.request())
        // The change applies to this call only; a stored 5 gives a 5-second connect timeout, and
        // the next request reads the setting again.
        return chain.withConnectTimeout(seconds.toInt(), TimeUnit.SECONDS).proceed(chain.request())
    }
}
