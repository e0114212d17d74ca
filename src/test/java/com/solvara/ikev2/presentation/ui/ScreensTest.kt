/*
 * Checks two simple screens under Robolectric. The pay result screen, started with a false status
 * extra, shows the failure text and finishes from its back button. The policy screen finishes from
 * its toolbar's left button.
 */
package com.solvara.ikev2.presentation.ui

import android.content.Intent
import android.widget.TextView
import com.solvara.ikev2.R
import com.solvara.ikev2.presentation.ui.billing.PaySuccessActivity
import com.solvara.ikev2.presentation.ui.otp.PolicyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun payResultShowsTheFailureAndGoesBack() {
        val intent = Intent(app, PaySuccessActivity::class.java).putExtra("status", false)
        val activity = Robolectric.buildActivity(PaySuccessActivity::class.java, intent).setup().get()
        // Compared with the string resource rather than a literal, so the check follows whatever
        // text the resources give for the test's locale.
        assertEquals(app.getString(R.string.pay_failed_tip), activity.findViewById<TextView>(R.id.tv_pay_status).text.toString())
        activity.findViewById<TextView>(R.id.goBackBTn).performClick()
        // finish() marks the activity as finishing. Under Robolectric that flag is the sign of
        // closing, since nothing destroys the activity afterwards.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun policyClosesFromItsToolbar() {
        val activity = Robolectric.buildActivity(PolicyActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.btnLeft).performClick()
        // Closing through btnLeft must call finish(), just as the pay screen's back button does.
        assertTrue(activity.isFinishing)
    }
}
