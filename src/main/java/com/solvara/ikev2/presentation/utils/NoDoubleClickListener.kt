/*
 * Click listener that forwards a click only if over 500 ms passed since the last forwarded one.
 */
package com.solvara.ikev2.presentation.utils

import android.view.View

import java.util.Calendar

abstract class NoDoubleClickListener : View.OnClickListener {
    
    val MIN_CLICK_DELAY_TIME = 500
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = Calendar.getInstance().getTimeInMillis()
        // Rejected clicks leave lastClickTime unchanged, so taps 400 ms apart pass every other
        // one.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            onNoDoubleClick(v)
        }
    }

    protected abstract fun onNoDoubleClick(v: View)
}
