/*
 * Provides null-tolerant helpers on Context and Activity for pixel conversion, status and
 * navigation bar colours, the soft keyboard, toasts, asset reading, an environment gate and log
 * export. Most helpers accept a null receiver and then do nothing or hand null on to the platform
 * call. The two log helpers share logcat.txt in the logging library's configured directory:
 * saveLog writes it, and shareLogFileToTelegram only offers it once it exists, so saveLog must run
 * first. antiCrack uses a dialog that cannot be dismissed and whose only button ends the process.
 */
package com.solvara.ikev2.presentation.utils

import android.Manifest
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.snail.antifake.jni.EmulatorDetectUtil
import com.solvara.ikev2.R

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

import kotlin.math.roundToInt
import kotlin.system.exitProcess

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Reads the ANDROID_ID secure setting; a null receiver passes a null resolver to the lookup.
 */
fun Context?.getDeviceId(): String {
    return Settings.Secure.getString(this?.contentResolver, Settings.Secure.ANDROID_ID)
}

fun Context?.sp2Px(sp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, this?.resources?.displayMetrics)

/**
 * Rounds to the nearest pixel: 1.5dp at density 3.0 gives 4.5, which roundToInt turns into 5.
 */
fun Context?.dp2Px(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this?.resources?.displayMetrics)
        .roundToInt()

/**
 * When flagLight is true, the light-status-bar bit is set so icons draw dark; when false, only
 * that bit is cleared and the other visibility flags are kept.
 */
fun Activity?.updateColorStatusBar(@ColorRes colorRes: Int, flagLight: Boolean = false) {
    if (this == null) return
    val color = ContextCompat.getColor(this, colorRes)
    window?.statusBarColor = color
    window.decorView.apply {
        if (flagLight) {
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            systemUiVisibility =
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}

fun Activity?.updateColorNavigationBar(@ColorRes colorRes: Int) {
    if (this == null) return
    val color = ContextCompat.getColor(this, colorRes)
    window?.navigationBarColor = color
}

fun Context?.showKeyboard(editText: EditText) {
    (this?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
        editText,
        InputMethodManager.SHOW_IMPLICIT
    )
}

fun Activity?.hideSoftKeyboard() {
    (this?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
        this?.currentFocus?.windowToken,
        0
    )
}

/**
 * Walks the view tree depth first, giving every view except an EditText a listener that hides the
 * keyboard, then recursing into ViewGroup children. The callback goes only to the listener of the
 * view passed here, because children are visited without it.
 */
fun Activity?.hideKeyboardWhenTouchOutside(view: View?, callback: (() -> Unit)? = null) {
    // Set up touch listener for non-text box views to hide keyboard.
    if (view !is EditText && view != null) {
        view.setOnTouchListener { _, _ ->
            this?.hideSoftKeyboard()
            callback?.invoke()
            // Returning false leaves the touch unconsumed, so the view still handles it normally.
            false
        }
    }

    // If a layout container, iterate over children and seed recursion.
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            val innerView = view.getChildAt(i)
            hideKeyboardWhenTouchOutside(innerView)
        }
    }
}

fun Context?.showToast(message: String?) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Reads the whole asset as text, and use closes the reader; a null receiver yields null.
 */
fun Context?.readAsset(fileName: String): String? =
    this?.assets?.open(fileName)?.bufferedReader()?.use { it.readText() }

/**
 * Returns true when the app may continue. The checks run in order (emulator, proxy, root), and the
 * first one that fires shows the exit dialog and returns false, so later checks are skipped.
 * Everything is bypassed when the flag reads "false" or the internal environment is set.
 */
@SuppressLint("ResourceType")
fun FragmentActivity.antiCrack(): Boolean {
    // Skip the environment checks when anti-crack is disabled or in the internal environment
    if (getString(R.bool.ENABLE_ANTI_CRACK) == "false" || DeviceUtils.isInternalEnv) return true

    if (EmulatorDetectUtil.isEmulatorFromAll(this)) {
        showExitAlert(R.string.env_is_emulator)
        return false
    }

    if (NetUtils.isWifiProxy()) {
        showExitAlert(R.string.proxy_is_detected)
        return false
    }

    if (RootUtils.isDeviceRooted()) {
        showExitAlert(R.string.root_is_detected)
        return false
    }
    return true
}

/**
 * Non-cancellable, so back or outside touches cannot close it; OK exits with status 0. The button
 * is recoloured after show() so that it already exists.
 */
private fun FragmentActivity.showExitAlert(resId: Int) {
    AlertDialog.Builder(this).setMessage(resId).setPositiveButton(R.string.ok) { _, _ ->
        exitProcess(0)
    }.setCancelable(false).create().apply {
        show()
        getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.colorBgSelected))
    }
}

/**
 * 保存日志到本地
 */
fun FragmentActivity.saveLog() {
    // Nothing runs until both storage permissions are granted; the dump then runs on the IO
    // dispatcher within the activity's lifecycle scope.
    PermissionUtils.permission(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ).callback(object : PermissionUtils.SimpleCallback {
        override fun onGranted() {
            lifecycleScope.launch(Dispatchers.IO) {
                val logDir =
                    LogUtils.getConfig().dir
                FileUtils.createOrExistsDir(logDir)
                val logFile = File(logDir, "logcat.txt")
                try {
                    // 执行logcat命令读取日志
                    val process = Runtime.getRuntime().exec("logcat -d main -v time")
                    val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))

                    // 读取日志内容
                    val logcatOutput = StringBuilder()
                    var line: String?
                    while (bufferedReader.readLine().also { line = it } != null) {
                        logcatOutput.append(line).append("\n")
                    }
                    bufferedReader.close()
                    process.destroy()

                    // 将日志内容写入到文件
                    logFile.outputStream().use {
                        it.write(logcatOutput.toString().toByteArray())
                    }
                    // Toasts need the main thread, so this switches back from IO.
                    launch(Dispatchers.Main) {
                        showToast("log save success")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Timber.tag("Logcat").e("日志保存失败: ${e.message}")
                }
            }
        }

        override fun onDenied() {
            showToastInThread(R.string.failed_to_obtain_permission)
        }
    }).request()
}

/**
 * Shares the logcat.txt written by saveLog through FileProvider with the authority packageName +
 * ".fileprovider".
 */
fun Context.shareLogFileToTelegram() {
    PermissionUtils.permission(
        READ_EXTERNAL_STORAGE,
        WRITE_EXTERNAL_STORAGE
    ).callback(object : PermissionUtils.SimpleCallback {
        override fun onGranted() {
            val logDir =
                LogUtils.getConfig().dir
            FileUtils.createOrExistsDir(logDir)
            val logFile = File(logDir, "logcat.txt")
            // There is nothing to share until saveLog has produced the file.
            if (!logFile.exists()) {
                showToastInThread(R.string.log_not_saved)
                return
            }
            val fileUri: Uri =
                FileProvider.getUriForFile(
                    this@shareLogFileToTelegram,
                    this@shareLogFileToTelegram.packageName + ".fileprovider", logFile
                )
            val intent = Intent()
            intent.setAction(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_STREAM, fileUri)
            intent.setType("text/plain")
            // Lets the app chosen from the chooser read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(
                Intent.createChooser(
                    intent,
                    resources.getString(R.string.share)
                )
            )
        }

        override fun onDenied() {
            showToastInThread(R.string.failed_to_obtain_permission)
        }
    }).request()
}
