/*
 * Fetches launch data and a version config through WebCallClient and turns each callback response
 * into a typed Response using Gson. Both public calls go through callWebApi, which builds the URL
 * from the base URL stored in MMKVUtils. callWebApi runs the call on the main thread and suspends
 * until the callback fires. A null response or a parsing failure resumes with an error Response
 * rather than throwing, so callers check the Response itself.
 */
package com.solvara.ikev2.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.ApiService
import com.solvara.ikev2.data.remote.model.LaunchResult
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.VersionConfig
import com.solvara.ikev2.domain.repository.CommonRepository
import com.solvara.ikev2.presentation.utils.DeviceUtils
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import java.lang.reflect.Type
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

class CommonRepositoryImpl @Inject constructor() : CommonRepository {
    @Inject
    lateinit var apiService: ApiService

    // Runs the web call on the main thread and re-parses the callback's response into the requested type.
    private suspend fun <T> callWebApi(
        url: String,
        method: String,
        readJson: Boolean? = false,
        noHost: Boolean? = false,
        params: Map<String, Any>,
        type: Type
    ): Response<T> {
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                val fullUrl = if (noHost == true) url else {
                    // With readJson the api/app/ segment is removed from the base URL, so JSON
                    // paths hang off the host root instead of the app API prefix.
                    val baseUrl = if (readJson == true) {
                        MMKVUtils.mBaseUrl.replace("api/app/", "")
                    } else {
                        MMKVUtils.mBaseUrl
                    }
                    baseUrl + url
                }
                // The client takes string values, so every parameter is passed through toString.
                val stringParams = params.mapValues {
                    it.value.toString()

                }

                WebCallClient.callApi(fullUrl, method, stringParams) { response ->
                    try {
                        if (response == null) {
                            continuation.resume(Response.createError(message = "Empty response"))
                            return@callApi
                        }

                        Timber.d("--> $response")

                        // The callback value is untyped, so it is serialised back to JSON and
                        // re-read with the caller's full generic type, which is erased at runtime.
                        val model: Response<T> = Gson().fromJson(Gson().toJson(response), type)
                        continuation.resume(model)
                    } catch (e: Exception) {
                        // A failure is shown as a toast and still resumes the continuation, so the
                        // caller is never left suspended.
                        ToastUtils.showShort(e.message ?: "Unknown Error $url")
                        continuation.resume(Response.createError(message = e.message))
                    }
                }

            }
        }
    }

    override fun launch(): LiveData<Response<LaunchResult>> =
        liveData(Dispatchers.IO) {
            val result = callWebApi<LaunchResult>(
                url = "launch",
                method = "GET",
                params = mapOf(),
                type = object
                    : TypeToken<Response<LaunchResult>>() {}.type
            )
            emit(result)
        }

    override suspend fun loadVersionConfig(): VersionConfig? {
        // Only the data field is returned, so any error message in the Response is dropped.
        return callWebApi<VersionConfig>(url = "data/version/app.sfssinc.safevpn/release/${DeviceUtils.env}.json",
            method = "GET",
            readJson = true,
            params = mapOf(),
            type = object
                : TypeToken<Response<VersionConfig>>() {}.type
        ).data
    }
}
