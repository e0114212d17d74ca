/*
 * Scales an Int by the application display density, dividing for dp and multiplying for px, and
 * truncates toward zero.
 */
package com.solvara.ikev2.presentation.utils

import org.strongswan.android.logic.StrongSwanApplication

val Int.dp: Int
    get() = (this / StrongSwanApplication.getContext().resources.displayMetrics.density).toInt()

val Int.px: Int
    get() = (this * StrongSwanApplication.getContext().resources.displayMetrics.density).toInt()
