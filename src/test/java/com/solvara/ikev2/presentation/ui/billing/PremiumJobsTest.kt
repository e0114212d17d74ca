/*
 * Runs MainActivity's Premium tab end to end under Robolectric against a local BackendServer,
 * which can mark transactions paid and set the app version. Its origin becomes the API base URL
 * before each test. The helpers build on each other: openMain waits for login and packages, and
 * xiaomiStore connects a test-state BillingClient with one SKU. payChannels opens the channel
 * popup, and payPage and payResult follow the web channel to WebViewActivity and back to
 * PaySuccessActivity. premiumAfterLogin clears the user and logs in again to read the server's
 * premium flag, and tearDown resets the billing singletons that outlive each test in this JVM.
 */
package com.solvara.ikev2.presentation.ui.billing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.elnoro.utils.MMKVUtils
import com.lxj.xpopup.core.BasePopupView
import com.solvara.ikev2.R
import com.solvara.ikev2.logic.billing.BillingManager
import com.solvara.ikev2.logic.billing.handlers.XiaomiIAPHandler
import com.solvara.ikev2.presentation.MyApp
import com.solvara.ikev2.presentation.ui.BillingViewModel
import com.solvara.ikev2.presentation.ui.GlobalViewModel
import com.solvara.ikev2.presentation.ui.MainActivity
import com.solvara.ikev2.presentation.ui.dialog.RechargeSelectDialog
import com.solvara.ikev2.presentation.ui.web.WebViewActivity
import com.solvara.ikev2.presentation.utils.AccountManager
import com.solvara.ikev2.presentation.widget.XSelectionItemView
import com.solvara.ikev2.presentation.widget.popup.AppUpdaterPopup
import com.solvara.ikev2.presentation.widget.popup.PayFailPopup
import com.solvara.ikev2.presentation.widget.popup.PaymentChannelsPopup
import com.solvara.ikev2.presentation.widget.popup.RechargeReminderPopup
import com.solvara.ikev2.runUntil
import com.solvara.ikev2.views
import com.xiaomi.billingclient.api.BillingClient
import com.xiaomi.billingclient.api.Purchase
import com.xiaomi.billingclient.api.SkuDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast

