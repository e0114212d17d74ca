/*
 * Fetches a paged list of invited users by suspending on WebCallClient.callApi until its callback
 * delivers a Response<RecordSet<UserObject>>. The URL, string parameters, null handling and
 * exception handling work the same way as in the other request functions here. Each path out of
 * the callback resumes the continuation exactly once.
 */
package com.solvara.ikev2.data.repository

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.RecordSet
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.UserObject
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.resume

suspend fun requestInviteeList(
    params: MutableMap<String, Any>,
    noHost: Boolean? = null,
    url: String,
    readJson: Boolean? = null,
    method: String
): Response<RecordSet<UserObject>> {
    // Every value becomes a string via toString before sending, e.g. true becomes "true".
    val stringParams = params.mapValues { it.value.toString() }
    // With noHost true the url is absolute. Otherwise it is joined to the stored base URL, trimmed
    // of "api/app/" when readJson is true. A null flag behaves like false.
    return suspendCancellableCoroutine { continuation ->
        WebCallClient.callApi(
            if (noHost == true) url else (if (readJson == true) MMKVUtils.mBaseUrl.replace("api/app/", "") else MMKVUtils.mBaseUrl) + url,
            method,
            stringParams,
        ) { response: Response<RecordSet<UserObject>>? ->
            try {
                // A null callback value gets no toast; it becomes an error Response with a fixed
                // message.
                if (response == null) {
                    continuation.resume(Response.createError(message = "Empty response"))
                    return@callApi
                }
                Timber.d("--> $response")
                // The TypeToken keeps both generic levels, so the JSON round trip rebuilds each
                // list item as a UserObject.
                val responseType = object : TypeToken<Response<RecordSet<UserObject>>>() {}.type
                val jsonStr = Gson().toJson(response)
                val res: Response<RecordSet<UserObject>> = Gson().fromJson(jsonStr, responseType)

                continuation.resume(res)
            } catch (e: Exception) {
                ToastUtils.showShort(e.message ?: "Unknown Error $url")
                continuation.resume(
                    Response.createError(message = e.message)
                )
            }
        }
    }
}
