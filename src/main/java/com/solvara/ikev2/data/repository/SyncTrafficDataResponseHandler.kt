/*
 * Turns a web-call callback into the result of a suspended coroutine, resuming it only through
 * Result.success. A null response resumes with an error Response. Any other response is copied
 * through Gson into a Response<Any> and resumed. An exception on that path is shown as a short
 * toast and resumed as an error Response.
 */
package com.solvara.ikev2.data.repository

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvara.ikev2.data.remote.model.Response
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

class SyncTrafficDataResponseHandler(
    private val cont: CancellableContinuation<Response<Any>>,
    private val url: String,
) : (Response<Any>?) -> Unit {

    override fun invoke(response: Response<Any>?) {
        try {

            if (response == null) {
                cont.resumeWith(
                    Result.success(
                        Response.createError(
                            message = "Empty response"
                        )
                    )
                )
            } else {
                Timber.d("--> $response")
                val type = object : TypeToken<Response<Any>>() {}.type
                val responseJson = Gson().toJson(response)
                // The Gson toJson/fromJson round trip rebuilds untyped data as Gson's default
                // types, such as maps for JSON objects.
                val data: Response<Any> = Gson().fromJson(responseJson, type)
                cont.resumeWith(Result.success(data))
            }
        } catch (e: Exception) {
            // Falls back to a text naming the url when the exception has no message.
            ToastUtils.showShort(e.message ?: "Unknown Error $url")
            cont.resumeWith(
                Result.success(
                    Response.createError(
                        message = e.message,
                    )
                )
            )
        }
    }
}
