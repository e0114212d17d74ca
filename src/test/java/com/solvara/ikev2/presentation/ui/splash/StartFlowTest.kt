/*
 * Robolectric tests of the splash screen's start flow under MyApp. The first test runs a
 * BackendServer on port 443 and expects the splash to start MainActivity, show all four tabs
 * there, and soon name a free server on the servers button. The second test runs with no backend
 * and expects the config-failure dialog to be added to the splash's content view, with no activity
 * started. Each test waits through runUntil up to a time limit and asserts that the condition came
 * true in time.
 */
package com.solvara.ikev2.presentation.ui.splash

import android.content.Intent
import android.view.View
import backend.BackendServer
import com.solvara.ikev2.R
import com.solvara.ikev2.presentation.MyApp
import com.solvara.ikev2.presentation.ui.MainActivity
import com.solvara.ikev2.presentation.ui.dialog.ConfigLoadFailDialog
import com.solvara.ikev2.runUntil
import com.solvara.ikev2.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class StartFlowTest {

    /** The first three config URLs fail (their hosts do not resolve here), so the splash falls back to the fourth. */
    @Test
    fun splashFallsBackToTheStandInConfigAndReachesTheMainScreen() {
        val backend = BackendServer(443)
        try {
            val splash = Robolectric.buildActivity(VpnSplashActivity::class.java).setup().get()
            var next: Intent? = null
            // Robolectric hands out each started intent only once, so it is kept in next for both
            // the class check and building MainActivity.
            assertTrue(runUntil(60_000) { next = shadowOf(splash).nextStartedActivity; next != null })
            assertEquals(MainActivity::class.java.name, next!!.component!!.className)
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
            for (tab in listOf(R.id.tab_home, R.id.tab_premium, R.id.tab_invite, R.id.tab_profile)) {
                assertTrue(main.findViewById<View>(tab).isShown)
            }
            // A free server from the stand-in's list.
            assertTrue(runUntil(20_000) { visibleTexts(main.findViewById(R.id.btnServers)).any { "United States" in it || "Germany" in it } })
        } finally {
            // Stopped in finally so the port is released even when an assertion above fails.
            backend.stop()
        }
    }

    @Test
    fun splashShowsTheFailureDialogWhenEveryConfigUrlFails() {
        val splash = Robolectric.buildActivity(VpnSplashActivity::class.java).setup().get()
        val content = splash.findViewById<android.view.ViewGroup>(android.R.id.content)
        assertTrue(runUntil(60_000) { (0 until content.childCount).any { content.getChildAt(it) is ConfigLoadFailDialog } })
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
