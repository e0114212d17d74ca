/*
 * Serves as the completion callback that turns a raw subscription response into the value a
 * suspended caller resumes with. It re-parses the result through Gson as Response<Any>. On a null
 * result or any exception it resumes with an error response, and an exception also shows a toast
 * with its message or the url.
 */
package com.solvara.ikev2.data.repository

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvara.ikev2.data.remote.model.Response
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

/**
 * Callback handler for subscription API responses
 */
class SubscriptionResponseCallback(
    private val cont: CancellableContinuation<Response<Any>>,
    private val url: String
) : (Response<Any>?) -> Unit {
    override fun invoke(result: Response<Any>?) {
        try {
            if (result == null) {
                cont.resume(Response.createError(message = "Empty response"))
                // Returning here keeps the continuation from being resumed twice.
                return
            }

            Timber.d("--> $result")
            val type = object : TypeToken<Response<Any>>() {}.type
            val response = Gson().fromJson<Response<Any>>(
                Gson().toJson(result),
                type
            )
            cont.resume(response)
        } catch (error: Exception) {
            ToastUtils.showShort(error.message ?: "Unknown Error $url")
            cont.resume(Response.createError(message = error.message))
        }
    }
}
