/*
 * Wraps a server answer with its status code, payload and time; isProcessed is marked transient,
 * so Gson neither writes nor reads it.
 */
package com.solvara.ikev2.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The server's envelope around every answer: code 0 is success, 401 asks for a new login, 403
 * blocks a sign-up, 404 ends a list, 406 asks to retry, and 10500 marks a local failure.
 */
data class Response<T>(
    @SerializedName("code") val code: Int,
    @SerializedName("success") val success: Boolean?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: T?,
    @SerializedName("time") val time: Long?
) {
    /** Set once an observer has handled this answer, so a re-delivered value is skipped. */
    @Transient
    var isProcessed: Boolean = false
        private set

    /**
     * Looks only at code, so a code of 0 counts as success whatever the success field says.
     */
    val isSuccessful: Boolean
        get() = code == 0

    fun process() {
        isProcessed = true
    }

    companion object {
        /**
         * time is in epoch seconds, so 1700000000123 ms gives 1700000000; data is always null.
         */
        fun <T> createError(code: Int = 10500, message: String? = null): Response<T> =
            Response(code, false, message, null, System.currentTimeMillis() / 1000)
    }
}
