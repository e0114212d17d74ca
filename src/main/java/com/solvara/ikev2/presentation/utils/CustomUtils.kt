package com.solvara.ikev2.presentation.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * Converts sp to pixels with the system display metrics and truncates the result toward zero.
 */
val Int.sp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics
    ).toInt()
