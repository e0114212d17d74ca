/*
 * Launch helpers that open an Activity class with string extras, or view a URL from an Activity or
 * a Fragment.
 */
package com.solvara.ikev2.presentation.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

inline fun <reified T> startActivity(context: Context, mutableMap: Map<String, String>) {
    val intent = Intent(context, T::class.java)
    mutableMap.forEach {
        intent.putExtra(it.key, it.value)
    }
    context.startActivity(intent)
}

fun Fragment.loadUrl(url: String) {
    // Does nothing when the fragment has no attached activity.
    activity?.loadUrl(url)
}

fun Activity.loadUrl(url: String) {
    startActivity(
            Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
            )
    )
}
