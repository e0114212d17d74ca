/*
 * Fetches server data from a remote backend and returns it as typed `Response` objects. Four of
 * the five calls go through `WebCallClient.callApi`, whose callback is bridged into a coroutine
 * with `suspendCancellableCoroutine` after switching to the main dispatcher. Each raw reply is
 * re-serialised with Gson into the expected generic type, and any null reply or thrown exception
 * becomes a `Response.createError` instead of propagating. Every URL is built from
 * `MMKVUtils.mBaseUrl` at call time, and only `loadDomainConfig` uses the injected Retrofit
 * `apiService`.
 */
package com.solvara.ikev2.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.ApiService
import com.solvara.ikev2.data.remote.model.DomainConfigObject
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.ServerObject
import com.solvara.ikev2.domain.repository.ServerRepository
import com.solvara.ikev2.logic.event.NonAuthorizedEvent
import com.solvara.ikev2.logic.event.PendingActionEvent
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import retrofit2.await
import timber.log.Timber

/**
 * The constructor takes nothing, yet `apiService` is field-injected, so an instance built by hand
 * outside the injector fails on its first `loadDomainConfig` call.
 */
class ServerRepositoryImpl @Inject constructor() : ServerRepository {
    /**
     * Reading this before injection throws `UninitializedPropertyAccessException`, and no other
     * member reads it.
     */
    @Inject lateinit var apiService: ApiService
    /**
     * The `liveData` builder starts this block on IO when the result is first observed and emits
     * exactly one value, either the parsed list or an error response.
     */
    override fun getServerList(): LiveData<Response<List<ServerObject>>> = liveData(Dispatchers.IO) {
        val params = mutableMapOf<String, Any?>()
        // The path is appended directly, so the base URL must already end with a separator or the
        // path merges into its last segment.
        val url = MMKVUtils.mBaseUrl + "server/list"
        emit(withContext(Dispatchers.Main) {
            // The callback must resume exactly once on every path, because a second resume throws
            // `IllegalStateException`.
            suspendCancellableCoroutine<Response<List<ServerObject>>> { cont ->
                WebCallClient.callApi(url, "GET", params.mapValues { it.value.toString() }) { response ->
                    try {
                        if (response == null) {
                            cont.resume(Response.createError<List<ServerObject>>(message = "Empty response"))
                            // Returning here keeps the parsing below from running and resuming a
                            // second time.
                            return@callApi
                        }
                        Timber.d("--> $response")
                        val type = object : TypeToken<Response<List<ServerObject>>>() {}.type
                        // `response` arrives untyped, so it is written back to JSON and parsed
                        // with the `TypeToken` to keep the generic `List<ServerObject>` type,
                        // which a plain class literal would lose to erasure.
                        val result: Response<List<ServerObject>> = Gson().fromJson(Gson().toJson(response), type)
                        cont.resume(result)
                    } catch (e: Exception) {
                        ToastUtils.showShort(e.message ?: "Unknown Error server/list")
                        cont.resume(Response.createError<List<ServerObject>>(message = e.message))
                    }
                }
            }
        })
    }

    override fun getServerRegions(): LiveData<Response<List<ServerObject>>> = liveData(Dispatchers.IO) {
        // These two values are fixed strings sent on every regions request, whatever build is
        // running.
        val params = mutableMapOf(
            "bundleId" to "app.example.vpnclient",
            "appVersion" to "2.1.2"
        )
        val url = MMKVUtils.mBaseUrl + "server/regions"
        emit(withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Response<List<ServerObject>>> { cont ->
                WebCallClient.callApi(url, "GET", params.mapValues { it.value.toString() }) { response ->
                    try {
                        if (response == null) {
                            cont.resume(Response.createError<List<ServerObject>>(message = "Empty response"))
                            return@callApi
                        }
                        Timber.d("--> $response")
                        val type = object : TypeToken<Response<List<ServerObject>>>() {}.type
                        val result: Response<List<ServerObject>> = Gson().fromJson(Gson().toJson(response), type)
                        cont.resume(result)
                    } catch (e: Exception) {
                        ToastUtils.showShort(e.message ?: "Unknown Error server/regions")
                        cont.resume(Response.createError<List<ServerObject>>(message = e.message))
                    }
                }
            }
        })
    }

    /**
     * Retrofit's `await` throws `HttpException` for non-2xx replies and rethrows network failures,
     * so callers must catch these; only an empty body gives null.
     */
    override suspend fun loadDomainConfig(url: String?): DomainConfigObject? {
        // await on a Call<T?> yields null when the body is empty, rather than throwing.
        return apiService.loadDomainConfig(url).await()
    }

    /**
     * `premium` is sent as the text "true" or "false" through `toString`.
     */
    override suspend fun getServer(countryCode: String?, state: String?, premium: Boolean): Response<ServerObject> {
        val params = mutableMapOf(
            "countryCode" to countryCode,
            "state" to state,
            "premium" to premium
        )
        val url = MMKVUtils.mBaseUrl + "server/extract"
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Response<ServerObject>> { cont ->
                WebCallClient.callApi(url, "GET", params.mapValues { it.value?.toString() }) { response ->
                    try {
                        if (response == null) {
                            cont.resume(Response.createError<ServerObject>(message = "Empty response"))
                            return@callApi
                        }
                        Timber.d("--> $response")
                        val type = object : TypeToken<Response<ServerObject>>() {}.type
                        val result: Response<ServerObject> = Gson().fromJson(Gson().toJson(response), type)
                        cont.resume(result)
                    } catch (e: Exception) {
                        ToastUtils.showShort(e.message ?: "Unknown Error server/extract")
                        cont.resume(Response.createError<ServerObject>(message = e.message))
                    }
                }
            }
        }
    }

    override suspend fun connectionCheck(
        token: String?,
        countryCode: String?,
        state: String?
    ): Response<ServerObject> {
        val params = mutableMapOf(
            "token" to (token ?: ""),
            "countryCode" to countryCode,
            "state" to state
        )
        val url = MMKVUtils.mBaseUrl + "server/connect_check"
        // The result is held instead of returned directly so that the status check below runs
        // before the caller gets it.
        val resp = withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Response<ServerObject>> { cont ->
                WebCallClient.callApi(url, "POST", params.mapValues { it.value?.toString() }) { response ->
                    try {
                        if (response == null) {
                            cont.resume(Response.createError<ServerObject>(message = "Empty response"))
                            return@callApi
                        }
                        Timber.d("--> $response")
                        val type = object : TypeToken<Response<ServerObject>>() {}.type
                        val result: Response<ServerObject> = Gson().fromJson(Gson().toJson(response), type)
                        cont.resume(result)
                    } catch (e: Exception) {
                        ToastUtils.showShort(e.message ?: "Unknown Error server/connect_check")
                        cont.resume(Response.createError<ServerObject>(message = e.message))
                    }
                }
            }
        }
        // On 401 the event tells subscribers which action to retry after authorisation, yet the
        // 401 response is still returned, so the caller sees the failure as well.
        if (resp.code == 401) {
            EventBus.getDefault().post(NonAuthorizedEvent(PendingActionEvent.CONNECTION_CHECK))
        }
        return resp
    }
}
