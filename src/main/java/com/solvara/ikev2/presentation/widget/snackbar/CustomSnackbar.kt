/*
 * Builds a long-duration Material snackbar with an icon at the start of its message text.
 */
package com.solvara.ikev2.presentation.widget.snackbar

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * A snackbar whose message has an icon before it.
 */
object CustomSnackbar {
    fun make(view: View, @StringRes text: Int, @DrawableRes icon: Int): Snackbar {
        val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)
        // If the message view is not found, the snackbar is returned without an icon.
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.apply {
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            // Eight dp in pixels: at density 2.0 this is 16 px.
            compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt()
        }
        return snackbar
    }
}
