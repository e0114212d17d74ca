/*
 * Shared test helpers. runUntil is the pump the others build on, await reads a LiveData through
 * it, assertNoCrash collects errors thrown on other threads, and views walks a view tree.
 */
package com.solvara.ikev2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets the main looper and its clock run, 100 ms a step, while the app's web calls answer, until [done] or [timeoutMs]. */
fun runUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        // The timeout counts wall time, not looper time, and ends in false rather than an error;
        // callers decide whether to assert.
        if (System.currentTimeMillis() > end) return false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The short sleep gives other threads real time between looper steps.
        Thread.sleep(10)
    }
    return true
}

/** The first value this LiveData gives while the looper runs. */
fun <T> LiveData<T>.await(): T {
    var value: T? = null
    observeForever { value = it }
    assertTrue(runUntil { value != null })
    return value!!
}

/** Runs [block] and fails on any exception a thread left uncaught meanwhile, as such an exception ends the app. */
fun assertNoCrash(block: () -> Unit) {
    val crashes = mutableListOf<Throwable>()
    val before = Thread.getDefaultUncaughtExceptionHandler()
    // Synchronized, as crashes can arrive from several threads at once.
    Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
    // The previous handler is restored even if block throws; in that case block's exception
    // propagates and the assert is not reached.
    try { block() } finally { Thread.setDefaultUncaughtExceptionHandler(before) }
    assertEquals(emptyList<Throwable>(), crashes)
}

/** [root] and every view under it, depth first. */
fun views(root: View): Sequence<View> =
    sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
