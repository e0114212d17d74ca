/*
 * Provides the shared web call behind the login blocks, plus OTP login. callWebApi joins the
 * stored base URL and path, turns the parameters into strings, calls WebCallClient and converts
 * its callback into a suspended result. loginOtpBlock runs it on the main dispatcher, passes the
 * response to saveAuthorizedKey, then emits it.
 */
package com.solvara.ikev2.data.repository

import androidx.lifecycle.LiveDataScope
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.model.LoginResult
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.presentation.utils.saveAuthorizedKey
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Calls the web API and suspends until the callback delivers a response; failures resume with an error response.
 */
internal suspend fun <T> callWebApi(params: Map<String, Any>, noHost: Boolean, url: String, readJson: Boolean,
                   method: String, typeToken: TypeToken<Response<T>>): Response<T> {
    // Each callback path resumes with a Response, so callers receive error responses rather than
    // exceptions.
    return suspendCancellableCoroutine { continuation ->
        val p = mutableMapOf<String, String>()
        for ((key, value) in params) {
            p[key] = value.toString()
        }
        // With readJson, "api/app/" is stripped from the base, so a base ending in api/app/ plus
        // user/login/otp yields the base root plus user/login/otp.
        val fullUrl = if (noHost) {
            url
        } else {
            (if (readJson) MMKVUtils.mBaseUrl.replace("api/app/", "") else MMKVUtils.mBaseUrl) + url
        }
        WebCallClient.callApi(fullUrl, method, p) { json ->
            try {
                if (json == null) {
                    continuation.resume(Response.createError(message = "Empty response"))
                } else {
                    Timber.d("--> $json")
                    val response: Response<T> =
                        Gson().fromJson(Gson().toJson(json), typeToken.type)
                    continuation.resume(response)
                }
            } catch (ex: Exception) {
                // The toast falls back to the url when the exception has no message.
                ToastUtils.showShort(ex.message ?: "Unknown Error $url")
                continuation.resume(Response.createError(message = ex.message))
            }
        }
    }
}

/**
 * Repository function for OTP login
 */
internal suspend fun LiveDataScope<Response<LoginResult>>.loginOtpBlock(
    email: String,
    code: String
) {
    val params = mapOf("email" to email, "code" to code)
    val response = withContext(Dispatchers.Main) {
        callWebApi(params, false, "user/login/otp", false, "POST", object : TypeToken<Response<LoginResult>>() {})
    }
    response.saveAuthorizedKey()
    emit(response)
}
