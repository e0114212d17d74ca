/*
 * Coroutine exception handler that logs an uncaught exception's message and passes that same
 * message, which may be null, to the given view model's handleError.
 */
package com.solvara.ikev2.presentation.base

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

class BaseViewModelExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: BaseViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception.message)
        model.handleError(exception.message)
    }

}
