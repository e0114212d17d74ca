/*
 * Runs one VPN session at a time for the connect screen and exposes its state as a string:
 * DISABLED, CONNECTING, CONNECTED or DISCONNECTING. connect asks the server repository for
 * permission, then builds a VPNServer and registers this ViewModel as its listener, so progress
 * comes back through stateChanged and onTrafficSpeedMeasured. A broadcast receiver, registered by
 * startListenBroadcast, turns integer codes from the V2Ray service into the same state changes and
 * traffic updates. Traffic totals are only gathered after CONNECTED, and syncTrafficData uploads
 * them once the tunnel is down. Each successful connection check lets the "vpn_connected" and
 * "vpn_traffic" analytics events fire once more.
 */
package com.solvara.ikev2.presentation.ui.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.elnoro.utils.MMKVUtils
import com.v2ray.ang.service.V2RayVpnService
import com.v2ray.ang.util.AngConfigManager
import com.v2ray.ang.util.MessageUtil
import com.v2ray.ang.util.Utils
import com.solvara.ikev2.BuildConfig
import com.solvara.ikev2.R
import com.solvara.ikev2.data.remote.model.ServerObject
import com.solvara.ikev2.domain.model.VPNServer
import com.solvara.ikev2.domain.repository.ServerRepository
import com.solvara.ikev2.domain.repository.UserRepository
import com.solvara.ikev2.presentation.MyApp
import com.solvara.ikev2.presentation.base.BaseViewModel
import com.solvara.ikev2.presentation.base.VpnServerListener
import com.solvara.ikev2.presentation.utils.DeviceUtils
import com.solvara.ikev2.presentation.utils.getUserId
import com.solvara.ikev2.presentation.utils.showToastInThread
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class ConnectViewModelV2 @Inject constructor(
    private val userRepository: UserRepository,
    private val serverRepository: ServerRepository
) : BaseViewModel(), VpnServerListener {

    private val _stateLiveData = MutableLiveData<String>()
    /**
     * Each posted value is re-emitted through a liveData builder, so observers receive the same
     * strings while the mutable source stays private.
     */
    val stateLiveData: LiveData<String> = _stateLiveData.switchMap { liveData { emit(it) } }
    val state: String? get() = _stateLiveData.value
    /**
     * Gives the bracketed toggle config name only while CONNECTED, and an empty string in every
     * other state.
     */
    val serverName: String get() = if(state == "CONNECTED") "[${AngConfigManager.appConfigToggleConfig}]" else ""

    private val _trafficListData = MutableLiveData<Pair<Long, Long>>()
    val trafficListData: LiveData<Pair<Long, Long>> = _trafficListData.switchMap { liveData { emit(it) } }

    private val _selectedServerLiveData = MutableLiveData<ServerObject>()
    /**
     * The builder runs only while this LiveData has an active observer, so saveLocalSelected
     * persists a selection only if something is observing it.
     */
    val selectedServerLiveData: LiveData<ServerObject> = _selectedServerLiveData.switchMap { liveData {
        it.saveLocalSelected()
        emit(it)
    } }
    /**
     * Reads the source directly, so a value sent by selectServer's postValue appears here only
     * after the main thread applies it.
     */
    val selectedServer: ServerObject? get() = _selectedServerLiveData.value

    private val _selectedVPNServerLiveData = MutableLiveData<VPNServer>()
    val selectedVPNServer: VPNServer? get() = _selectedVPNServerLiveData.value

    /**
     * Set on CONNECTED. It gates both onTrafficSpeedMeasured and syncTrafficData, and it is
     * cleared only after a successful upload.
     */
    private var isSyncTrafficData = false
    /**
     * Records whether the receiver was registered, so onCleared unregisters it only in that case.
     */
    private var isListening = false
    /**
     * Counts CONNECTING reports since the last real state change. It is reset to 0 on every change
     * that is applied.
     */
    private var totalRepeatConnecting = 0

    init {
        // No toast is shown here, because totalRepeatConnecting is still 0.
        stateChanged("DISABLED")
    }

    /**
     * Tears down any active tunnel and stops listening to the V2Ray service, if it listened, along
     * with the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        // Called before the receiver is unregistered. Nothing happens if the state is already
        // DISABLED.
        disconnect()
        if (isListening) MyApp.self.applicationContext.unregisterReceiver(messageReceiver)
    }

    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {

            // message codes sent by the V2Ray service
            when (intent?.getIntExtra("key", 0)) {
                11 -> {
                    stateChanged("CONNECTED")
                    connectedEventStat()
                }
                12 -> {
                    stateChanged("DISABLED")
                }
                31 -> {
                    stateChanged("CONNECTED")
                    connectedEventStat()
                }
                32 -> {
                    showToastInThread(R.string.vpnserver_connect_failed)
                    stateChanged("DISABLED")
                }
                41 -> {
                    stateChanged("DISABLED")
                }
                8 -> {
                    intent?.getDoubleArrayExtra("content")?.let {
                        // Arrays with fewer than four entries are ignored. Entries 2 and 3 are cut
                        // to Long totals.
                        if (it.size < 4) return@let
                        onTrafficSpeedMeasured(it[0], it[1], it[2].toLong(), it[3].toLong())
                        // Logs at most once per successful connection check.
                        trafficEventStat()
                    }
                }
            }
        }
    }

    fun startListenBroadcast() {
        val ctx = MyApp.self.applicationContext
        // The overload with the export flag exists only from API 33, so older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(messageReceiver, IntentFilter("com.v2ray.ang.action.activity"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            ctx.registerReceiver(messageReceiver, IntentFilter("com.v2ray.ang.action.activity"))
        }
        isListening = true
        // The service is messaged only after the receiver is registered, so its reply can be
        // received.
        MessageUtil.sendMsg2Service(ctx, 1, "")
    }

    fun selectServer(server: ServerObject) {
        _selectedServerLiveData.postValue(server)
    }

    fun connect(server: ServerObject? = null, callback: (expireTime: Long) -> Unit = {}) {
        // A connect needs the DISABLED state and a server, either the one passed in or the
        // selected one. Otherwise it silently does nothing.
        if(state != "DISABLED") return
        // A connect needs both the DISABLED state and a server, the one passed in or else the
        // selected one; otherwise it silently does nothing.
        val svr = server ?: selectedServer ?: return
        if(server != null) selectServer(server)
        stateChanged("CONNECTING")

        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Posts zero totals only if a traffic sync is still pending. Otherwise the call has no
            // effect.
            onTrafficSpeedMeasured(0.0, 0.0, 0, 0)
            // Null country code or state is sent as an empty string.
            val response = serverRepository.connectionCheck(MMKVUtils.rewardToken, svr.countryCode?:"", svr.state?:"")
            if (response.code == 0) {
                // The reward token is cleared after a successful check, so it is sent at most
                // once.
                MMKVUtils.rewardToken = ""
                // Re-arms the once-per-session analytics events.
                connectedEventIsStated = false
                trafficEventIsStated = false

                val vpnSv = VPNServer.create(response.data!!)
                _selectedVPNServerLiveData.postValue(vpnSv)
                // The listener is attached before prepare, bindService and connect, so their state
                // reports reach stateChanged.
                vpnSv.setVpnStateListener(this@ConnectViewModelV2)
                vpnSv.prepare()
                vpnSv.bindService()
                vpnSv.connect()

                Firebase.analytics.logEvent("connect_check_success") {
                    param("env", DeviceUtils.env)
                    param("language", DeviceUtils.language)
                    param("country", DeviceUtils.country)
                    param("version", BuildConfig.VERSION_NAME)
                    getUserId()?.let { param("userId", it) }
                }

                // The callback runs on the IO thread, and only for a non-negative expiry time.
                response.data.adPremium?.expiredAt?.let {
                    if(it >= 0L) callback(it)
                }
            } else {
                response.message?.let { showToastInThread(it) }
                stateChanged("DISABLED")

                // The code is part of the event name; for example, code 3 logs
                // "connect_check_failed_3".
                Firebase.analytics.logEvent("connect_check_failed_${response.code}") {
                    param("env", DeviceUtils.env)
                    param("language", DeviceUtils.language)
                    param("country", DeviceUtils.country)
                    param("version", BuildConfig.VERSION_NAME)
                    getUserId()?.let { param("userId", it) }
                    param("code", response.code.toString())
                    param("message", response.message ?: "")
                }
            }
        }
    }

    fun disconnect(server: VPNServer? = null) {
        // While DISCONNECTING, a running V2Ray service is stopped on the main thread. Otherwise
        // DISABLED is posted directly, without going through stateChanged.
        if(state == "DISCONNECTING") {
            if(ServiceUtils.isServiceRunning(V2RayVpnService::class.java)) {
                Handler(Looper.getMainLooper()).post {
                    Utils.stopVService(MyApp.self.applicationContext) }
            } else {
                _stateLiveData.postValue("DISABLED")
            }
            return
        }

        val vpn = server ?: selectedVPNServer
        if(state == "DISABLED") return

        // A known VPNServer is disconnected and unbound. Without one, the V2Ray service is stopped
        // from the calling thread.
        if(vpn != null) {
            vpn.disconnect()
            vpn.unbindService()
        } else {
            Utils.stopVService(MyApp.self.applicationContext)
        }
    }

    override fun stateChanged(newState: String) {
        // The increment comes before the equality check, so repeated CONNECTING reports keep
        // adding up while the state stays CONNECTING.
        if(newState == "CONNECTING") totalRepeatConnecting ++
        Timber.i("# stateChanged: $state == $newState: $totalRepeatConnecting")
        // Compares against the last applied value, not a value still waiting in postValue.
        if(state == newState) return
        if(newState == "CONNECTED") {
            isSyncTrafficData = true
        } else if((newState == "DISCONNECTING" && totalRepeatConnecting >= 3) || (newState == "DISABLED" && totalRepeatConnecting > 0)) {
            showToastInThread(R.string.vpnserver_connect_failed)
            disconnect()
        }

        totalRepeatConnecting = 0
        _stateLiveData.postValue(newState)
    }

    override fun onTrafficSpeedMeasured(
        upStream: Double,
        downStream: Double,
        totalUpStream: Long,
        totalDownStream: Long
    ) {
        if(!isSyncTrafficData) return
        // Only the totals are kept; the speed values are dropped.
        _trafficListData.postValue(totalUpStream to totalDownStream)
    }

    fun syncTrafficData() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Uploads only once the tunnel is DISCONNECTING or DISABLED.
            if(state !in listOf("DISCONNECTING", "DISABLED")) return@launch
            if(!isSyncTrafficData) return@launch

            val list = _trafficListData.value
            val upStreamData = list?.first ?: 0L
            val downStreamData = list?.second ?: 0L

            // If both totals are zero, nothing is uploaded and the flag stays set.
            if(upStreamData == 0L && downStreamData == 0L) return@launch

            userRepository.syncTrafficData(upStreamData, downStreamData)
            // Zeroing must come before the flag is cleared, because onTrafficSpeedMeasured ignores
            // updates once the flag is false. If the upload throws, neither step runs, so the
            // totals stay ready for another attempt.
            onTrafficSpeedMeasured(0.0, 0.0, 0, 0)
            isSyncTrafficData = false
        }
    }

    override fun handleError(msg: String?) {
        super.handleError(msg)
        // A null or blank message is replaced by "service error".
        if(msg.isNullOrBlank()) ToastUtils.showLong("service error")
        else ToastUtils.showLong(msg)
    }

    /**
     * Starts true, so no "vpn_connected" event is logged before the first successful connection
     * check.
     */
    private var connectedEventIsStated = true
    private fun connectedEventStat() {
        if(connectedEventIsStated) return
        connectedEventIsStated = true

        Firebase.analytics.logEvent("vpn_connected") {
            param("env", DeviceUtils.env)
            param("language", DeviceUtils.language)
            param("country", DeviceUtils.country)
            param("version", BuildConfig.VERSION_NAME)
            getUserId()?.let { param("userId", it) }
        }
    }

    /**
     * Starts true for the same reason; connect resets it after each successful check.
     */
    private var trafficEventIsStated = true
    private fun trafficEventStat() {
        if(trafficEventIsStated) return
        trafficEventIsStated = true

        Firebase.analytics.logEvent("vpn_traffic") {
            param("env", DeviceUtils.env)
            param("language", DeviceUtils.language)
            param("country", DeviceUtils.country)
            param("version", BuildConfig.VERSION_NAME)
            getUserId()?.let { param("userId", it) }
        }
    }
}
