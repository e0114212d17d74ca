/*
 * Formatting helpers: one renders a Calendar through a SimpleDateFormat pattern fixed to the US
 * locale, the other turns a count of seconds into a clock-style string.
 */
package com.solvara.ikev2.presentation.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

private const val TIME_FORMAT_01 = "%02d:%02d"

private const val TIME_FORMAT_02 = "%02d:%02d:%02d"


fun Calendar.toStringWithPattern(pattern: String = "HH:mm dd/MM/yyyy"): String {
    val formatter: SimpleDateFormat = SimpleDateFormat(pattern, Locale.US)
    return formatter.format(this.time)
}

fun Long.secondFormat2Str(): String {
    // Hours appear only from 3600 seconds up, so 3725 gives 01:02:05 and 125 gives 02:05; negative
    // input is clamped to zero and yields 00:00.
    val format = if (this >= 3600) TIME_FORMAT_02 else TIME_FORMAT_01
    val second = if (this > 0) this else 0
    val ss = second % 60
    val mm = second / 60 % 60
    val hh = second / 3600
    return if (format == TIME_FORMAT_01) {
        String.format(format, mm, ss)
    } else {
        String.format(format, hh, mm, ss)
    }
}
