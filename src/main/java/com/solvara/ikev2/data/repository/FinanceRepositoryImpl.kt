/*
 * Implements the finance and billing calls of FinanceRepository by sending each request through
 * WebCallClient.callApi and turning its callback into a suspended result. Every method builds a
 * relative path, an HTTP verb and a parameter map, joins the path to MMKVUtils.mBaseUrl, starts
 * the call on the main thread and waits until the callback resumes the coroutine. The callback's
 * payload is re-parsed through Gson with a TypeToken. A null payload or an exception caught in the
 * callback becomes Response.createError instead of a thrown error. Four methods wrap this in a
 * liveData builder on Dispatchers.IO that emits one value; the two paged record lookups are
 * suspend functions that return the Response directly.
 */
package com.solvara.ikev2.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvara.ikev2.data.remote.ApiService
import com.solvara.ikev2.data.remote.RecordSet
import com.solvara.ikev2.data.remote.model.BillingValidateResult
import com.solvara.ikev2.data.remote.model.CommissionRecord
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.UserBalance
import com.solvara.ikev2.data.remote.model.WithdrawOptions
import com.solvara.ikev2.data.remote.model.WithdrawRecord
import com.solvara.ikev2.domain.repository.FinanceRepository
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Keeps no request state of its own: each call builds its own locals, so separate calls share
 * nothing except the base URL, which is read from MMKVUtils each time a request is built.
 */
class FinanceRepositoryImpl @Inject constructor() : FinanceRepository {

    @Inject
    lateinit var apiService: ApiService
    /**
     * Posts driver, productId and token to premium/billing/validate and exposes the outcome as a
     * LiveData that emits a single Response, either parsed or an error.
     */
    override fun billingValidate(
        driver: String,
        productId: String,
        token: String
    ): LiveData<Response<BillingValidateResult>> {
        // The block starts when the LiveData first gets an active observer; once it has completed,
        // later observers receive the stored Response without a new request.
        return liveData(Dispatchers.IO) {
            val url = "premium/billing/validate"
            val method = "POST"
            val params = mapOf(
                "driver" to driver,
                "productId" to productId,
                "token" to token
            )
            // With both flags false the final URL is mBaseUrl followed by the path. If noHost were
            // true, only the bare path would be sent. If readJson were true, "api/app/" would
            // first be removed from the base, so a base ending in api/app/ loses that segment
            // before the path is appended.
            val noHost = false
            val readJson = false

            // The IO coroutine only waits here, while callApi is started on Dispatchers.Main; the
            // value of this expression is whatever Response the callback passes to resume.
            val result =
                withContext(Dispatchers.Main) {
                    // No invokeOnCancellation handler is registered, so cancelling this coroutine
                    // only discards a later result and does not stop the web call itself.
                    suspendCancellableCoroutine<Response<BillingValidateResult>> { cont ->
                        val stringParams = params.mapValues { (_, value) -> value.toString() }
                        val finalUrl =
                            if (noHost) url
                            else (if (readJson) com.elnoro.utils.MMKVUtils.mBaseUrl.replace("api/app/", "") else com.elnoro.utils.MMKVUtils.mBaseUrl) + url

                        // callApi takes every parameter as a String; mapValues above only converts
                        // the values, so the keys and their insertion order stay as in params.
                        com.solvara.ikev2.presentation.utils.webclient.WebCallClient.callApi(
                            finalUrl,
                            method,
                            stringParams
                        ) { json: Response<BillingValidateResult>? ->
                            try {
                                // A null payload resumes with an error Response carrying "Empty
                                // response" rather than leaving the caller suspended.
                                if (json == null) {
                                    cont.resume(Response.createError(message = "Empty response"))
                                } else {
                                    Timber.d("--> $json")
                                    // The anonymous TypeToken subclass keeps the full generic
                                    // type, which erasure would otherwise drop, so Gson knows to
                                    // build BillingValidateResult inside Response.
                                    val type =
                                        object : TypeToken<Response<BillingValidateResult>>() {}.type
                                    // Serialising the payload and parsing it back with that type
                                    // makes Gson rebuild nested objects as the declared classes;
                                    // the result is a new object, separate from the one callApi
                                    // delivered.
                                    val response =
                                        Gson().fromJson<Response<BillingValidateResult>>(
                                            Gson().toJson(
                                                json
                                            ), type
                                        )
                                    cont.resume(response)
                                }
                            } catch (e: Exception) {
                                // The toast falls back to the relative path, not finalUrl, when
                                // the exception has no message.
                                ToastUtils.showShort(e.message ?: "Unknown Error $url")
                                // e.message may be null, so the error Response can carry a null
                                // message.
                                cont.resume(Response.createError(message = e.message))
                            }
                        }
                    }
                }

            // This is the only emission, so observers see exactly one value from this LiveData.
            emit(result)
        }
    }

