/*
 * Turns Retrofit calls that return the Response envelope into suspend results or one-shot
 * LiveData. fire handles retries, error toasts, the 401 event and exceptions, and always emits a
 * Response. The saveAuthorizedKey pair keep the "UserID" preference in step with login answers.
 */
package com.solvara.ikev2.presentation.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.solvara.ikev2.data.remote.model.LoginResult
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.remote.model.UserObject
import com.solvara.ikev2.domain.model.User
import com.solvara.ikev2.logic.event.NonAuthorizedEvent

import kotlinx.coroutines.Dispatchers

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.HttpException
import retrofit2.await

import timber.log.Timber

/**
 * A 401 posts NonAuthorizedEvent carrying pendingAction401, but the response is still returned.
 */
suspend fun <T> Call<Response<T>>.awaitReporting401(pendingAction401: String? = null): Response<T> {
    // The envelope's code is checked here; an HTTP 401 status makes await throw HttpException
    // instead, which reaches the caller with no event posted.
    val response = await()
    if (response.code == 401) {
        EventBus.getDefault().post(NonAuthorizedEvent(pendingAction401))
    }
    return response
}

/**
 * The block starts when the LiveData first gets an active observer and emits exactly one Response;
 * exceptions never escape it.
 */
fun <T> Call<Response<T>>.fire(showError: Boolean = true, block: ((Result<Response<T>>) -> Unit)? = null): LiveData<Response<T>> = liveData(Dispatchers.IO) {
    val result: Response<T> = try {
        var response = await()
        // Retry every second while the server answers 406; a Call runs once, so each retry is a clone.
        while (response.code == 406) {
            // The loop has no limit; it ends only on another code or an exception, which falls to
            // the catch blocks.
            Thread.sleep(1000)
            val retry: Call<Response<T>> = clone()
            response = retry.await()
        }
        // Code 0 counts as success; any other code shows a toast when showError is set.
        if (showError && response.code != 0) {
            showToastInThread("${response.code}: ${response.message}")
        }
        // Sent whatever showError says, and without a pending action, unlike awaitReporting401.
        if (response.code == 401) {
            EventBus.getDefault().post(NonAuthorizedEvent())
        }
        response
    } catch (e: HttpException) {
        e.printStackTrace()
        e.createResponse(showError)
    } catch (e: Exception) {
        e.printStackTrace()
        e.createResponse(showError)
    }

    // block always gets a success Result, with failures arriving as error Responses, and it runs
    // on the IO dispatcher before emit.
    block?.invoke(Result.success(result))

    emit(result)
}

/**
 * The key is written inside fire's block, so it is already in prefs when observers get the
 * Response.
 */
fun Call<Response<LoginResult>>.saveAuthorizedKey() = fire block@{

    if (it.isSuccess) {
        if (it.getOrThrow().isSuccessful) {
            val data = it.getOrThrow().data
            // Null data stores an empty key under UserID; a 401 removes it.
            val authorizedKey = data?.authorizedKey ?: ""
            this.putStringPref("UserID", authorizedKey)
        } else if (it.getOrThrow().code == 401) {
            this.removePref("UserID")
        }
    }

}

/**
 * The same rule as the Call version, for a Response already in hand.
 */
fun Response<LoginResult>.saveAuthorizedKey() {

    if (this.isSuccessful) {
        val data = this.data
        val authorizedKey = data?.authorizedKey ?: ""
        this.putStringPref("UserID", authorizedKey)
    } else if (this.code == 401) {
        this.removePref("UserID")
    }

}

/**
 * Lets callers treat a thrown exception as an ordinary failed envelope.
 */
fun <T> Exception.createResponse(showError: Boolean = true): Response<T> {
    Timber.e(this)

    if (showError) {
        val msg = this.message
        // No toast when the exception has no message.
        if (msg != null)
            showToastInThread(msg)
    }

    // 10500 marks non-HTTP failures; the HttpException overload keeps the server's status code.
    return Response.createError(10500, message = this.localizedMessage)
}


fun <T> HttpException.createResponse(showError: Boolean = true): Response<T> {
    Timber.e(this)
    if (showError) {
        showToastInThread("${this.code()}: ${this.message()}")
    }
    return Response.createError(this.code(), message = this.localizedMessage)
}

fun UserObject.toUser(): User = User.fromObject(this)
