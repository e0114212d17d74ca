package com.solvara.ikev2.presentation.ui.splash

import android.content.Intent
import backend.BackendServer
import com.solvara.ikev2.presentation.MyApp
import com.solvara.ikev2.presentation.ui.MainActivity
import com.solvara.ikev2.runUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class StartFlowTest {
    @Test
    fun splashReachesTheMainScreen() {
        val backend = BackendServer(443)
        try {
            val splash = Robolectric.buildActivity(VpnSplashActivity::class.java).setup().get()
            var next: Intent? = null
            runUntil(60_000) { next = shadowOf(splash).nextStartedActivity; next != null }
            assertEquals(MainActivity::class.java.name, next!!.component!!.className)
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
            runUntil(5_000) { false }
            // closed, so the app's events of later tests in this process do not reach this screen
            main.pause().stop().destroy()
        } finally {
            backend.stop()
        }
    }
}
