package com.solvara.ikev2

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets the main looper and its clock run, 100 ms a step, while the app's web calls answer, until [done] or [timeoutMs]. */
fun runUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        if (System.currentTimeMillis() > end) return false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
    return true
}
