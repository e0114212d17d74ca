/*
 * Callbacks reporting an update download's start URL, byte progress, errors, cancellation,
 * finished file and downloading state.
 */
package com.solvara.ikev2.logic.interfaces

import java.io.File

interface AppUpdaterListener {
    fun onStart(url: String)
    fun onProgress(progress: Long, total: Long, isChange: Boolean)
    fun onError(e: Exception?)
    fun onCancel()
    fun onFinish(file: File?)
    fun onDownloading(isDownloading: Boolean)
}