/** The Premium jobs from MainActivity against the backend stand-in: packages, store purchase, pay channels and page, popups, update check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class, qualifiers = "w360dp-h1600dp")
class PremiumJobsTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = BackendServer(0)
        MMKVUtils.mBaseUrl = backend.origin + "/api/app/"
        // Cleared so that openMain's wait sees the user from this test's own login, not one left
        // in the singleton.
        AccountManager.userObj = null
    }

    @After
    fun tearDown() {
        backend.stop()
        // The billing singletons start as in a new process.
        BillingClient.setTestState(null, null)
        BillingManager.connectedHandler = null
        XiaomiIAPHandler.productDetailsList = null
    }

    /** MainActivity, logged in through its own re-login, with its packages loaded and the Premium tab open. */
    private fun openMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val global = ViewModelProvider(main)[GlobalViewModel::class.java]
        // Waits up to a minute for both the login and the package list, which both come from the
        // server.
        assertTrue(runUntil(60_000) { AccountManager.userObj != null && global.packages.packages.isNotEmpty() })
        main.setCurrentTab(1)
        // Index 1 opens the Premium tab. The two idle seconds let its queued UI work run.
        runUntil(2_000) { false }
        return main
    }

    /** The store of a Xiaomi build (this device a Xiaomi one), connected as MainActivity connects it there; its rows listed. */
    private fun xiaomiStore(main: MainActivity): List<XSelectionItemView> {
        // Set before initializeHandlers, so the handlers it builds see this manufacturer.
        ShadowBuild.setManufacturer("Xiaomi")
        BillingManager.initializeHandlers()
        // One store SKU with its price in micros, where 5_490_000 means 5.49, and no purchases
        // held.
        BillingClient.setTestState(listOf(SkuDetails("premium_1_month", "€5.49", 5_490_000, "EUR")), null)
        ViewModelProvider(main)[BillingViewModel::class.java].preConnect("XIAOMI", {}, {})
        val list = tab(main).findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until both package rows are laid out in the list.
        assertTrue(runUntil(10_000) { list.childCount == 2 })
        return (0 until 2).map { list.getChildAt(it) as XSelectionItemView }
    }

    private fun tab(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<BillingFragment>().single().requireView()

    private inline fun <reified T : BasePopupView> popup(activity: Activity): T? =
        views(activity.findViewById(android.R.id.content)).filterIsInstance<T>().firstOrNull()

    /**
     * Collects visible texts depth-first in child order. A hidden view hides its whole subtree,
     * and views that are not text add nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** "Get premium": the pay-channel popup with its rows loaded. */
    private fun payChannels(main: MainActivity): PaymentChannelsPopup {
        tab(main).findViewById<View>(R.id.btnGetPremium).performClick()
        var popup: PaymentChannelsPopup? = null
        // The popup is looked up again on each poll. The expression reads as (count ?: 0) > 0, so
        // a missing popup or list keeps the poll going.
        assertTrue(runUntil(10_000) { popup = popup(main); popup?.findViewById<RecyclerView>(R.id.channelRecyclerView)?.childCount ?: 0 > 0 })
        return popup!!
    }

    /**
     * Gives a custom-view toast's visible texts joined together, else the plain toast text, or
     * null when no toast was shown.
     */
    private fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it).joinToString() } ?: ShadowToast.getTextOfLatestToast()

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    private fun channel(popup: PaymentChannelsPopup, name: String) =
        rows(popup.findViewById(R.id.channelRecyclerView)).first { it.findViewById<TextView>(R.id.channelName).text == name }.performClick()

    /** The web channel's pay page, opened in WebViewActivity as BillingFragment starts it. */
    private fun payPage(main: MainActivity): Pair<Intent, WebViewActivity> {
        xiaomiStore(main)
        channel(payChannels(main), "Card")
        var intent: Intent? = null
        // BillingFragment starts the page for a result. Its intent is read from that record and
        // replayed into a WebViewActivity built separately.
        assertTrue(runUntil(10_000) { intent = shadowOf(main).nextStartedActivityForResult?.intent; intent != null })
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // The page lies on this test's server and carries the transaction id as a query parameter.
        assertTrue(shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl.startsWith(backend.origin + "/pages/pay?transactionId="))
        // the secure page loads no plain-http resource
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.findViewById<WebView>(R.id.webview).settings.mixedContentMode)
        return intent!! to page
    }

    /** The pay page's result handed back to BillingFragment; the pay result screen it opens. */
    private fun payResult(main: MainActivity, intent: Intent, page: WebViewActivity): Boolean {
        // The page finishes itself. Its result code and intent are then handed to MainActivity
        // with receiveResult, matched by the intent that started it.
        assertTrue(runUntil(10_000) { page.isFinishing })
        shadowOf(main).receiveResult(intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(PaySuccessActivity::class.java.name, next.component!!.className)
        // Reads the status extra of the started PaySuccessActivity, which counts as true when the
        // extra is absent.
        return next.getBooleanExtra("status", true)
    }

    /** A new login through the app; whether the server shows the user as premium. */
    private fun premiumAfterLogin(main: MainActivity): Boolean {
        // Cleared first, so the wait sees the new login's user rather than the old object.
        AccountManager.userObj = null
        ViewModelProvider(main)[GlobalViewModel::class.java].login()
        assertTrue(runUntil(10_000) { AccountManager.userObj != null })
        return AccountManager.userObj!!.isPremium
    }

    @Test
    fun premiumTabListsThePackagesWithTheStorePrices() {
        val (first, second) = xiaomiStore(openMain())
        assertTrue(first.isSelected && !second.isSelected)
        assertEquals(listOf("€5.49", "1 Month"), texts(first))
        // Only premium_1_month is in the store, so only the first row takes a store price. The
        // second keeps the server's price, savings and monthly figure.
        assertEquals(listOf("$29.99", "$ 60.83", "save 50%", "$ 2.50/month", "12 Months"), texts(second))
    }

    @Test
    fun googleAnswersUnavailableAndAStorePurchaseIsValidatedConsumedAndMakesThePremium() {
        val main = openMain()
        xiaomiStore(main)
        channel(payChannels(main), "Google Play")
        // Google Play answers with the pay failure toast. Nothing is bought, so the next login
        // still finds the user not premium.
        assertTrue(runUntil(10_000) { lastToast() == main.getString(R.string.pay_fail_string) })
        assertFalse(premiumAfterLogin(main))

        val purchase = Purchase(main.packageName, "order-1", "token-1", listOf("premium_1_month"), 1, false)
        BillingClient.setTestState(listOf(SkuDetails("premium_1_month", "€5.49", 5_490_000, "EUR")), listOf(purchase))
        // The store now holds a purchase whose token the server will report as paid.
        backend.markPaid("token-1")
        channel(payChannels(main), "Mi Pay")
        // Mi Pay finds the held purchase, has the server validate its token, consumes it and shows
        // the success toast.
        assertTrue(runUntil(20_000) { lastToast() == main.getString(R.string.subscription_success) })
        assertTrue(premiumAfterLogin(main))
        // Consumed: the store holds it no more, so buying it again fails.
        channel(payChannels(main), "Mi Pay")
        assertTrue(runUntil(10_000) { lastToast() == main.getString(R.string.pay_fail_string) })
    }

    @Test
    fun payChannelsByCountryAndTheWebPayPageWhoseBackRunsTheUnpaidCheck() {
        val main = openMain()
        xiaomiStore(main)
        val popup = payChannels(main)
        val channels = popup.findViewById<RecyclerView>(R.id.channelRecyclerView)
        // All four channels are listed for the first country. Picking the country at position 1
        // leaves only Wallet.
        assertEquals(listOf("Google Play", "Mi Pay", "Card", "Wallet"), rows(channels).map { it.findViewById<TextView>(R.id.channelName).text.toString() })
        val countries = popup.findViewById<RecyclerView>(R.id.countryListRecycler)
        countries.scrollToPosition(1)
        // findViewHolderForAdapterPosition is null until the row is bound, so the scroll is
        // awaited before the click.
        assertTrue(runUntil(5_000) { countries.findViewHolderForAdapterPosition(1) != null })
        countries.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(runUntil(10_000) { rows(channels).map { it.findViewById<TextView>(R.id.channelName).text.toString() } == listOf("Wallet") })
        popup.dismiss()

        val (intent, page) = payPage(main)
        // The toolbar's ImageButton is the page's back button.
        views(page.findViewById(R.id.actual_toolbar)).first { it is ImageButton }.performClick()
        // Back runs the unpaid check, so the pay result must be a failure.
        assertFalse(payResult(main, intent, page))
        assertFalse(premiumAfterLogin(main))

        // a channel request that fails (the server gone) ends the spinner with the empty text
        val again = payChannels(main)
        // The server stops after the popup has loaded, so the channel request from the country
        // click fails.
        backend.stop()
        again.findViewById<RecyclerView>(R.id.countryListRecycler).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(runUntil(10_000) { again.findViewById<View>(R.id.emptyText).visibility == View.VISIBLE })
        // The spinner must also end, not only the empty text appear.
        assertEquals(View.GONE, again.findViewById<View>(R.id.loadingView).visibility)
    }

    @Test
    fun thePayPageBridgeChecksAPaidPaymentAndShowsPaySuccess() {
        val main = openMain()
        val (intent, page) = payPage(main)
        // The transaction id comes in the tranId extra of the intent that BillingFragment sent.
        val transaction = intent.getStringExtra("tranId")!!
        backend.markPaid(transaction)
        // Calls the JavaScript bridge the page exposes as android, the way the pay page would
        // after a payment.
        page.findViewById<WebView>(R.id.webview).evaluateJavascript("android.checkRecharge('$transaction')", null)
        assertTrue(payResult(main, intent, page))
        assertTrue(premiumAfterLogin(main))
    }

    @Test
    fun theReminderIsShownAndTheRechargeSelectAndPayFailPopupsOpen() {
        val main = openMain()
        // The reminder shows on its own once openMain returns. The !! fails the test if it does
        // not.
        val reminder = popup<RechargeReminderPopup>(main)!!
        val toasts = ShadowToast.shownToastCount()
        reminder.findViewById<View>(R.id.btnGetPremium).performClick()
        // Any new toast counts: the button is checked by the toast it raises, not by the toast's
        // text.
        assertTrue(runUntil(10_000) { ShadowToast.shownToastCount() > toasts })
        RechargeSelectDialog(main).show()
        PayFailPopup.show(main, main)
        assertNotNull(popup<RechargeSelectDialog>(main))
        assertNotNull(popup<PayFailPopup>(main)!!.findViewById(R.id.retryBtn))
    }

    @Test
    fun aNewerForcedVersionShowsTheUpdatePopupWithoutCloseAndAnEqualOneNoneAndUpdateStartsTheInstall() {
        assertNull(popup<AppUpdaterPopup>(openMain()))
        // The first openMain used the server's version, which matches the app's, and showed no
        // popup. 2.1.10 is newer and not forced.
        backend.setVersion("2.1.10", false)
        assertNotNull(popup<AppUpdaterPopup>(openMain()))
        // 2.2.0 is forced, which hides the close button.
        backend.setVersion("2.2.0", true)
        val main = openMain()
        val update = popup<AppUpdaterPopup>(main)!!
        assertEquals(View.GONE, update.findViewById<View>(R.id.iv_close).visibility)
        // A forced update keeps the recharge reminder from showing.
        assertNull(popup<RechargeReminderPopup>(main))
        main.onBackPressedDispatcher.onBackPressed()
        // Back does not dismiss a forced update popup.
        assertNotNull(popup<AppUpdaterPopup>(main))

        // Update: the download service fetches the APK from the server, and the system's install screen gets it.
        shadowOf(main.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        update.findViewById<View>(R.id.lb_update).performClick()
        var install: Intent? = null
        // Polls for the ACTION_VIEW start. Other started intents are passed over, since
        // nextStartedActivity drops each one it returns.
        assertTrue(runUntil(30_000) { install = shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }; install != null })
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The APK is shared through the app's own FileProvider authority.
        assertEquals("com.solvara.ikev2.AppUpdaterFileProvider", install!!.data!!.authority)
        // The saved file is read back through the content URI. Text that contains /pages/download
        // shows it holds the server's download response.
        assertTrue(main.contentResolver.openInputStream(install!!.data!!)!!.reader().readText().contains("/pages/download"))
    }
}
