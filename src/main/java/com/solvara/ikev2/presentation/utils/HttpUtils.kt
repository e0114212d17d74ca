/*
 * Wraps a callback-based web client in a suspending call that builds the URL from a stored base
 * URL, stringifies the parameters and parses the reply into a typed Response. The LiveData helper
 * runs that call and emits its single result.
 */
package com.solvara.ikev2.presentation.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend inline fun <reified T> callWebApi(
    url: String,
    method: String = "GET",
    params: Map<String, Any> = mapOf(),
    noHost: Boolean? = false,
    readJson: Boolean? = false,
): Response<T> {

    return withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { coroutine ->
            val bodyMap = mutableMapOf<String, String>()
            // Each value is turned into text with toString, so the number 5 is sent as "5".
            params.forEach { (key, value) ->
                bodyMap[key] = value.toString()
            }
            // noHost: url is absolute; readJson: strip the "api/app/" part from the base url
            val fullUrl =
                if (noHost == true) url else (if (readJson == true) MMKVUtils.mBaseUrl.replace(
                    "api/app/",
                    ""
                ) else MMKVUtils.mBaseUrl) + url
            WebCallClient.callApi(fullUrl, method, bodyMap) {
                try {
                    if (it == null) {
                        // A null reply resumes with an error Response instead of throwing.
                        coroutine.resume(Response.createError(message = "Empty response"))
                        return@callApi
                    }
                    Timber.d("--> $it")
                    // The anonymous TypeToken keeps the reified T, so Gson sees Response<T> rather
                    // than an erased type.
                    val responseType = object : TypeToken<Response<T>>() {}.type
                    // The reply is serialized back to JSON and reparsed to map it onto
                    // Response<T>.
                    val result = Gson().fromJson<Response<T>>(Gson().toJson(it), responseType)
                    coroutine.resume(result)
                } catch (ex: java.lang.Exception) {
                    // A failure shows a toast with the message, or with the url when there is no
                    // message, then resumes with an error Response.
                    ToastUtils.showShort(ex.message ?: "Unknown Error $url")
                    coroutine.resume(Response.createError(message = ex.message))
                }
            }
        }
    }
}

inline fun <reified T> callWebApiLiveData(
    url: String,
    method: String = "GET",
    params: Map<String, Any> = mapOf(),
): LiveData<Response<T>> {
    // noHost and readJson keep their false defaults here, so the url is appended to the stored
    // base URL.
    return liveData<Response<T>>(Dispatchers.IO) {
        val response = callWebApi<T>(url, method, params)
        emit(response)
    }
}
