/*
 * Loads a user profile by suspending on the callback-based WebCallClient.callApi and returning a
 * Response<UserObject>. The request URL comes from the url argument, the stored base URL and two
 * optional flags. Null results and handler exceptions are turned into error Responses instead of
 * being thrown to the caller.
 */
package com.solvara.ikev2.data.repository

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.UserObject
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.resume

suspend fun requestProfile(
    params: MutableMap<String, Any>,
    noHost: Boolean? = null,
    url: String,
    readJson: Boolean? = null,
    method: String
): Response<UserObject> {
    // Parameters are stringified with toString, so an Int 5 is sent as "5".
    val stringParams = params.mapValues { it.value.toString() }
    // noHost true sends the url unchanged. Otherwise MMKVUtils.mBaseUrl is prefixed, with
    // "api/app/" removed from it first when readJson is true.
    return suspendCancellableCoroutine { continuation ->
        WebCallClient.callApi(
            if (noHost == true) url else (if (readJson == true) MMKVUtils.mBaseUrl.replace("api/app/", "") else MMKVUtils.mBaseUrl) + url,
            method,
            stringParams,
        ) { response: Response<UserObject>? ->
            try {
                if (response == null) {
                    continuation.resume(Response.createError(message = "Empty response"))
                    return@callApi
                }
                Timber.d("--> $response")
                val responseType = object : TypeToken<Response<UserObject>>() {}.type
                val jsonStr = Gson().toJson(response)
                // The JSON round trip re-parses the payload against Response<UserObject>, so the
                // data field is typed as a UserObject.
                val res: Response<UserObject> = Gson().fromJson(jsonStr, responseType)

                continuation.resume(res)
            } catch (e: Exception) {
                // When the exception has no message, the toast names the url instead.
                ToastUtils.showShort(e.message ?: "Unknown Error $url")
                continuation.resume(
                    Response.createError(message = e.message)
                )
            }
        }
    }
}
