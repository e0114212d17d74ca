/*
 * Sends a web request and suspends until it answers: params are turned into strings, the URL is
 * built from noHost, readJson and the stored base URL, and the coroutine stays suspended until the
 * SubscriptionResponseCallback built from cont and url resumes it.
 */
package com.solvara.ikev2.data.repository

import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun subscriptionWebApi(
    params: Map<String, Any>,
    noHost: Boolean? = false,
    url: String,
    readJson: Boolean? = false,
    method: String,
): Response<Any> = suspendCancellableCoroutine { cont ->
    val stringParams: MutableMap<String, String?> = mutableMapOf()
    // Each value is stringified with toString(), so nested maps or lists arrive as their
    // toString() text.
    for ((key, value) in params) {
        stringParams[key] = value.toString()
    }
    // noHost: url is already complete; readJson: base URL without the "api/app/" part
    WebCallClient.callApi(
        if (noHost == true) url else {
            if (readJson == true) {
                // Every "api/app/" occurrence is removed, e.g. base "host/api/app/" plus url
                // "a.json" gives "host/a.json".
                MMKVUtils.mBaseUrl.replace("api/app/", "") + url
            } else {
                MMKVUtils.mBaseUrl + url
            }
        },
        method,
        stringParams,
        handler = SubscriptionResponseCallback(cont, url)
    )
}
