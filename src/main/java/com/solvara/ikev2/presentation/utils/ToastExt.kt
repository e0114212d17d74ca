/*
 * Short toast helpers for text and string resources, plus a drawable-id lookup by name.
 */
package com.solvara.ikev2.presentation.utils

import androidx.annotation.StringRes
import com.blankj.utilcode.util.ToastUtils

// Toasts that may be shown from any thread: ToastUtils posts them to the main thread.

fun showToastInThread(message: String?) {
    ToastUtils.showShort(message)
}

fun showToastInThread(@StringRes resId: Int) {
    ToastUtils.showShort(resId)
}

/**
 * The JvmName keeps this from clashing with the top-level String overload, which has the same JVM
 * signature.
 */
@JvmName("showStringToastInThread")
fun String.showToastInThread() {
    ToastUtils.showShort(this)
}

/**
 * Likewise avoids the clash with the top-level Int overload.
 */
@JvmName("showResToastInThread")
fun Int.showToastInThread() {
    ToastUtils.showShort(this)
}

/** The id of the drawable named by this text, or -1 when the app has none. */
fun String.toResId(): Int {
    val context = com.solvara.ikev2.presentation.MyApp.self
    val id = context.resources.getIdentifier(this, "drawable", context.packageName)
    return if (id == 0) -1 else id
}
