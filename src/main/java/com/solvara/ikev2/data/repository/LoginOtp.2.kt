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
 * Repository function for OTP login
 */
suspend fun LiveDataScope<Response<LoginResult>>.loginOtp(
    email: String,
    code: String
) {
    val params = mapOf("email" to email, "code" to code)
    val url = "user/login/otp"
    val response = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine<Response<LoginResult>> { cont ->
            val stringParams = params.mapValues { it.value.toString() }

            WebCallClient.callApi(MMKVUtils.mBaseUrl + url, "POST", stringParams) { result ->
                try {
                    if (result == null) {
                        cont.resume(Response.createError(message = "Empty response"))
                        return@callApi
                    }

                    Timber.d("--> $result")
                    val type = object : TypeToken<Response<LoginResult>>() {}.type
                    val loginResponse = Gson().fromJson<Response<LoginResult>>(Gson().toJson(result), type)
                    cont.resume(loginResponse)
                } catch (error: Exception) {
                    ToastUtils.showShort(error.message ?: "Unknown Error $url")
                    cont.resume(Response.createError(message = error.message))
                }
            }
        }
    }
    saveAuthorizedKey(response)
    emit(response)
}
