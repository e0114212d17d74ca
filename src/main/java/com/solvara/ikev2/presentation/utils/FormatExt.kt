/*
 * Display formatting: counts and byte sizes with unit suffixes, epoch and server dates in the
 * device's locale and time zone, plus lenient parsing, email checks, clipboard copy and JSON
 * output.
 */
package com.solvara.ikev2.presentation.utils

import android.util.Patterns
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.blankj.utilcode.util.ClipboardUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private const val DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm"

/** 1234 -> "1.2K", 2500000 -> "2.5M". */
fun Int.currencyCountWithSuffix(): String {
    // Negative values are also below 1000 and print unchanged.
    if (this < 1000) return toString()
    val units = arrayOf("K", "M", "B")
    var value = this / 1000.0
    var unit = 0
    // The loop stops at the last unit; Int.MAX_VALUE goes 2147483.6 -> 2147.5 -> 2.1 and prints
    // "2.1B".
    while (value >= 1000 && unit < units.size - 1) {
        value /= 1000
        unit++
    }
    return String.format(Locale.ROOT, "%.1f%s", value, units[unit])
}

/** Bytes with a binary unit: 1536 -> "1.50 KB". */
fun Long.sizeCountWithSuffix(): String {
    if (this < 1024) return "$this B"
    val units = arrayOf("KB", "MB", "GB", "TB")
    var value = this / 1024.0
    var unit = 0
    // Stops at TB; 1048576 divides to 1024.0, then 1.0, and prints "1.00 MB".
    while (value >= 1024 && unit < units.size - 1) {
        value /= 1024
        unit++
    }
    return String.format(Locale.ROOT, "%.2f %s", value, units[unit])
}

/** Epoch seconds as a local date. */
fun Int.toLocalDate(pattern: String = DEFAULT_DATE_PATTERN): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this * 1000L))

/** A server date (ISO 8601 in UTC, "yyyy-MM-dd HH:mm:ss" or epoch seconds) as a local date; other text is shown as it is. */
fun String.toLocalDate(pattern: String = DEFAULT_DATE_PATTERN): String {
    // Digits-only text is taken as epoch seconds before any pattern is tried.
    toLongOrNull()?.let { return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(it * 1000L)) }
    for (p in arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd HH:mm:ss")) {
        // Parsing in UTC and formatting in the default zone converts server time to device time; a
        // failure falls through to the next pattern.
        val parser = SimpleDateFormat(p, Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
        try {
            return SimpleDateFormat(pattern, Locale.getDefault()).format(parser.parse(this)!!)
        } catch (_: ParseException) {
        }
    }
    return this
}

/** The number, or 0 when the text is none. */
fun String.toSafeInt(): Int = trim().toIntOrNull() ?: 0

/**
 * matches() needs the whole string to be an address, so surrounding spaces fail.
 */
fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** Puts the text on the clipboard. */
fun CharSequence.copy() {
    ClipboardUtils.copyText(this)
}

/** The object as JSON, or null when it cannot be written. */
fun jsonDump(any: Any): String? = try {
    Gson().toJson(any)
} catch (e: JsonIOException) {
    null
}
