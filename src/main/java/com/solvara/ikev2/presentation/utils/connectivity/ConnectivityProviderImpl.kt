/*
 * Feeds default-network changes into lastState and answers one-off queries from the active
 * network's capabilities.
 */
package com.solvara.ikev2.presentation.utils.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.solvara.ikev2.presentation.utils.connectivity.ConnectivityProvider.NetworkState

/**
 * Follows the default network through ConnectivityManager's callback.
 */
internal class ConnectivityProviderImpl(private val cm: ConnectivityManager) : ConnectivityProviderBaseImpl() {

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Fires on every capability change, so Connected can be reported many times in a row with
        // fresh capabilities.
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            dispatchChange(NetworkState.ConnectedState.Connected(capabilities))
        }

        // A new default network shows up afterwards as a capabilities change.
        override fun onLost(network: Network) {
            dispatchChange(NetworkState.NotConnectedState)
        }
    }

    override fun subscribeListener() {
        cm.registerDefaultNetworkCallback(networkCallback)
    }

    override fun getNetworkState(): NetworkState {
        // With no active network the lookup gives null, which maps to NotConnectedState.
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        return if (capabilities != null) {
            NetworkState.ConnectedState.Connected(capabilities)
        } else {
            NetworkState.NotConnectedState
        }
    }
}
