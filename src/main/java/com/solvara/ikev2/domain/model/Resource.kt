/*
 * Only the error factory fills message; success and loading always carry a null message, and every
 * state may carry null data.
 */
package com.solvara.ikev2.domain.model

/**
 * A value with the state of the operation that produces it, and the error message when it failed.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(msg: String?, data: T?): Resource<T> = Resource(Status.ERROR, data, msg)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
