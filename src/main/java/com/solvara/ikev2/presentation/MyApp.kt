/*
 * Starts app-wide services when the process starts and records the first launch of each installed
 * version. onCreate stores the instance in self, then initializes MMKV, the HttpDns SDK through
 * initHttpDns, and Firebase, and turns on LogUtils file logging. It then compares the saved
 * version code with the build's. If they differ, it saves the new code and logs an app_first_run
 * analytics event with device and user details.
 */
package com.solvara.ikev2.presentation

import androidx.preference.PreferenceManager
import com.alibaba.sdk.android.httpdns.HttpDns
import com.alibaba.sdk.android.httpdns.InitConfig
import com.alibaba.sdk.android.httpdns.Region
import com.alibaba.sdk.android.httpdns.log.HttpDnsLog
import com.blankj.utilcode.util.LogUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.tencent.mmkv.MMKV
import com.solvara.ikev2.BuildConfig
import com.solvara.ikev2.presentation.utils.DeviceUtils
import com.solvara.ikev2.presentation.utils.getUserId
import dagger.hilt.android.HiltAndroidApp
import timber.log.Timber

@HiltAndroidApp
class MyApp : Hilt_MyApp() {

    companion object {
        const val PREF_LAST_VERSION = "pref_last_version"

        /**
         * Assigned in onCreate. Because it is lateinit, reading it before Application.onCreate
         * runs throws UninitializedPropertyAccessException.
         */
        lateinit var self: MyApp
            private set
    }

    /**
     * Holds only this process's result. It is true when the stored version code did not match the
     * build's.
     */
    private var firstRun: Boolean = false

    override fun onCreate() {
        super.onCreate()
        // Set right after super.onCreate so code running later in this method can already reach
        // self.
        self = this

        MMKV.initialize(this)

        initHttpDns()

        FirebaseApp.initializeApp(this)

        LogUtils.getConfig().setLog2FileSwitch(true)

        val pref = PreferenceManager.getDefaultSharedPreferences(this)

        // First run of this version: the stored version code differs from the current one.
        firstRun = pref.getInt(PREF_LAST_VERSION, 0) != BuildConfig.VERSION_CODE
        // A fresh install reads the default 0, so any nonzero version code counts as a first run.
        // An upgrade from code 5 to 6 also counts.
        if (firstRun) {
            // Remember this version so the next start is not treated as a first run.
            pref.edit().putInt(PREF_LAST_VERSION, BuildConfig.VERSION_CODE).apply()
            Firebase.analytics.logEvent("app_first_run") {
                param("env", DeviceUtils.env)
                param("language", DeviceUtils.language)
                param("country", DeviceUtils.country)
                param("version", BuildConfig.VERSION_NAME)
                // The userId parameter is added only when getUserId returns a non-null value.
                getUserId(this)?.let { userId ->
                    param("userId", userId)
                }
            }
        }
    }

    /**
     * Initialize HttpDNS
     */
    private fun initHttpDns() {
        HttpDnsLog.enable(false)

        // Forwards SDK log lines to Timber under the tag HttpDnsSDK.
        HttpDnsLog.setLogger {
            Timber.tag("HttpDnsSDK").i("resultILogger:$it")
        }
        // Allows cached and expired IPs to be used, resolves over HTTPS, and times out after 30000
        // ms, which is 30 seconds.
        val config = InitConfig.Builder()
            .setRegion(Region.DEFAULT)
            .setEnableCacheIp(true)
            .setEnableExpiredIp(true)
            .setEnableHttps(true)
            .setTimeoutMillis(30000)
            .build()
        HttpDns.init("YOUR_HTTPDNS_ACCOUNT_ID", config)
    }
}
