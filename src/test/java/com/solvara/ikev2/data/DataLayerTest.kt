/*
 * Drives the app's repositories end to end against a BackendServer started for each test. setUp
 * points MMKVUtils.mBaseUrl at that server and readies WebCallClient on a fresh activity. call()
 * pumps the main looper until a suspend block finishes, and value() reads a LiveData's first
 * emission through it. A user is identified by the key stored under UserID, so tests switch users
 * by removing or writing that preference between calls.
 */
package com.solvara.ikev2.data

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import backend.BackendServer
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.ApiService
import com.solvara.ikev2.data.remote.model.LoginResult
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.data.repository.AdsRepositoryImpl
import com.solvara.ikev2.data.repository.CommonRepositoryImpl
import com.solvara.ikev2.data.repository.FinanceRepositoryImpl
import com.solvara.ikev2.data.repository.FourPayRepositoryImpl
import com.solvara.ikev2.data.repository.ServerRepositoryImpl
import com.solvara.ikev2.data.repository.UserRepositoryImpl
import com.solvara.ikev2.presentation.MyApp
import com.solvara.ikev2.presentation.utils.getCurrentUserId
import com.solvara.ikev2.presentation.utils.interceptor.CustomDns
import com.solvara.ikev2.presentation.utils.interceptor.ModifyRequestInterceptor
import com.solvara.ikev2.presentation.utils.interceptor.TimeOutInterceptor
import com.solvara.ikev2.presentation.utils.putStringPref
import com.solvara.ikev2.presentation.utils.removePref
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Duration

