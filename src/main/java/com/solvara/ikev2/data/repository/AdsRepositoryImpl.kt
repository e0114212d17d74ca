/*
 * Fetches reward-validation results and ad settings from a remote API by wrapping the
 * callback-based WebCallClient.callApi in suspendCancellableCoroutine, after switching to the main
 * dispatcher. Each method joins MMKVUtils.mBaseUrl with a relative path and sends its params. When
 * the callback returns, the response is written to JSON with Gson and read back into the generic
 * Response type, and the coroutine resumes with it. A null response, or an exception while
 * converting, resumes instead with Response.createError. The two reward checks return their result
 * directly, while the ad config is emitted through a LiveData builder that runs on the IO
 * dispatcher.
 */
package com.solvara.ikev2.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnoro.data.AdConfigResponse
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.ApiService
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.RewardResponse
import com.solvara.ikev2.domain.repository.AdsRepository
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

class AdsRepositoryImpl @Inject constructor() : AdsRepository {
    /**
     * Filled by field injection after construction; because it is lateinit, reading it before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiService: ApiService

    override suspend fun rewardV2Check(token: String?, duration: String): Response<RewardResponse> {
        val params = mutableMapOf<String, String>()
        // A null token is sent as an empty string, so the "token" key is always present with a
        // non-null value.
        params["token"] = token ?: ""
        params["duration"] = duration

        val url = "ads/rewarded_validate_v2"
        // noHost and readJson are fixed to false, so the request always goes to mBaseUrl with the
        // path appended, and the "api/app/" stripping branch is never taken here.
        val noHost = false
        val readJson = false

        // The request starts on the main thread, and the caller stays suspended until the callback
        // resumes the continuation or the coroutine is cancelled.
        val response = withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Response<RewardResponse>> { continuation ->
                val requestUrl = if (readJson) MMKVUtils.mBaseUrl.replace("api/app/", "") else MMKVUtils.mBaseUrl

                // Without a host the url is used as it is, else it is appended to the base url
                val fullUrl = if (noHost) {
                    url
                } else {
                    requestUrl + url
                }

                WebCallClient.callApi(fullUrl, "POST", params) { response: Response<RewardResponse>? ->
                    try {
                        response?.let {
                            Timber.d("--> $response")
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson rebuilds the nested RewardResponse rather than a plain map.
                            val type = object : TypeToken<Response<RewardResponse>>() {}.type
                            val totalRes = Gson().toJson(response)
                            // Serializing and then parsing yields a new object of the declared
                            // Response<RewardResponse> type, built from the callback's data.
                            val result: Response<RewardResponse> = Gson().fromJson(totalRes, type)
                            continuation.resume(result)
                        } ?: run {
                            // A null callback argument becomes an error response rather than an
                            // exception, so the caller always gets a Response.
                            continuation.resume(Response.createError(message = "Empty response"))
                        }
                    } catch (e: Exception) {
                        // The toast falls back to naming the URL when the exception has no
                        // message, and the error response still resumes the coroutine so it does
                        // not hang.
                        ToastUtils.showShort(e.message ?: "Unknown Error $url")
                        continuation.resume(Response.createError(message = e.message))
                    }
                }
            }
        }

        return response
    }

    /**
     * Follows exactly the same flow as rewardV2Check; only the endpoint path differs.
     */
    override suspend fun rewardV3Check(token: String?, duration: String): Response<RewardResponse> {
        val params = mutableMapOf<String, String>()
        params["token"] = token ?: ""
        params["duration"] = duration

        val url = "ads/rewarded_validate_v3"
        val noHost = false
        val readJson = false

        val response = withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Response<RewardResponse>> { continuation ->
                val requestUrl = if (readJson) MMKVUtils.mBaseUrl.replace("api/app/", "") else MMKVUtils.mBaseUrl

                val fullUrl = if (noHost) {
                    url
                } else {
                    requestUrl + url
                }

                WebCallClient.callApi(fullUrl, "POST", params) { response: Response<RewardResponse>? ->
                    try {
                        response?.let {
                            Timber.d("--> $response")
                            val type = object : TypeToken<Response<RewardResponse>>() {}.type
                            val totalRes = Gson().toJson(response)
                            val result: Response<RewardResponse> = Gson().fromJson(totalRes, type)
                            continuation.resume(result)
                        } ?: run {
                            continuation.resume(Response.createError(message = "Empty response"))
                        }
                    } catch (e: Exception) {
                        ToastUtils.showShort(e.message ?: "Unknown Error $url")
                        continuation.resume(Response.createError(message = e.message))
                    }
                }
            }
        }

        return response
    }

    /**
     * The block runs when the LiveData gains an active observer. It issues a GET with an empty
     * parameter map, hopping from IO to the main thread for the callback-based call.
     */
    override fun loadAdConfig(): LiveData<Response<AdConfigResponse>> = liveData(Dispatchers.IO) {
        val params = mutableMapOf<String, String>()
        val url = "ads/settings_v3"
        val method = "GET"
        val noHost = false
        val readJson = false
        val response = withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Response<AdConfigResponse>> { continuation ->
                val requestUrl = if (readJson) MMKVUtils.mBaseUrl.replace("api/app/", "") else MMKVUtils.mBaseUrl

                val fullUrl = if (noHost) {
                    url
                } else {
                    requestUrl + url
                }

                WebCallClient.callApi(fullUrl, method, params) { response: Response<AdConfigResponse>? ->
                    try {
                        response?.let {
                            Timber.d("--> $response")
                            val type = object : TypeToken<Response<AdConfigResponse>>() {}.type
                            val totalRes = Gson().toJson(response)
                            val result: Response<AdConfigResponse> = Gson().fromJson(totalRes, type)
                            continuation.resume(result)
                        } ?: run {
                            continuation.resume(Response.createError(message = "Empty response"))
                        }
                    } catch (e: Exception) {
                        ToastUtils.showShort(e.message ?: "Unknown Error $url")
                        continuation.resume(Response.createError(message = e.message))
                    }
                }
            }
        }
        // Emits a single value per run of the block, either the parsed config or an error
        // response.
        emit(response)
    }
}
