/*
 * Shows a centred dialog announcing a new app version (version text and description from
 * versionConfig) and, when the update button is tapped, asks for storage-write permission before
 * downloading the APK through AppUpdater. The close control is hidden for forced upgrades;
 * otherwise closing records the current time in seconds as a preference and dismisses. Download
 * events are logged, forwarded to the optional AppUpdaterListener, and drive the LoadingButton's
 * spinner and result state. The dialog dismisses itself once the download starts, so later events
 * reach only the button and the listener. The listener field is read when each event fires, so
 * events before setAppUpdaterCallback are not forwarded.
 */
package com.solvara.ikev2.presentation.widget.popup

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.flod.loadingbutton.LoadingButton
import com.king.app.updater.AppUpdater
import com.king.app.updater.callback.UpdateCallback
import com.king.app.updater.http.OkHttpManager
import com.lxj.xpopup.core.CenterPopupView
import com.solvara.ikev2.R
import com.solvara.ikev2.data.remote.model.VersionConfig
import com.solvara.ikev2.logic.interfaces.AppUpdaterListener
import com.solvara.ikev2.presentation.utils.putStringPref
import com.solvara.ikev2.presentation.utils.showToastInThread
import com.solvara.ikev2.rxpermissions2.RxPermissions

import java.io.File

import timber.log.Timber

class AppUpdaterPopup(activity: Activity, private val versionConfig: VersionConfig) :
    CenterPopupView(activity) {
    private var appUpdaterCallback: AppUpdaterListener? = null
    private var updateButton: LoadingButton? = null
    /**
     * Lazy, so RxPermissions is created on the first update tap; the cast throws there if the
     * popup was built with an Activity that is not a FragmentActivity.
     */
    private val rxPermissions: RxPermissions by lazy { RxPermissions(activity as FragmentActivity) }

    override fun getImplLayoutId() = R.layout.layout_appupdate

    override fun getMaxHeight() = super.getMaxHeight()

    fun setAppUpdaterCallback(callback: AppUpdaterListener) {
        this.appUpdaterCallback = callback
    }

    override fun onCreate() {
        super.onCreate()

        val closeView = findViewById<View>(R.id.iv_close)!!
        closeView.visibility = if (!versionConfig.forceUpgrade) View.VISIBLE else View.GONE
        closeView.setOnClickListener {
            // Stores whole seconds as a string, truncated to Int: for example, 5,432 ms since the
            // epoch becomes "5".
            this@AppUpdaterPopup.putStringPref(
                "KEY_LAST_CHECK_VERSION",
                (System.currentTimeMillis() / 1000).toInt().toString()
            )
            dismiss()
        }

        findViewById<TextView>(R.id.tv_version).text = versionConfig.version
        findViewById<TextView>(R.id.tv_update_content).text = versionConfig.description
        // Safe call: if the layout has no lb_update view, updateButton stays null and every later
        // button update is silently skipped.
        updateButton = findViewById<LoadingButton>(R.id.lb_update)?.apply {
            setOnClickListener {
                // Only a granted permission starts the download; a refusal is logged, leaving the
                // dialog open and the button idle so the user can tap again.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted) {
                            startDownload()
                        } else {
                            Timber.i("# AppUpdater: reject permissions")
                        }
                    }
            }
        }
    }

    private fun startDownload() {
        updateButton?.start()

        // Shared by all callbacks of the object below; starting at 0 makes the first progress
        // event always pass the one-second throttle.
        var updateTime = 0L
        // The download is checked against the expected MD5, saved under a name built from the
        // version and the MD5, re-downloads are enabled with a count of 3, and the APK is
        // installed afterwards.
        AppUpdater.Builder()
            .setUrl(versionConfig.apkUrl)
            .setApkMD5(versionConfig.apkMd5)
            .setFilename("app.sfssinc.safevpn_" + versionConfig.version + "_" + versionConfig.apkMd5 + ".apk")
            .setVibrate(true)
            .setSound(true)
            .setInstallApk(true)
            .setReDownload(true)
            .setReDownloads(3)
            .build(context)
            .setHttpManager(OkHttpManager.getInstance())
            .setUpdateCallback(object : UpdateCallback {
                override fun onDownloading(isDownloading: Boolean) {
                    Timber.i("# AppUpdater.onDownloading: $isDownloading")
                    appUpdaterCallback?.onDownloading(isDownloading)
                }

                override fun onStart(url: String) {
                    Timber.i("# AppUpdater.onStart: $url")
                    showToastInThread(R.string.app_updater_download_start)
                    appUpdaterCallback?.onStart(url)
                    // Marks the button successful and closes the dialog as soon as the download
                    // begins; progress and the result are then reported only to the listener.
                    updateButton?.complete(true)
                    dismiss()
                }

                override fun onProgress(progress: Long, total: Long, isChange: Boolean) {
                    Timber.i("# AppUpdater.onProgress: $isChange, $progress/$total")
                    // Throttle progress callbacks to at most one per second
                    val diffTime = System.currentTimeMillis() - updateTime
                    // For example, an event 1,500 ms after the last forwarded one is passed on,
                    // but one after 800 ms is dropped, so the final progress value may never reach
                    // the listener; onFinish is the reliable end signal.
                    if (diffTime > 1000) {
                        appUpdaterCallback?.onProgress(progress, total, isChange)
                        updateTime = System.currentTimeMillis()
                    }
                }

                override fun onFinish(file: File?) {
                    Timber.i("# AppUpdater.onFinish: ${file != null}")
                    appUpdaterCallback?.onFinish(file)
                    // A null file counts as failure, so the button shows an error state.
                    updateButton?.complete(file != null)
                }

                override fun onError(e: Exception?) {
                    Timber.e(e, "# AppUpdater.onError")
                    // A toast appears only when the exception carries a message; the listener is
                    // notified either way.
                    e?.localizedMessage?.let { showToastInThread(it) }
                    appUpdaterCallback?.onError(e)
                    updateButton?.complete(false)
                }

                override fun onCancel() {
                    Timber.i("# AppUpdater.onCancel")
                    showToastInThread(R.string.app_updater_download_cancel)
                    appUpdaterCallback?.onCancel()
                    updateButton?.complete(false)
                }
            })
            .start()
    }
}
