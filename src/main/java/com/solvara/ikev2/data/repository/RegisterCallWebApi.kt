/*
 * Suspends the caller until WebCallClient answers a register request, then resumes with a
 * Response<UserObject>. All parameter values are sent as strings. The callback result is re-parsed
 * through Gson, and a null result or any exception resumes with an error response rather than
 * throwing. An exception also shows a toast with its message, or with the url when there is no
 * message.
 */
package com.solvara.ikev2.data.repository

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.UserObject
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Coroutine-based web API call for register endpoints that returns UserObject
 */
suspend fun registerCallWebApi(
    params: Map<String, Any>,
    noHost: Boolean?,
    url: String,
    readJson: Boolean?,
    method: String
): Response<UserObject> {
    return suspendCancellableCoroutine { cont ->
        val stringParams = params.mapValues { it.value.toString() }

        // The URL is chosen in this order: noHost true uses url as given. Otherwise readJson true
        // strips every api/app/ from the base URL before appending url.
        WebCallClient.callApi(
            if (noHost == true) url else (if (readJson == true) MMKVUtils.mBaseUrl.replace("api/app/", "") else MMKVUtils.mBaseUrl) + url,
            method,
            stringParams
        ) { result ->
            try {
                if (result == null) {
                    cont.resume(Response.createError(message = "Empty response"))
                    // Returning here means the continuation is resumed only once for an empty
                    // result.
                    return@callApi
                }

                Timber.d("--> $result")
                val type = object : TypeToken<Response<UserObject>>() {}.type
                val response = Gson().fromJson<Response<UserObject>>(Gson().toJson(result), type)
                cont.resume(response)
            } catch (error: Exception) {
                ToastUtils.showShort(error.message ?: "Unknown Error $url")
                cont.resume(Response.createError(message = error.message))
            }
        }
    }
}
