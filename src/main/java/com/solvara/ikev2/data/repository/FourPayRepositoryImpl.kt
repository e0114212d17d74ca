/*
 * Sends two POST requests through WebCallClient: one to request a subscription and one to check
 * it. Each method turns its nullable arguments into a string map, appends an endpoint path to
 * MMKVUtils.mBaseUrl, moves to the main dispatcher and suspends until the client's callback
 * resumes it. The callback turns a null response or a thrown exception into Response.createError.
 * Otherwise it re-parses the response through Gson before returning it.
 */
package com.solvara.ikev2.data.repository

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.ApiService
import com.solvara.ikev2.data.remote.model.FourReqResponse
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.domain.repository.FourPayRepository
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

class FourPayRepositoryImpl @Inject constructor() : FourPayRepository {

    @Inject
    lateinit var apiService: ApiService

    override suspend fun getFourPayUrl(paywayId: String?, packageId: String?): Response<FourReqResponse> {
        // Null arguments are sent as empty strings, so getFourPayUrl(null, "7") posts paywayId=""
        // and packageId="7". No key is ever dropped.
        val params = mapOf(
             "paywayId" to (paywayId ?: "" ), "packageId" to (packageId ?: "")
        )


        // The call starts on the main dispatcher, and the coroutine stays suspended until the
        // callback calls resume. A resume that arrives after cancellation is discarded.
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                val url = "premium/subscription/request"
                val method = "POST"

                // The web client expects string values
                val p = params.mapValues { it.value.toString() }

                // Both flags are fixed to false, so the replace branch is never taken. finalUrl is
                // always the base URL followed by the relative path, for example a base ending in
                // api/app/ plus premium/subscription/request.
                val isAbsoluteUrl = false
                val dropApiPrefix = false
                
                val finalUrl = if (isAbsoluteUrl) url else {
                     (if (dropApiPrefix) MMKVUtils.mBaseUrl.replace("api/app/", "") else MMKVUtils.mBaseUrl) + url
                }

                WebCallClient.callApi(
                    finalUrl,
                    method,
                    p
                ) { response: Response<FourReqResponse>? ->
                    try {
                        // A null result resumes with an error Response, so the caller gets a value
                        // instead of an exception.
                        if (response == null) {
                            continuation.resume(Response.createError(message = "Empty response"))
                            return@callApi
                        }

                        Timber.d("--> $response")

                        // Serializing and parsing back with the full generic type makes Gson build
                        // the result against Response<FourReqResponse>.
                        val typeToken = object : TypeToken<Response<FourReqResponse>>() {}.type
                        val gson = Gson()
                        val json = gson.toJson(response)
                        val data = gson.fromJson<Response<FourReqResponse>>(json, typeToken)
                        continuation.resume(data)
                    } catch (e: Exception) {
                        // A failure in logging or in the Gson round trip shows a toast and resumes
                        // with an error carrying e.message. If the exception has no message, the
                        // toast names the path instead.
                        ToastUtils.showShort(e.message ?: "Unknown Error $url")
                        continuation.resume(Response.createError(message = e.message))
                    }
                }
            }
        }

    }

    /**
     * Follows the same flow as getFourPayUrl, but posts only transactionId (null becomes "") to
     * premium/subscription/check.
     */
    override suspend fun checkSubscribe(transactionId: String?): Response<FourReqResponse> {
        val params = mapOf(
            "transactionId" to (transactionId ?: "")
        )
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                val url = "premium/subscription/check"
                val method = "POST"
                val p = params.mapValues { it.value.toString() }
                val isAbsoluteUrl = false
                val dropApiPrefix = false
                val finalUrl = if (isAbsoluteUrl) url else {
                    (if (dropApiPrefix) MMKVUtils.mBaseUrl.replace("api/app/", "") else MMKVUtils.mBaseUrl) + url
                }
                WebCallClient.callApi(
                    finalUrl,
                    method,
                    p
                ) { response: Response<FourReqResponse>? ->
                    try {
                        if (response == null) {
                            continuation.resume(Response.createError(message = "Empty response"))
                            return@callApi
                        }
                        Timber.d("--> $response")
                        val typeToken = object : TypeToken<Response<FourReqResponse>>() {}.type
                        val gson = Gson()
                        val json = gson.toJson(response)
                        val data = gson.fromJson<Response<FourReqResponse>>(json, typeToken)
                        continuation.resume(data)
                    } catch (e: Exception) {
                        ToastUtils.showShort(e.message ?: "Unknown Error $url")
                        continuation.resume(Response.createError(message = e.message))
                    }
                }
            }
        }
    }
}
