/*
 * Fetches premium package lists and reports completed purchases by wrapping a callback-based web
 * client in coroutines. Each public method builds a liveData block on the IO dispatcher, switches
 * to Main to run callApi, and emits the one Response it gets back. callApi picks the URL, waits
 * for the client's callback, and turns the raw result into a typed Response through a Gson round
 * trip. Null results and exceptions become error responses rather than being thrown.
 */
package com.solvara.ikev2.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.ApiService
import com.solvara.ikev2.data.remote.model.PackageListObject
import com.solvara.ikev2.data.remote.model.PackageObject
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.domain.repository.PremiumRepository
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Implementation of PremiumRepository that provides premium-related functionality
 */
class PremiumRepositoryImpl @Inject constructor() : PremiumRepository {
    // Inject the API service dependency
    @Inject
    lateinit var apiService: ApiService

    /**
     * Helper function to make API calls with proper coroutine handling.
     * The request goes to the stored base URL plus [endMethod], unless [noHost] is true;
     * with [readJson] true the "api/app/" part is removed from the base URL.
     */
    private suspend inline fun <reified T> callApi(
        endMethod: String,
        methodtype: String,
        params: Map<String, Any>,
        noHost: Boolean? = false,
        readJson: Boolean? = false
    ): Response<T> = suspendCancellableCoroutine { continuation ->
        // Convert params to string map for API call
        val requestParams = params.mapValues { it.value.toString() }

        // With noHost true, endMethod is used as the whole URL. Otherwise it is appended to
        // MMKVUtils.mBaseUrl, and readJson true first strips "api/app/" from that base.
        val requestUrl = if (noHost == true) {
            endMethod
        } else {
            (if (readJson == true) MMKVUtils.mBaseUrl.replace("api/app/", "") else MMKVUtils.mBaseUrl) + endMethod
        }

        // Every branch of the callback resumes the continuation, so the suspended caller receives
        // a Response instead of an exception.
        WebCallClient.callApi(
            requestUrl,
            methodtype,
            requestParams
        ) { result ->
            try {
                // A null result becomes an error Response with message "Empty response".
                // return@callApi leaves only the callback lambda.
                if (result == null) {
                    continuation.resume(Response.createError<T>(message = "Empty response"))
                    return@callApi
                }

                Timber.d("--> $result")
                // The reified T lets TypeToken capture the full generic type, for example
                // Response<List<PackageObject>>. The raw result is serialized back to JSON and
                // parsed into that shape.
                val type = object : TypeToken<Response<T>>() {}.type
                val response = Gson().fromJson<Response<T>>(Gson().toJson(result), type)
                continuation.resume(response)
            } catch (e: Exception) {
                // On failure, a short toast shows the exception message, or names the endpoint
                // when there is none. The coroutine then resumes with an error Response carrying
                // that message.
                ToastUtils.showShort(e.message ?: "Unknown Error $endMethod")
                continuation.resume(Response.createError<T>(message = e.message))
            }
        }
    }

    override fun getPackageList(): LiveData<Response<List<PackageObject>>> {
        val params = emptyMap<String, Any>()
        return liveData(Dispatchers.IO) {
            // callApi runs on the Main dispatcher, and the block stays suspended until the
            // callback resumes it.
            val result = withContext(Dispatchers.Main) {
                callApi<List<PackageObject>>(
                    endMethod = "premium/package/list",
                    methodtype = "GET",
                    params
                )
            }
            emit(result)
        }
    }

    override fun getPackageListV2(): LiveData<Response<List<PackageObject>>> {
        val params = emptyMap<String, Any>()
        return liveData(Dispatchers.IO) {
            val result = withContext(Dispatchers.Main) {
                callApi<List<PackageObject>>(
                    endMethod = "premium/v2/package/list",
                    methodtype = "GET",
                    params
                )
            }
            emit(result)
        }
    }

    /**
     * Unlike the first two versions, the v3 endpoint is parsed into a single PackageListObject
     * rather than a list.
     */
    override fun getPackageListV3(): LiveData<Response<PackageListObject>> {
        val params = emptyMap<String, Any>()
        return liveData(Dispatchers.IO) {
            val result = withContext(Dispatchers.Main) {
                callApi<PackageListObject>(
                    endMethod = "premium/v3/package/list",
                    methodtype = "GET",
                    params
                )
            }
            emit(result)
        }
    }

    override fun completePurchase(params: Map<String, Any>): LiveData<Response<Any>> {
        return liveData(Dispatchers.IO) {
            val result = withContext(Dispatchers.Main) {
                // The purchase fields are nested under one "params" key. callApi therefore
                // stringifies the whole inner map with toString() instead of sending each field
                // separately.
                callApi<Any>(
                    endMethod = "premium/purchase/complete",
                    methodtype = "POST",
                    mapOf("params" to params)
                )
            }
            emit(result)
        }
    }
}
