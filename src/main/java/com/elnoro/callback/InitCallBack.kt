/*
 * Both methods default to no-ops; code and message may be null.
 */
package com.elnoro.callback

interface InitCallBack {
    fun onInitializationFinished() {}
    fun onInitializationError(code: Int? = null, msg: String? = null) {}
}
