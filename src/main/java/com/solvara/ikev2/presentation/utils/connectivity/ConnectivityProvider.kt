package com.solvara.ikev2.presentation.utils.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import kotlin.jvm.JvmStatic

/**
 * Utility to query the current network state
 * And observe further changes.
 */

interface ConnectivityProvider {

    /**
     * Get the current network state or [NetworkState.NotConnectedState] if it is not available
     */
    fun getNetworkState(): NetworkState

    /**
     * Starts monitoring connectivity changes
     */
    fun subscribe()

    /**
     * ConnectedState.hasInternet comes from the INTERNET capability for Connected, but from
     * isConnectedOrConnecting for ConnectedLegacy, so a legacy network that is still connecting
     * already counts as having internet.
     */
    sealed class NetworkState {
        object NotConnectedState : NetworkState()
        /**
         * Defines the state of connected internet connection
         */
        sealed class ConnectedState(val hasInternet: Boolean) : NetworkState() {

            /**
             * Defines the state of connected internet connection using [NetworkCapabilities]
             */
            data class Connected(val capabilities: NetworkCapabilities):
                ConnectedState(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))

            /**
             * Defines the state of connected internet connection using [NetworkInfo]
             */
            data class ConnectedLegacy(val networkInfo: NetworkInfo):
                ConnectedState(networkInfo.isConnectedOrConnecting)
        }
    }

    companion object {
        /**
         * Creates the provider instance
         * @param context context used to obtain the connectivity service
         * @return a provider instance
         */
        @JvmStatic
        fun createProvider(context: Context): ConnectivityProvider {
            // getSystemService returns an untyped object, hence the cast; this factory always
            // returns ConnectivityProviderImpl whatever the API level.
            return ConnectivityProviderImpl(
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            )
        }
    }
}
