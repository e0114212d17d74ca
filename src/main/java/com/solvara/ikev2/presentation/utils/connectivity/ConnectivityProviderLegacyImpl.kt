/*
 * Reports connectivity through the older NetworkInfo API. getNetworkState reads the active network
 * on demand, and once subscribeListener has registered the inner receiver for the connectivity
 * broadcast, each broadcast is reduced to a NetworkState and handed to dispatchChange. Both paths
 * wrap any NetworkInfo they find in ConnectedLegacy, whose hasInternet comes from
 * isConnectedOrConnecting, and fall back to NotConnectedState when there is none. The receiver and
 * getNetworkState share the same ConnectivityManager.
 */
package com.solvara.ikev2.presentation.utils.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import com.solvara.ikev2.presentation.utils.connectivity.ConnectivityProvider.NetworkState

internal class ConnectivityProviderLegacyImpl(
    private val context: Context,
    private val cm: ConnectivityManager
) : ConnectivityProviderBaseImpl() {

    /**
     * Inner class instance kept as a field, so the registered receiver reads this object's cm.
     */
    private val receiver = ConnectivityReceiver()

    override fun subscribeListener() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ requires an explicit export flag when registering receivers.
            context.registerReceiver(
                receiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                Context.RECEIVER_EXPORTED
            )
        } else {
            @Suppress("DEPRECATION")
            context.registerReceiver(
                receiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }
    }

    /**
     * A present but disconnected NetworkInfo still yields ConnectedLegacy, with hasInternet false.
     */
    override fun getNetworkState(): NetworkState {
        return cm.activeNetworkInfo?.let {
            NetworkState.ConnectedState.ConnectedLegacy(it)
        } ?: NetworkState.NotConnectedState
    }

    private inner class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            // Prefer the currently active network info.
            val cInfo = cm.activeNetworkInfo

            // The network info carried by the intent is used when it disagrees with the
            // active one, or when there is no active network info.
            val iInfo = intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)

            // Example: if the active info is disconnected and the intent info is connecting, the
            // second branch picks the intent info, giving hasInternet true. If both are null, the
            // result is NotConnectedState.
            dispatchChange(
                if (cInfo?.isConnectedOrConnecting == true) {
                    NetworkState.ConnectedState.ConnectedLegacy(cInfo)
                } else if (
                    cInfo != null &&
                    iInfo != null &&
                    cInfo.isConnectedOrConnecting != iInfo.isConnectedOrConnecting
                ) {
                    // Reached only when the active info exists but is not connected while the
                    // intent info says the opposite, so this info is connected or connecting.
                    NetworkState.ConnectedState.ConnectedLegacy(iInfo)
                } else {
                    (cInfo ?: iInfo)?.let {
                        NetworkState.ConnectedState.ConnectedLegacy(it)
                    } ?: NetworkState.NotConnectedState
                }
            )
        }
    }
}
