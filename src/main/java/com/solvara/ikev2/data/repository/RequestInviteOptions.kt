/*
 * Fetches invite options by wrapping the callback-based WebCallClient.callApi in a suspending
 * call, so the coroutine waits for the callback and returns a Response<InviteOptions>. Failures
 * come back as error Responses: a null callback value or an exception in the handler does not
 * propagate.
 */
package com.solvara.ikev2.data.repository

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.model.InviteOptions
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.resume

suspend fun requestInviteOptions(
    params: MutableMap<String, Any>,
    noHost: Boolean? = null,
    url: String,
    readJson: Boolean? = null,
    method: String
): Response<InviteOptions> {
    // Values are flattened with toString, so an Int 5 is sent as "5".
    val stringParams = params.mapValues { it.value.toString() }
    // Only a true flag counts. With noHost the url is used alone. Otherwise it is appended to
    // MMKVUtils.mBaseUrl, and readJson first removes "api/app/" from that base.
    return suspendCancellableCoroutine { continuation ->
        WebCallClient.callApi(
            if (noHost == true) url else (if (readJson == true) MMKVUtils.mBaseUrl.replace("api/app/", "") else MMKVUtils.mBaseUrl) + url,
            method,
            stringParams,
        ) { response: Response<InviteOptions>? ->
            try {
                if (response == null) {
                    continuation.resume(Response.createError(message = "Empty response"))
                    return@callApi
                }
                Timber.d("--> $response")
                // Serialises the response and parses it again with the full generic type, so
                // nested data ends up as InviteOptions rather than whatever the erased callback
                // type held.
                val responseType = object : TypeToken<Response<InviteOptions>>() {}.type
                val jsonStr = Gson().toJson(response)
                val res: Response<InviteOptions> = Gson().fromJson(jsonStr, responseType)

                continuation.resume(res)
            } catch (e: Exception) {
                // Shows the error as a toast, then still resumes so the caller is not left
                // suspended.
                ToastUtils.showShort(e.message ?: "Unknown Error $url")
                continuation.resume(
                    Response.createError(message = e.message)
                )
            }
        }
    }
}
