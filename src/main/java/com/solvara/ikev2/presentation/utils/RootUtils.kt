/*
 * Rooted-device check from build tags and a fixed list of su locations.
 */
package com.solvara.ikev2.presentation.utils

import android.os.Build
import java.io.File

/**
 * Tells whether the device is rooted: a test-keys build or an su binary in the usual places.
 */
object RootUtils {
    private val suPaths = arrayOf(
        "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    )

    /**
     * A null Build.TAGS counts as not test-keys; one existing path is enough to return true.
     */
    fun isDeviceRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }
}
