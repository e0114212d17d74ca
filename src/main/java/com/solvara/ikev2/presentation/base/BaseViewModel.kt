/*
 * Every view model gets one exception handler bound to itself. handleError does nothing here, so
 * reported errors are ignored unless a subclass overrides it.
 */
package com.solvara.ikev2.presentation.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Base of the app's view models: coroutines launched with exceptionHandler report their failure
 * to handleError instead of crashing.
 */
open class BaseViewModel : ViewModel() {
    val exceptionHandler = BaseViewModelExceptionHandler(CoroutineExceptionHandler, this)

    open fun handleError(msg: String?) {
    }
}