    /**
     * Posts a withdrawal request and returns its untyped Response; the body is parsed only as
     * Response<Any>, so any payload fields arrive as Gson's generic maps and lists.
     */
    override fun requestWithdraw(
        amount: Int,
        gatewayId: String,
        account: String,
        accountName: String,
        extraParams: String?
    ): LiveData<Response<Any>> {
        // No inactivity timeout: a request still pending when all observers leave runs to its end,
        // and its result waits for the next observer, so the POST is never sent twice.
        return liveData(Dispatchers.IO, Long.MAX_VALUE) {
            val url = "finance/withdraw/request"
            val method = "POST"
            // Every value is later stringified, so an amount of 500 is sent as "500"; a null
            // extraParams becomes "" so the key is always present.
            val params = mapOf(
                "amount" to amount,
                "gatewayId" to gatewayId,
                "account" to account,
                "accountName" to accountName,
                "extraParams" to (extraParams ?: "")
            )
            val noHost = false
            val readJson = false

            val result =
                withContext(Dispatchers.Main) {
                    suspendCancellableCoroutine<Response<Any>> { cont ->
                        val stringParams = params.mapValues { (_, value) -> value.toString() }
                        val finalUrl =
                            if (noHost) url
                            else (if (readJson) com.elnoro.utils.MMKVUtils.mBaseUrl.replace("api/app/", "") else com.elnoro.utils.MMKVUtils.mBaseUrl) + url

                        com.solvara.ikev2.presentation.utils.webclient.WebCallClient.callApi(
                            finalUrl,
                            method,
                            stringParams
                        ) { json: Response<Any>? ->
                            try {
                                // Same null-payload handling as the other calls: the LiveData
                                // still receives an error Response.
                                if (json == null) {
                                    cont.resume(Response.createError(message = "Empty response"))
                                } else {
                                    Timber.d("--> $json")
                                    val type =
                                        object : TypeToken<Response<Any>>() {}.type
                                    val response =
                                        Gson().fromJson<Response<Any>>(
                                            Gson().toJson(json),
                                            type
                                        )
                                    cont.resume(response)
                                }
                            } catch (e: Exception) {
                                ToastUtils.showShort(e.message ?: "Unknown Error $url")
                                // After a failure the error Response is emitted like a success, so
                                // callers must inspect the Response rather than rely on an
                                // exception.
                                cont.resume(Response.createError(message = e.message))
                            }
                        }
                    }
                }

            // With the unlimited timeout set above, this result is kept until an observer arrives,
            // even if none was active when it completed.
            emit(result)
        }
    }

    /**
     * Fetches finance/withdraw/options with a GET and no parameters, emitting the typed options or
     * an error Response.
     */
    override fun getWithdrawOptions(): LiveData<Response<WithdrawOptions>> {
        // With the default timeout, if every observer leaves while the request is still pending
        // for longer than that timeout, the block is cancelled; the next observer then starts it
        // over with a fresh GET.
        return liveData(Dispatchers.IO) {
            val url = "finance/withdraw/options"
            val method = "GET"
            // An empty map yields an empty stringParams, so callApi receives no parameters at all.
            val params = emptyMap<String, Any>()
            val noHost = false
            val readJson = false

            val result =
                withContext(Dispatchers.Main) {
                    suspendCancellableCoroutine<Response<WithdrawOptions>> { cont ->
                        val stringParams = params.mapValues { (_, value) -> value.toString() }
                        val finalUrl =
                            if (noHost) url
                            else (if (readJson) com.elnoro.utils.MMKVUtils.mBaseUrl.replace("api/app/", "") else com.elnoro.utils.MMKVUtils.mBaseUrl) + url

                        com.solvara.ikev2.presentation.utils.webclient.WebCallClient.callApi(
                            finalUrl,
                            method,
                            stringParams
                        ) { json: Response<WithdrawOptions>? ->
                            try {
                                if (json == null) {
                                    cont.resume(Response.createError(message = "Empty response"))
                                } else {
                                    Timber.d("--> $json")
                                    // Only the TypeToken's type argument differs between these
                                    // methods; it decides which model class Gson builds inside
                                    // Response.
                                    val type =
                                        object : TypeToken<Response<WithdrawOptions>>() {}.type
                                    val response =
                                        Gson().fromJson<Response<WithdrawOptions>>(
                                            Gson().toJson(json),
                                            type
                                        )
                                    cont.resume(response)
                                }
                            } catch (e: Exception) {
                                ToastUtils.showShort(e.message ?: "Unknown Error $url")
                                cont.resume(Response.createError(message = e.message))
                            }
                        }
                    }
                }

            emit(result)
        }
    }

