/*
 * Wraps a callback-based web call in a coroutine and returns its reply as a typed profile
 * response. getProfileLiveData is the LiveData entry point: it runs callProfileApi on the main
 * dispatcher using the stored base URL and emits the result. callProfileApi builds the URL, copies
 * the parameters, passes a callback to WebCallClient.callApi, and suspends until that callback
 * resumes it with either the parsed reply or an error response.
 */
package com.solvara.ikev2.data.repository

import androidx.lifecycle.LiveDataScope
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.UserObject
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import timber.log.Timber

/**
 * A null reply or a failed conversion reaches observers as a Response.createError value, not as a
 * thrown exception.
 */
suspend fun LiveDataScope<Response<UserObject>>.getProfileLiveData(url: String,method: String,params :Map<String,String>) =
    emit(withContext(Dispatchers.Main) { callProfileApi(params,false,url,false,method) })

suspend fun callProfileApi(params: Map<String, String>, noHost : Boolean,path : String,readJson : Boolean,method : String): Response<UserObject> {
    // The caller stays suspended until the callback below calls resume, so it continues only once
    // callApi invokes that callback.
    return suspendCancellableCoroutine<Response<UserObject>> {
            var url = ""

            // With noHost the path is used as the whole URL. Otherwise it is appended to
            // the base, after readJson strips "api/app/", e.g. "h/api/app/" plus "user/login"
            // gives "h/user/login".
            if (noHost) {
                url = path
            } else {
                if (readJson) {
                    url = MMKVUtils.mBaseUrl.replace("api/app/", "")
                } else {
                    url = MMKVUtils.mBaseUrl
                }
                url = url+path
            }

            // Copies the entries into an insertion-ordered map with nullable String values, which
            // is the map handed to callApi; an empty params map gives an empty copy.
            val newParams: MutableMap<String, String?> = LinkedHashMap<String, String?>(params.size)
            for ((key, value1) in params) {
                newParams.put(key, value1.toString())
            }

            // handles the API response
            val callback: (Response<UserObject>?) -> Unit = callback@{ resultCallback ->
                try {
                    if(resultCallback == null){
                        it.resume(Response.createError(message = "Empty response"))
                        return@callback
                    }
                    Timber.d("--> " + resultCallback)
                    // round-trip through JSON to convert the payload to the typed response
                    val type = object : TypeToken<Response<UserObject>>() {}.type
                    // The anonymous TypeToken subclass keeps UserObject as the type argument of
                    // Response. A plain class reference would lose it to erasure, and Gson would
                    // build untyped maps instead.
                    val result: Response<UserObject> = Gson().fromJson<Response<UserObject>>(
                        Gson().toJson(resultCallback),
                        type
                    )
                    it.resume(result)
                } catch (e: Exception) {
                    // Elvis binds looser than +, so a null message shows "Unknown Error " followed
                    // by the path, while the error result keeps the null message.
                    ToastUtils.showShort(e.message ?: "Unknown Error " + path)
                    it.resume(Response.createError(message = e.message))
                }
            }


            // call WebCallClient.callApi method
            WebCallClient.callApi(
                url,
                method,
                newParams,
                callback
            )
        }
    }
