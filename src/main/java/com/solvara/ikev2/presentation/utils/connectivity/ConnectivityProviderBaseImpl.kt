/*
 * Stores the latest network state that a subclass's listener reports, after subscribe starts that
 * listener.
 */
package com.solvara.ikev2.presentation.utils.connectivity

import com.solvara.ikev2.presentation.utils.connectivity.ConnectivityProvider.NetworkState
import timber.log.Timber

/**
 * Shared part of the providers: subscribe starts the platform listener, which reports each change
 * through dispatchChange.
 */
internal abstract class ConnectivityProviderBaseImpl : ConnectivityProvider {

    /** The last state a listener reported. */
    var lastState: NetworkState? = null
        /**
         * Written only through dispatchChange.
         */
        private set

    protected abstract fun subscribeListener()

    override fun subscribe() {
        subscribeListener()
    }

    protected fun dispatchChange(state: NetworkState) {
        Timber.d("network state: $state")
        // Nothing is notified here; the change is only logged and stored for later reads.
        lastState = state
    }
}
