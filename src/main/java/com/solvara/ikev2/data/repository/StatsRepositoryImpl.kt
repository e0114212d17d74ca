/*
 * Fetches the user's invite and traffic statistics with GET requests through WebCallClient and
 * exposes each result as LiveData. Each method builds the full URL from the stored base URL, then
 * switches to the main dispatcher. It suspends there until the client's callback delivers a
 * response. The callback rebuilds the response through Gson into the typed Response, or resumes
 * with an error Response when the data is null or an exception is thrown.
 */
package com.solvara.ikev2.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.ApiService
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.UserInviteStats
import com.solvara.ikev2.data.remote.model.UserTrafficStats
import com.solvara.ikev2.domain.repository.StatsRepository
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

class StatsRepositoryImpl @Inject constructor() : StatsRepository {

    @Inject
    lateinit var apiService: ApiService

    /**
     * The liveData block runs on IO once the LiveData gains an active observer and emits exactly
     * one Response per run.
     */
    override fun getUserInviteStats(): LiveData<Response<UserInviteStats>> =
        liveData(Dispatchers.IO) {
        val url = "user/invite/stats"
        val method = "GET"
        val params = emptyMap<String, Any>()
        // Both flags are fixed to false, so fullUrl is always mBaseUrl followed directly by
        // "user/invite/stats", and the stored base URL needs its own trailing slash for the path
        // to join correctly.
        val noHost: Boolean? = false
        val readJson: Boolean? = false
        // The request is started with the main dispatcher, and the coroutine stays suspended until
        // the callback resumes it.
        val result = withContext(Dispatchers.Main) {
            // Each callback branch calls resume exactly once, since a second resume on the same
            // continuation throws; if the callback never fires, the coroutine waits until the
            // liveData scope is cancelled.
            suspendCancellableCoroutine<Response<UserInviteStats>> {
                val stringParams = params.mapValues { entry -> entry.value.toString() }
                // Relative paths are resolved against the stored base URL
                val fullUrl = if (noHost == true) url else (if (readJson == true) {
                    // When readJson is true, the "api/app/" segment is removed from the base URL
                    // before the path is appended.
                    MMKVUtils.mBaseUrl.replace("api/app/", "")
                } else {
                    MMKVUtils.mBaseUrl
                }) + url
                WebCallClient.callApi(fullUrl, method, stringParams) { data: Response<UserInviteStats>? ->
                        try {
                            if (data == null) {
                                it.resume(Response.createError(message = "Empty response"))

                            } else {
                                Timber.d("--> $data")
                                // The TypeToken carries the full generic type
                                // Response<UserInviteStats>, which a plain class reference would
                                // lose to erasure.
                                val type =
                                    object : TypeToken<Response<UserInviteStats>>() {}.type
                                // Serialising data to JSON and parsing it back makes Gson build
                                // the result against that full type.
                                @Suppress("UNCHECKED_CAST") val finalData =
                                    Gson().fromJson(
                                        Gson().toJson(data),
                                        type
                                    ) as Response<UserInviteStats>
                                it.resume(finalData)
                            }
                        } catch (e: Exception) {
                            // Any failure in the rebuild shows a toast, falling back to a text
                            // naming the path when the exception has no message, and still resumes
                            // with an error Response so the emit below runs.
                            ToastUtils.showShort(e.message ?: "Unknown Error $url")
                            it.resume(Response.createError(message = e.message))
                        }
                    }
            }
        }
        emit(result)
    }

    /**
     * This method follows the same steps as getUserInviteStats with a different path and result
     * type, so changes to one usually need mirroring in the other.
     */
    override fun getUserTrafficStatsCurrent(): LiveData<Response<UserTrafficStats>> {
        return liveData(Dispatchers.IO) {
            val url = "user/traffic_stats/current"
            val method = "GET"
            val params = emptyMap<String, Any>()
            val noHost: Boolean? = false
            val readJson: Boolean? = false
            val result = withContext(Dispatchers.Main) {
                suspendCancellableCoroutine<Response<UserTrafficStats>> {
                    val stringParams = params.mapValues { entry -> entry.value.toString() }
                    // Relative paths are resolved against the stored base URL
                    val fullUrl = if (noHost == true) url else (if (readJson == true) {
                        MMKVUtils.mBaseUrl.replace("api/app/", "")
                    } else {
                        MMKVUtils.mBaseUrl
                    }) + url
                    WebCallClient.callApi(fullUrl, method, stringParams) { data: Response<UserTrafficStats>? ->
                            try {
                                if (data == null) {
                                    it.resume(Response.createError(message = "Empty response"))

                                } else {
                                    Timber.d("--> $data")
                                    val type =
                                        object : TypeToken<Response<UserTrafficStats>>() {}.type
                                    @Suppress("UNCHECKED_CAST") val finalData =
                                        Gson().fromJson(
                                            Gson().toJson(data),
                                            type
                                        ) as Response<UserTrafficStats>
                                    it.resume(finalData)
                                }
                            } catch (e: Exception) {
                                ToastUtils.showShort(e.message ?: "Unknown Error $url")
                                it.resume(Response.createError(message = e.message))
                            }
                        }
                }
            }
            // Observers receive this single Response, either the rebuilt payload or an error made
            // by Response.createError.
            emit(result)
        }
    }
}
