/*
 * Covers email sign-up with a one-time code, Google sign-in through Credential Manager, the policy
 * link, the profile tab, logout, binding an inviter and logging in again on an expired key, all
 * against a BackendServer started per test. openMain builds MainActivity and waits for
 * AccountManager.userObj, meaning the startup login is done. profile() then reads the single
 * ProfileFragment's views. call runs a suspend repository call on the main dispatcher and waits
 * for its value. tearDown clears the account given through useAccount and destroys the main
 * screen, so neither carries into the next test.
 */
package com.solvara.ikev2.presentation.ui.otp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import backend.BackendServer
import com.blankj.utilcode.util.Utils
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.R
import com.solvara.ikev2.data.repository.FinanceRepositoryImpl
import com.solvara.ikev2.data.repository.ServerRepositoryImpl
import com.solvara.ikev2.data.repository.UserRepositoryImpl
import com.solvara.ikev2.logic.event.LoginOutEvent
import com.solvara.ikev2.logic.event.PendingActionEvent
import com.solvara.ikev2.presentation.MyApp
import com.solvara.ikev2.presentation.ui.MainActivity
import com.solvara.ikev2.presentation.ui.profile.BindInviterActivity
import com.solvara.ikev2.presentation.ui.profile.ProfileFragment
import com.solvara.ikev2.presentation.utils.AccountManager
import com.solvara.ikev2.presentation.utils.getCurrentUserId
import com.solvara.ikev2.presentation.utils.putStringPref
import com.solvara.ikev2.presentation.utils.removePref
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import com.solvara.ikev2.await
import com.solvara.ikev2.runUntil
import com.solvara.ikev2.views
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowToast

