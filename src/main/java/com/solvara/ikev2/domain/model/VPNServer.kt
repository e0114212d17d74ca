/*
 * The base class keeps one ServerObject, the application context and a single listener slot, and
 * leaves every engine operation to subclasses. Subclasses supply uuid, vpnState and the five
 * lifecycle calls. create always returns an IKEv2VPNServer, whatever the ServerObject holds.
 */
package com.solvara.ikev2.domain.model

import android.content.Context
import com.solvara.ikev2.data.remote.model.ServerObject
import com.solvara.ikev2.presentation.MyApp
import com.solvara.ikev2.presentation.base.VpnServerListener

/**
 * A server the connect check answered, driven through a VPN engine: prepare stores its profile,
 * connect and disconnect start and stop it, and the listener hears the state ("DISABLED",
 * "CONNECTING", "CONNECTED", "DISCONNECTING") and the traffic.
 */
abstract class VPNServer(serverObject: ServerObject) {
    protected val server: ServerObject = serverObject
    /**
     * Read once when the server is constructed, so no server can be built before MyApp.self is
     * available.
     */
    protected val appContext: Context = MyApp.self.applicationContext

    var vpnServerListener: VpnServerListener? = null

    abstract val uuid: String
    abstract val vpnState: String

    /**
     * Assigns the same property as the public setter; passing null detaches the listener, and a
     * new listener replaces the old one.
     */
    fun setVpnStateListener(listener: VpnServerListener?) {
        vpnServerListener = listener
    }

    abstract fun prepare()
    abstract fun connect()
    abstract fun disconnect()
    abstract fun bindService()
    abstract fun unbindService()

    companion object {
        /** Only the IKEv2 (strongSwan) engine is implemented. */
        fun create(serverObject: ServerObject): VPNServer = IKEv2VPNServer(serverObject)
    }
}
