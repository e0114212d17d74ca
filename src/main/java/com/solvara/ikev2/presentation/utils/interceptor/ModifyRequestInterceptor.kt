/*
 * Rewrites the User-Agent of every outgoing request, then passes it down the chain.
 */
package com.solvara.ikev2.presentation.utils.interceptor

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the app's own user agent instead of OkHttp's.
 */
class ModifyRequestInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces any existing value instead of adding a second header.
        val request = chain.request().newBuilder()
            .header("User-Agent", HashRequestObject().getUserAgent())
            .build()
        return chain.proceed(request)
    }
}