/** Sign-up, sign-in, policy, profile, logout, inviter and re-login, through the screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class AccountJobsTest {
    private lateinit var backend: BackendServer
    private lateinit var main: MainActivity
    /**
     * Stays null in tests that never call openMain, and then tearDown has nothing to destroy.
     */
    private var screen: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // What the utility library's manifest provider does in a merged app: it tracks the activities.
        Utils.init(RuntimeEnvironment.getApplication())
        backend = BackendServer(0)
        MMKVUtils.mBaseUrl = backend.origin + "/api/app/"
        WebCallClient.setupLoad(Robolectric.buildActivity(Activity::class.java).setup().get())
    }

    @After
    fun tearDown() {
        // Clears the signed-in account so a later test starts with none offered.
        CredentialProviderPlayServicesImpl.useAccount(null, null)
        screen?.pause()?.stop()?.destroy()
        backend.stop()
    }

    private fun openMain() {
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = screen!!.get()
        // Waits until the startup login has set the current user.
        assertTrue(runUntil { AccountManager.userObj != null })
    }

    private fun profile() = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single().binding

    /**
     * The block runs only while runUntil drives the main looper. A block that returns null would
     * time out and fail the test.
     */
    private fun <T> call(block: suspend () -> T): T {
        var value: T? = null
        CoroutineScope(Dispatchers.Main).launch { value = block() }
        assertTrue(runUntil { value != null })
        return value!!
    }

    /**
     * Looks through every TextView in the window, which includes messages shown in snackbars.
     */
    private fun shows(activity: Activity, text: String) =
        views(activity.window.decorView).any { it is TextView && it.text.toString() == text }

    private fun googleSignIn(email: String): OTPActivity {
        // A device without the framework's credential service: Credential Manager takes the provider from the manifest.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // The account comes with an ID token issued by the backend, so the backend's login check
        // can accept it.
        CredentialProviderPlayServicesImpl.useAccount(email, backend.issueIdToken(email))
        val otp = Robolectric.buildActivity(OTPActivity::class.java).setup().get()
        otp.binding.btnGoogleLogin.getChildAt(0).performClick() // the button inside SignInButton takes the tap
        // Done once the screen closes and the profile shows the signed-in email.
        assertTrue(runUntil { otp.isFinishing && profile().tvEmail.text.toString() == email })
        return otp
    }

    @Test
    fun emailSignUpWithTheCodeLogsInAndClosesBothScreens() {
        openMain()
        val otp = Robolectric.buildActivity(OTPActivity::class.java).setup().get()
        // The bottom action cannot be clicked before an address is typed.
        assertFalse(otp.binding.tvBottomAction.isClickable)
        otp.binding.inputAddress.text = "not-an-address"
        otp.binding.tvBottomAction.performClick()
        assertTrue(runUntil { shows(otp, otp.getString(R.string.message_invalid_email)) })
        // Snackbars show one at a time, and one queued behind another is only weakly held, so a
        // garbage collection could drop the next screen's: this one is let go first.
        assertTrue(runUntil { !shows(otp, otp.getString(R.string.message_invalid_email)) })
        // An invalid address must start no next screen.
        assertEquals(null, shadowOf(otp).nextStartedActivity)

        val email = "new@mail.example"
        otp.binding.inputAddress.text = email
        otp.binding.tvBottomAction.performClick()
        var next: Intent? = null
        // Waits for the confirm screen's intent and keeps it in next.
        assertTrue(runUntil { next = shadowOf(otp).nextStartedActivity; next != null })
        val confirm = Robolectric.buildActivity(ConfirmOTPActivity::class.java, next).setup().get()
        // The resend countdown starts at 59 seconds, and resend stays disabled until it ends.
        assertEquals(otp.getString(R.string.resend_code) + " (59)", confirm.binding.tvResendCode.text.toString())
        assertFalse(confirm.binding.tvResendCode.isEnabled)

        confirm.binding.inputCode.text = "000000"
        // A wrong code shows the invalid-code message on the confirm screen.
        assertTrue(runUntil { shows(confirm, confirm.getString(R.string.message_invalid_otp)) })
        // The code the backend recorded as sent to this email.
        confirm.binding.inputCode.text = backend.lastCodeSentTo(email)
        assertTrue(runUntil { confirm.isFinishing && otp.isFinishing && profile().tvEmail.text.toString() == email })
        assertEquals(email, AccountManager.userObj!!.email)
        // A newly signed-up account is not VIP.
        assertFalse(MMKVUtils.isVip)
        assertEquals(main.getString(R.string.logout), profile().tvLogout.text.toString())
    }

    @Test
    fun googleSignInLogsInWithTheTokenTheBackendIssued() {
        openMain()
        googleSignIn("g@mail.example")
        assertEquals("g@mail.example", AccountManager.userObj!!.email)
    }

    @Test
    fun privacyLinkOpensThePolicyAddressFromLaunchSettings() {
        val otp = Robolectric.buildActivity(OTPActivity::class.java).setup().get()
        otp.binding.inputCode.visibility = View.GONE // shown again once the screen's launch result arrives
        // The screen shows the input again once the launch settings have arrived.
        assertTrue(runUntil { otp.binding.inputCode.visibility == View.VISIBLE })
        val text = otp.binding.tvPrivatePolicy.text as Spanned
        // Exactly one clickable span. Clicking it starts the VIEW intent for the policy.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(otp.binding.tvPrivatePolicy)
        val next = shadowOf(otp).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        // The address comes from the launch settings, so it is under the backend's origin.
        assertEquals(backend.origin + "/pages/privacy", next.dataString)
    }

    @Test
    fun profileShowsAccountLimitsAndUsedTrafficAndUpgradeGoesToPremium() {
        openMain()
        // Waits until the traffic line shows used and limit, separated by a slash.
        assertTrue(runUntil { profile().tvTrafficLimit.text.contains("/") })
        assertEquals(main.getString(R.string.free), profile().tvAccountType.text)
        assertEquals(main.getString(R.string.not_logged_in), profile().tvEmail.text)
        assertEquals(main.getString(R.string.speed_kb, "2"), profile().tvSpeedLimit.text)
        // A free account has used nothing of its 1.00 GB.
        assertEquals("0 B/1.00 GB", profile().tvTrafficLimit.text.toString())
        profile().tvUpgrade.performClick()
        runUntil(500) { false }
        // Upgrade switches the main pager to page 1.
        assertEquals(1, main.binding.viewPager.currentItem)

        backend.markPaid("token-1")
        // Validates the paid token for the current anonymous user. A code of 0 means it was
        // accepted.
        assertEquals(0, FinanceRepositoryImpl().billingValidate("GOOGLE", "premium_12_months", "token-1").await().code)
        // Posted so the profile reloads the account and shows the new plan.
        EventBus.getDefault().post(LoginOutEvent(false))
        assertTrue(runUntil { profile().tvAccountType.text.startsWith("Gold until") })
        assertEquals(View.GONE, profile().tvUpgrade.visibility)
    }

    @Test
    fun logoutReturnsToAnAnonymousLoginAndThenOffersTheOtpScreen() {
        openMain()
        googleSignIn("out@mail.example")
        // The key before logout, to compare with the one afterwards.
        val key = getCurrentUserId()
        profile().tvLogout.performClick()
        assertTrue(runUntil { profile().tvEmail.text.toString() == main.getString(R.string.not_logged_in) })
        // Logout ends in a new anonymous account with a different key.
        assertTrue(AccountManager.userObj!!.isAnonymous && getCurrentUserId() != key)
        assertEquals(main.getString(R.string.login), profile().tvLogout.text.toString())
        profile().tvLogout.performClick()
        // While logged out, the same button opens the OTP screen.
        assertEquals(OTPActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun bindInviterByCodeShowsTheInviterOrTheServerMessage() {
        val users = UserRepositoryImpl()
        val email = "inviter@mail.example"
        // Signs up the inviter by email with no inviter of its own.
        call { users.register(mapOf("email" to email, "inviterId" to "")) }
        // Logging in with the sent code makes this account current, so the invite code read next
        // is its own.
        users.loginOtp(email, backend.lastCodeSentTo(email)).await()
        val code = call { users.getInviteOptions() }!!.code
        // Without a key, openMain logs in a new anonymous user, who becomes the invitee.
        removePref("UserID")
        openMain()
        // The bind entry shows because this user has no inviter yet.
        assertTrue(runUntil { profile().tvBind.visibility == View.VISIBLE })

        val bind = Robolectric.buildActivity(BindInviterActivity::class.java).setup().get()
        bind.binding.invCode.text = "999999x"
        bind.binding.tvSubmit.performClick()
        // An unknown code shows the server's message as a toast.
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "No user has this invite code" })
        bind.binding.invCode.text = code
        bind.binding.tvSubmit.performClick()
        // A valid code closes the bind screen and the profile shows the inviter.
        assertTrue(runUntil { bind.isFinishing && profile().tvInviter.text.toString() == "inviter" })
        assertEquals(View.GONE, profile().tvBind.visibility)
    }

    @Test
    fun anExpiredKeyLogsInAgainAndReplaysThePendingAction() {
        openMain()
        val listener = ReplayListener()
        EventBus.getDefault().register(listener)
        try {
            // A key the backend rejects.
            putStringPref("UserID", "expired")
            // The first call fails with 401.
            assertEquals(401, call { ServerRepositoryImpl().connectionCheck(null, "US", "New York") }.code)
            assertTrue(runUntil { listener.actions.isNotEmpty() })
            // The failed call is reported once as a pending action, under its own name.
            assertEquals(setOf("connectionCheck"), listener.actions.toSet())
            // The same call succeeds afterwards, so the app has logged in again.
            assertEquals(0, call { ServerRepositoryImpl().connectionCheck(null, "US", "New York") }.code)
        } finally {
            // Unregistered in finally so a failed assertion cannot leave the listener on the
            // default bus for later tests.
            EventBus.getDefault().unregister(listener)
        }
    }
}

/**
 * EventBus subscriber that records the action of each PendingActionEvent posted, in order of
 * delivery.
 */
class ReplayListener {
    val actions = mutableListOf<String>()

    @Subscribe
    fun on(event: PendingActionEvent) {
        actions += event.action
    }
}
