/*
 * Sends a traffic-sync web request with stringified params to a URL chosen from noHost, readJson
 * and the stored base URL. The coroutine stays suspended until SyncTrafficDataResponseHandler
 * resumes it with a Response.
 */
package com.solvara.ikev2.data.repository

import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun syncTrafficDataWebApi(
    params: Map<String, Any>,
    noHost: Boolean? = false,
    url: String,
    readJson: Boolean? = false,
    method: String,
): Response<Any> = suspendCancellableCoroutine { cont ->
    val stringParams: MutableMap<String, String?> = mutableMapOf()
    for ((key, value) in params) {
        stringParams[key] = value.toString()
    }
    // noHost: url is already complete; readJson: base URL without the "api/app/" part
    WebCallClient.callApi(
        if (noHost == true) url else {
            if (readJson == true) {
                MMKVUtils.mBaseUrl.replace("api/app/", "") + url
            } else {
                MMKVUtils.mBaseUrl + url
            }
        },
        method,
        stringParams,
        handler = SyncTrafficDataResponseHandler(cont, url)
    )
}