/** The repositories against the backend stand-in, through WebCallClient, the bridge page and the WebView host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class DataLayerTest {
    private lateinit var backend: BackendServer
    /**
     * JUnit makes a new instance for each test method, so these repositories are fresh in every
     * test.
     */
    private val users = UserRepositoryImpl()
    private val finance = FinanceRepositoryImpl()

    @Before
    fun setUp() {
        // Port 0, with backend.origin and backend.port read back for the URLs below.
        backend = BackendServer(0)
        MMKVUtils.mBaseUrl = backend.origin + "/api/app/"
        WebCallClient.setupLoad(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Idling runs any work setupLoad posted to the main thread before the first test call.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() = backend.stop()

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> call(block: suspend () -> T): T {
        // Dispatchers.Main is the Robolectric main looper here, so the block advances only while
        // the loop below idles it.
        val job = CoroutineScope(Dispatchers.Main).async { block() }
        val end = System.currentTimeMillis() + 20_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // getCompleted throws if the job is still running after twenty seconds, and rethrows the
        // block's own exception if it failed.
        return job.getCompleted()
    }

    /**
     * Collects the first value through call, so a LiveData that never emits ends in the
     * twenty-second failure.
     */
    private fun <T> LiveData<T>.value(): T = call { asFlow().first() }

    private fun newAnonymous(inviterCode: String? = null): LoginResult {
        // Dropping the stored key first gives each call its own user, which the inviter and
        // invitee tests rely on.
        removePref("UserID")
        return users.loginAnonymous(inviterCode).value().data!!
    }

    @Test
    fun domainConfigThenLaunchAndVersion() {
        // Built with the app's CustomDns and interceptors.
        val api = Retrofit.Builder().baseUrl(backend.origin)
            .client(OkHttpClient.Builder().dns(CustomDns()).addInterceptor(ModifyRequestInterceptor())
                .addInterceptor(TimeOutInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        val servers = ServerRepositoryImpl().apply { apiService = api }
        val config = call { servers.loadDomainConfig("https://static.config-host.example:${backend.port}/data/domain/dindex.json") }
        // Later calls go to the first api domain named in the loaded config.
        MMKVUtils.mBaseUrl = config!!.domain!!.api!![0] + "/api/app/"
        assertTrue(CommonRepositoryImpl().launch().value().data!!.settings!!.enablePremium)
        assertEquals("2.1.2", call { CommonRepositoryImpl().loadVersionConfig() }!!.version)
    }

    @Test
    fun anonymousLoginStoresTheKeyAndTheNextCallCarriesIt() {
        val login = newAnonymous()
        assertEquals(login.authorizedKey, getCurrentUserId())
        // login(null) goes out with the stored key, so it answers with the same user.
        assertEquals(login.user.id, users.login(null).value().data!!.user.id)
    }

    @Test
    fun anUnknownKeyIsAnswered401AndRemoved() {
        putStringPref("UserID", "unknown")
        // The unknown key is rejected with 401 and then cleared from the preferences.
        assertEquals(401, users.login(null).value().code)
        assertNull(getCurrentUserId())
    }

    @Test
    fun regionsAndTheConnectCheckWithItsPremiumGate() {
        newAnonymous()
        val servers = ServerRepositoryImpl()
        val regions = servers.getServerRegions().value().data!!
        // Order is as the server lists the regions.
        assertEquals(listOf("US", "DE", "JP", "GB"), regions.map { it.countryCode })
        val profile = call { servers.connectionCheck(null, "US", "New York") }.data!!
        assertTrue(profile.ipAddress!!.isNotEmpty() && profile.caFile!!.contains("CERTIFICATE") && profile.u_nsm != null)
        // Tokyo is refused with 403 for this non-premium anonymous user.
        assertEquals(403, call { servers.connectionCheck(null, "JP", "Tokyo") }.code)
        // No state picks any server of the country, as an empty one does.
        assertEquals("New York", call { servers.connectionCheck(null, "US", null) }.data!!.state)
        assertEquals("New York", call { servers.getServer("US", null, false) }.data!!.state)
    }

    @Test
    fun emailSignUpThenCodeLogin() {
        val email = "member@mail.example"
        // A malformed address is refused with 403.
        assertEquals(403, call { users.register(mapOf("email" to "not-an-address", "inviterId" to null)) }.code)
        assertEquals(email, call { users.register(mapOf("email" to email, "inviterId" to null)) }.data!!.email)
        // A wrong code gets 400; the right one is the code the server recorded as sent to this
        // address.
        assertEquals(400, users.loginOtp(email, "000000").value().code)
        val login = users.loginOtp(email, backend.lastCodeSentTo(email)).value().data!!
        assertEquals(email, login.user.email)
        assertEquals(login.authorizedKey, getCurrentUserId())
    }

    @Test
    fun inviteOptionsAndInviteeList() {
        val inviter = newAnonymous()
        val code = call { users.getInviteOptions() }!!.code
        val invitee = newAnonymous(code)
        // Switches back to the inviter, whose list should hold only the invitee.
        putStringPref("UserID", inviter.authorizedKey)
        assertEquals(listOf(invitee.user.id), call { users.getInviteeList(1) }.data!!.records.map { it.id })
        // One invitee fills page 1, so page 2 is answered 404.
        assertEquals(404, call { users.getInviteeList(2) }.code)
    }

    @Test
    fun inviteeSPaidPurchaseFillsTheInviterSBalanceForAWithdraw() {
        val inviter = newAnonymous()
        val code = call { users.getInviteOptions() }!!.code
        newAnonymous(code)
        // Marked paid before validation, so the invitee's purchase validates with code 0 and
        // credits the inviter.
        backend.markPaid("token-1")
        assertEquals(0, finance.billingValidate("GOOGLE", "premium_12_months", "token-1").value().code)
        putStringPref("UserID", inviter.authorizedKey)
        assertEquals(899, finance.findBalanceByUserId().value().data!!.amount)
        // 900 exceeds the balance of 899 and is refused with 400.
        assertEquals(400, finance.requestWithdraw(900, "b1", "acct", "Name", null).value().code)
        // The screen goes to the background past the liveData timeout while the request is pending.
        val withdraw = finance.requestWithdraw(800, "b1", "acct", "Name", null)
        val away = Observer<Response<Any>> {}
        // One observer starts the request and is then removed, and six seconds of clock pass with
        // none attached.
        withdraw.observeForever(away)
        Thread.sleep(100) // the request's block hands the call to the main thread
        withdraw.removeObserver(away)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        shadowOf(Looper.getMainLooper()).idle()
        // Observing again still yields the answer, code 0, so the pending withdraw was not lost.
        assertEquals(0, withdraw.value().code)
        // 899 minus the 800 withdrawn leaves 99.
        assertEquals(99, finance.findBalanceByUserId().value().data!!.amount)
        assertEquals(800, call { finance.findWithdrawRecordsByUserId(page = 1) }.data!!.records.single().amount)
    }

    @Test
    fun rewardValidationExtendsThePremiumTime() {
        newAnonymous()
        val ads = AdsRepositoryImpl()
        val first = call { ads.rewardV2Check("reward-1", "20min") }.data!!.adPremiumExpireAt!!.toLong()
        // 20min gives an expiry at least 1190 s past now, leaving ten seconds of slack below
        // twenty minutes.
        assertTrue(first >= System.currentTimeMillis() / 1000 + 1190)
        // 60min adds 3600 s to the expiry the first reward set.
        assertEquals(first + 3600, call { ads.rewardV2Check("reward-2", "60min") }.data!!.adPremiumExpireAt!!.toLong())
        // A reward id that was already used is refused with 400.
        assertEquals(400, call { ads.rewardV2Check("reward-1", "20min") }.code)
    }

    @Test
    fun purchasesAreAnsweredUnpaidUntilATestMarksThemPaid() {
        newAnonymous()
        // A purchase token that is not marked paid is answered 402.
        assertEquals(402, finance.billingValidate("GOOGLE", "premium_1_month", "token-2").value().code)
        val pay = FourPayRepositoryImpl()
        val transaction = call { pay.getFourPayUrl("w1", "p1") }.data!!.id
        assertEquals(402, call { pay.checkSubscribe(transaction) }.code)
        assertTrue(!users.login(null).value().data!!.user.isPremium)
        backend.markPaid(transaction)
        // After markPaid the same transaction checks out with 0, and the user becomes premium.
        assertEquals(0, call { pay.checkSubscribe(transaction) }.code)
        assertTrue(users.login(null).value().data!!.user.isPremium)
    }
}