    /**
     * Fetches finance/balance with a GET; this method passes no user identifier, so which balance
     * is returned depends on what callApi and the server attach.
     */
    override fun findBalanceByUserId(): LiveData<Response<UserBalance>> {
        return liveData(Dispatchers.IO) {
            val url = "finance/balance"
            val method = "GET"
            val params = emptyMap<String, Any>()
            val noHost = false
            val readJson = false

            val result =
                withContext(Dispatchers.Main) {
                    // The resumed Response<UserBalance> becomes the single value emitted below.
                    suspendCancellableCoroutine<Response<UserBalance>> { cont ->
                        val stringParams = params.mapValues { (_, value) -> value.toString() }
                        val finalUrl =
                            if (noHost) url
                            else (if (readJson) com.elnoro.utils.MMKVUtils.mBaseUrl.replace("api/app/", "") else com.elnoro.utils.MMKVUtils.mBaseUrl) + url

                        com.solvara.ikev2.presentation.utils.webclient.WebCallClient.callApi(
                            finalUrl,
                            method,
                            stringParams
                        ) { json: Response<UserBalance>? ->
                            try {
                                if (json == null) {
                                    cont.resume(Response.createError(message = "Empty response"))
                                } else {
                                    Timber.d("--> $json")
                                    val type =
                                        object : TypeToken<Response<UserBalance>>() {}.type
                                    val response =
                                        Gson().fromJson<Response<UserBalance>>(
                                            Gson().toJson(json),
                                            type
                                        )
                                    cont.resume(response)
                                }
                            } catch (e: Exception) {
                                ToastUtils.showShort(e.message ?: "Unknown Error $url")
                                cont.resume(Response.createError(message = e.message))
                            }
                        }
                    }
                }

            emit(result)
        }
    }

    /**
     * Returns one page of commission records directly, so it must be called from a coroutine; each
     * call sends a new request, with no caching here.
     */
    override suspend fun findCommissionRecordsByUserId(
        userId: String?,
        page: Int
    ): Response<RecordSet<CommissionRecord>> {
        val url = "finance/commission/records"
        val method = "GET"
        // A null userId is sent as "" and page is stringified, so page 3 goes out as "3"; page is
        // not range-checked here.
        val params = mapOf(
            "userId" to (userId ?: ""),
            "page" to page
        )
        val noHost = false
        val readJson = false

        // withContext returns the value passed to resume. The continuation's type comes from the
        // declared return type, so suspendCancellableCoroutine needs no explicit type argument.
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { cont ->
                val stringParams = params.mapValues { (_, value) -> value.toString() }
                val finalUrl =
                    if (noHost) url
                    else (if (readJson) com.elnoro.utils.MMKVUtils.mBaseUrl.replace("api/app/", "") else com.elnoro.utils.MMKVUtils.mBaseUrl) + url

                com.solvara.ikev2.presentation.utils.webclient.WebCallClient.callApi(
                    finalUrl,
                    method,
                    stringParams
                ) { json: Response<RecordSet<CommissionRecord>>? ->
                    try {
                        // Even with no payload, the caller receives an error Response instead of
                        // an exception, matching the LiveData methods.
                        if (json == null) {
                            cont.resume(Response.createError(message = "Empty response"))
                        } else {
                            Timber.d("--> $json")
                            val type =
                                object : TypeToken<Response<RecordSet<CommissionRecord>>>() {}.type
                            val response =
                                Gson().fromJson<Response<RecordSet<CommissionRecord>>>(
                                    Gson().toJson(json),
                                    type
                                )
                            cont.resume(response)
                        }
                    } catch (e: Exception) {
                        ToastUtils.showShort(e.message ?: "Unknown Error $url")
                        // The exception is caught and converted, so callers never see it thrown;
                        // the toast is the only visible sign apart from the error Response.
                        cont.resume(Response.createError(message = e.message))
                    }
                }
            }
        }
    }

    /**
     * Returns one page of withdrawal records with the same request flow as the commission lookup,
     * differing only in path and record type.
     */
    override suspend fun findWithdrawRecordsByUserId(
        userId: String?,
        page: Int
    ): Response<RecordSet<WithdrawRecord>> {
        val url = "finance/withdraw/records"
        val method = "GET"
        // As above, a null userId becomes "" and page is sent as its decimal string.
        val params = mapOf(
            "userId" to (userId ?: ""),
            "page" to page
        )
        val noHost = false
        val readJson = false

        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { cont ->
                val stringParams = params.mapValues { (_, value) -> value.toString() }
                val finalUrl =
                    if (noHost) url
                    else (if (readJson) com.elnoro.utils.MMKVUtils.mBaseUrl.replace("api/app/", "") else com.elnoro.utils.MMKVUtils.mBaseUrl) + url

                com.solvara.ikev2.presentation.utils.webclient.WebCallClient.callApi(
                    finalUrl,
                    method,
                    stringParams
                ) { json: Response<RecordSet<WithdrawRecord>>? ->
                    try {
                        if (json == null) {
                            cont.resume(Response.createError(message = "Empty response"))
                        } else {
                            Timber.d("--> $json")
                            val type =
                                object : TypeToken<Response<RecordSet<WithdrawRecord>>>() {}.type
                            val response =
                                Gson().fromJson<Response<RecordSet<WithdrawRecord>>>(
                                    Gson().toJson(json),
                                    type
                                )
                            cont.resume(response)
                        }
                    } catch (e: Exception) {
                        ToastUtils.showShort(e.message ?: "Unknown Error $url")
                        // Resuming with an error here completes the suspended call, so the
                        // caller's coroutine continues with that Response.
                        cont.resume(Response.createError(message = e.message))
                    }
                }
            }
        }
    }
}
