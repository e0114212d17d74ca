/*
 * Fetches the payment channels for a country by turning a callback-based web call into a
 * suspending result. The URL is built from the stored base URL and a fixed endpoint, and the call
 * is started on the main dispatcher. The callback's JSON is run through Gson into a typed
 * Response. Failures inside the callback give an error Response, other exceptions give null, and
 * cancellation goes on to the caller.
 */
package com.solvara.ikev2.data.repository

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.ApiService
import com.solvara.ikev2.data.remote.model.ChannelResponse
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.domain.repository.PayChannelRepository
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import timber.log.Timber

class PayChannelRepositoryImpl @Inject constructor() : PayChannelRepository {
    @Inject
    lateinit var apiService: ApiService

    override suspend fun getPayChannels(countryCode: String?): Response<ChannelResponse>? {
        // A null country code is sent as an empty string, so null becomes the pair countryCode to
        // "".
        val code = countryCode ?: ""
        return try {
            val postData = mapOf("countryCode" to code)
            // Both flags are false, so the URL below becomes MMKVUtils.mBaseUrl followed by
            // premium/payway/list, with nothing stripped.
            val isResetUrl: Boolean? = false
            val isReadJson: Boolean? = false
            val api = "premium/payway/list"
            val fixedType = "GET"

            withContext(Dispatchers.Main) {
                // The coroutine stays suspended until the callback resumes the continuation.
                suspendCancellableCoroutine<Response<ChannelResponse>> { continuation ->

                    val postDataMap = postData.mapValues { it.value.toString() }
                    WebCallClient.callApi(
                        if (isResetUrl == true) api else "${if (isReadJson == true) MMKVUtils.mBaseUrl.replace("api/app/", "") else MMKVUtils.mBaseUrl}$api",
                        fixedType,
                        postDataMap
                    ) { response ->
                        try {
                            // Handle null response
                            if (response == null) {
                                continuation.resume(Response.createError(message = "Empty response"))
                                // Leaving here keeps the continuation from being resumed a second
                                // time by the parsing step below.
                                return@callApi
                            }

                            response.let { json ->
                                // Debugging the JSON response
                                Timber.d("--> $json")
                                val type = object : TypeToken<Response<ChannelResponse>>() {}.type

                                // The callback value is serialized back to JSON and parsed with
                                // the TypeToken, so the generic ChannelResponse type is kept.
                                val apiResponse: Response<ChannelResponse> = Gson().fromJson(Gson().toJson(json), type)
                                continuation.resume(apiResponse)
                            }
                        } catch (e: Exception) {
                            // Show the error and resume with an error response
                            ToastUtils.showShort(e.message ?: "Unknown Error $api")
                            // After the toast, the exception reaches the caller as an error
                            // Response rather than being thrown.
                            continuation.resume(Response.createError(message = e.message))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation goes on to the caller; any other exception gives null instead of an
            // error Response.
            if (e is CancellationException) throw e
            null
        }
    }
}
