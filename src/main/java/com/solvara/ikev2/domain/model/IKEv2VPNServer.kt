/*
 * Turns a server record into a strongSwan IKEv2 EAP profile, stores that profile with its CA
 * certificate, and starts or stops the VPN by sending intents to strongSwan's control activity.
 * prepare must run before connect, because connect only names the profile by uuid and the profile
 * has to be stored already. State and traffic readings come from VpnStateService. bindService
 * attaches the holder's connection, which registers the inner listener and passes each event on to
 * vpnServerListener. unbindService detaches it again.
 */
package com.solvara.ikev2.domain.model

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.solvara.ikev2.data.remote.model.ServerObject
import com.solvara.ikev2.presentation.utils.parseCertificate
import com.solvara.ikev2.presentation.utils.storeCertificate

import org.strongswan.android.data.VpnProfile
import org.strongswan.android.data.VpnProfileDataSource
import org.strongswan.android.data.VpnType
import org.strongswan.android.logic.VpnStateService
import org.strongswan.android.ui.VpnProfileControlActivity
import org.strongswan.android.utils.traffic.ITrafficSpeedListener

import timber.log.Timber

class IKEv2VPNServer(serverObject: ServerObject) : VPNServer(serverObject) {

    /**
     * Set only after the insert succeeds, so if the certificate step or the insert throws, it
     * stays false and the next prepare tries again.
     */
    private var isPrepared = false
    private val vpnProfileDataSource by lazy { VpnProfileDataSource(appContext) }
    private val serviceHolder by lazy { ServiceHolder() }

    override val uuid: String
        get() = vpnProfile.uuid.toString()

    override val vpnState: String
        get() = serviceHolder.state

    /**
     * Prepare strongSwan profile
     */
    override fun prepare() {
        // Repeated calls do not insert the same profile a second time.
        if (isPrepared) return

        try {
            vpnProfileDataSource.open()
            // If parsing gives null, no certificate is stored, but the profile is still inserted.
            server.caFile
                .parseCertificate()
                ?.storeCertificate()
            vpnProfileDataSource.insertProfile(vpnProfile)
            isPrepared = true
        } finally {
            // Runs on success and on failure, so the data source is always closed.
            vpnProfileDataSource.close()
        }
    }

    override fun connect() {
        val intent = Intent(appContext, VpnProfileControlActivity::class.java).apply {
            action = "org.strongswan.android.action.START_PROFILE"
            // Refers to the same lazily built profile that prepare inserted.
            putExtra("org.strongswan.android.VPN_PROFILE_ID", uuid)
            // Needed because the activity is started from appContext, not from an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        appContext.startActivity(intent)
    }

    override fun disconnect() {
        val intent = Intent(appContext, VpnProfileControlActivity::class.java).apply {
            action = "org.strongswan.android.action.FORCE_DISCONNECT"
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        appContext.startActivity(intent)
    }

    override fun bindService() = serviceHolder.bindService()

    override fun unbindService() = serviceHolder.unbindService()

    /**
     * Built once, so uuid, insert and connect all use one profile object; name and gateway both
     * hold the IP address.
     */
    private val vpnProfile by lazy {
        VpnProfile().apply {
            gateway = server.ipAddress
            vpnType = VpnType.IKEV2_EAP
            name = server.ipAddress
            username = server.u_nsm
            password = server.p_nsm
        }
    }

    /**
     * One object implements both interfaces and is registered for both state and traffic events.
     */
    private inner class InnerVPNServiceListener : VpnStateService.VpnStateListener,
        ITrafficSpeedListener {
        override fun stateChanged() {
            // Reads through serviceHolder, so it reports DISABLED while no service is bound.
            vpnServerListener?.stateChanged(vpnState)
        }

        override fun onTrafficSpeedMeasured(
            upStream: Double,
            downStream: Double,
            totalUpStream: Long,
            totalDownStream: Long
        ) {
            vpnServerListener?.onTrafficSpeedMeasured(
                upStream,
                downStream,
                totalUpStream,
                totalDownStream
            )
        }
    }

    private inner class ServiceHolder {
        var service: VpnStateService? = null
        val serviceListener by lazy { InnerVPNServiceListener() }
        private val serviceConnection: ServiceConnection by lazy {
            object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                    // The cast throws if the binder is null or of another type.
                    service = (binder as VpnStateService.LocalBinder).service
                    service?.registerListener(serviceListener, serviceListener)
                    // Sends the current state at once, without waiting for the next change.
                    serviceListener.stateChanged()
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    // Only the reference is cleared here; the listener is not unregistered.
                    service = null
                }
            }
        }

        val state: String
            get() = (service?.state ?: "DISABLED").toString()

        fun bindService() {
            val intent = Intent(appContext, VpnStateService::class.java)
            // BIND_AUTO_CREATE starts the service if it is not running yet.
            appContext.bindService(
                intent,
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        }

        fun unbindService() {
            try {
                // The listener leaves the state service first, so it reports nothing to a later
                // connect.
                service?.unregisterListener(serviceListener)
                appContext.unbindService(serviceConnection)
                service = null
                // Reports the unbound state (DISABLED) right away, as a bind reports the bound one.
                serviceListener.stateChanged()
            } catch (e: IllegalArgumentException) {
                // Unbinding a connection that was never bound throws here; the error is logged,
                // and the state report above is skipped.
                Timber.e(e)
            }
        }
    }
}
