/*
 * Sends the anonymous login request through WebCallClient.callApi and suspends until its callback
 * delivers a reply, which is returned as a Response<LoginResult>. The reply is converted by
 * serializing it to JSON with Gson and reading it back with a TypeToken for the login type. A null
 * reply yields an error response with "Empty response". Any exception during conversion shows a
 * toast and yields an error response carrying the exception message.
 */
package com.solvara.ikev2.data.repository

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.model.LoginResult
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import timber.log.Timber

/**
 * The URL is built as in callProfileApi: a full URL when noHost is set, otherwise the
 * base (minus "api/app/" if readJson) plus the path.
 */
suspend fun callLoginAnonymousApi(params: MutableMap<String, String>, noHost : Boolean,path : String,readJson : Boolean,method : String): Response<LoginResult> {
    return suspendCancellableCoroutine<Response<LoginResult>> {
            var url = ""

            if (noHost) {
                url = path
            } else {
                if (readJson) {
                    url = MMKVUtils.mBaseUrl.replace("api/app/", "")
                } else {
                    url = MMKVUtils.mBaseUrl
                }
                url = url+path
            }

            // params is only read here; the copy is a separate LinkedHashMap that keeps the
            // caller's entry order.
            val newParams: MutableMap<String, String?> = LinkedHashMap<String, String?>(params.size)
            for ((key, value1) in params) {
                newParams.put(key, value1.toString())
            }

            // handles the API response
            val callback: (Response<LoginResult>?) -> Unit = callback@{ resultCallback ->
                try {
                    if(resultCallback == null){
                        it.resume(Response.createError(message = "Empty response"))
                        return@callback
                    }
                    Timber.d("--> " + resultCallback)
                    // round-trip through JSON to convert the payload to the typed response
                    val type = object : TypeToken<Response<LoginResult>>() {}.type
                    // The TypeToken keeps LoginResult as Response's type argument, so Gson fills
                    // typed fields instead of maps.
                    val result: Response<LoginResult> = Gson().fromJson<Response<LoginResult>>(
                        Gson().toJson(resultCallback),
                        type
                    )
                    it.resume(result)
                } catch (e: Exception) {
                    // With a null exception message, the toast falls back to "Unknown Error " plus
                    // the path.
                    ToastUtils.showShort(e.message ?: "Unknown Error " + path)
                    it.resume(Response.createError(message = e.message))
                }
            }


            // call WebCallClient.callApi method
            WebCallClient.callApi(
                url,
                method,
                newParams,
                callback
            )
        }
    }
