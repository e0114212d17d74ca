/*
 * Checks under Robolectric that MainActivity, once set up, puts the view with id main directly
 * into the content frame, and that dispatching system-bar insets to that view turns them into its
 * padding. Each side of the insets gets a different value, so a swapped side would show up in the
 * compared list.
 */
package com.web.webviewapiclient

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun showsItsOwnLayoutPaddedBySystemBars() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.findViewById<View>(R.id.main)
        assertSame(root, activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

        val bars = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 40, 2, 20)).build()
        ViewCompat.dispatchApplyWindowInsets(root, bars)
        // The list follows Insets.of order: left, top, right, bottom.
        assertEquals(listOf(1, 40, 2, 20), listOf(root.paddingLeft, root.paddingTop, root.paddingRight, root.paddingBottom))
    }
}
