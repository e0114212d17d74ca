/*
 * Tests the invite tab and the members, commission records and withdraw screens against a
 * BackendServer started for each test. setUp logs in an inviter anonymously and waits for its
 * invite code. newUser then signs up invitees with that code, optionally makes their purchase
 * count through a token the backend marks as paid, and puts the inviter's key back. The screens
 * under test therefore always load the inviter's data. Screens are built directly with
 * Robolectric, and runUntil runs the looper until the backend's answers show.
 */
package com.solvara.ikev2.presentation.ui.invite

import android.app.Activity
import android.content.ClipboardManager
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.R
import com.solvara.ikev2.data.remote.model.LoginResult
import com.solvara.ikev2.data.remote.model.WithdrawRecord
import com.solvara.ikev2.data.repository.FinanceRepositoryImpl
import com.solvara.ikev2.data.repository.UserRepositoryImpl
import com.solvara.ikev2.presentation.MyApp
import com.solvara.ikev2.presentation.ui.MainActivity
import com.solvara.ikev2.presentation.utils.putStringPref
import com.solvara.ikev2.presentation.utils.removePref
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import com.solvara.ikev2.await
import com.solvara.ikev2.runUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

/** The invite tab and the finance screens against the backend stand-in, whose invitees pay commissions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class InviteJobsTest {
    private lateinit var backend: BackendServer
    private lateinit var inviter: LoginResult
    /**
     * Counter that keeps each purchase token unique: token-1, token-2 and so on.
     */
    private var tokens = 0
    /**
     * The inviter's invite code. Empty until setUp's request returns.
     */
    private var code = ""

    @Before
    fun setUp() {
        backend = BackendServer(0)
        MMKVUtils.mBaseUrl = backend.origin + "/api/app/"
        // WebCallClient is handed a bare activity before any repository call is made.
        WebCallClient.setupLoad(Robolectric.buildActivity(Activity::class.java).setup().get())
        // A null code means the inviter has no inviter. inviter is not initialised yet, so newUser
        // leaves this login's key stored.
        inviter = newUser(null)
        // Launched on the main dispatcher, so it runs only while runUntil drives the looper.
        CoroutineScope(Dispatchers.Main).launch { code = UserRepositoryImpl().getInviteOptions()!!.code }
        assertTrue(runUntil { code.isNotEmpty() })
    }

    @After
    fun tearDown() = backend.stop()

    private fun newUser(code: String?, paid: Boolean = false): LoginResult {
        // Without a stored key, loginAnonymous creates a new account instead of reusing the
        // current one.
        removePref("UserID")
        val user = UserRepositoryImpl().loginAnonymous(code).await()
        if (paid) {
            // Marks the token as paid on the backend so that billingValidate accepts it for the
            // invitee, whose key is current.
            backend.markPaid("token-${++tokens}")
            FinanceRepositoryImpl().billingValidate("GOOGLE", "premium_12_months", "token-$tokens").await()
        }
        // Restores the inviter's key. This is skipped while the inviter itself is being created.
        if (::inviter.isInitialized) putStringPref("UserID", inviter.authorizedKey)
        return user.data!!
    }

    private fun <A : Activity> open(type: Class<A>): A = Robolectric.buildActivity(type).setup().get()

    private fun rows(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recyclerView)

    private fun empty(activity: Activity) = activity.findViewById<View>(R.id.ll_empty).visibility

    private fun clipboard() = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        .primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun inviteTabShowsLinkCodeRatioAndStatsCopiesAndReloadsOnPull() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        // The single InviteFragment of the main screen; single fails if there are none or several.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<InviteFragment>().single().binding
        // Before any invitee, the invite count reads 0.
        assertTrue(runUntil { tab.tvCode.text.isNotEmpty() && tab.tvInvites.text == "0" })
        assertEquals(code, tab.tvCode.text.toString())
        assertEquals(backend.origin + "/pages/invite?code=" + code, tab.tvLink.text.toString())
        assertTrue(tab.tvInviteDescription.text.contains("30%"))
        tab.btnCopyCode.performClick()
        assertEquals(code, clipboard())
        tab.btnCopyLink.performClick()
        assertEquals(tab.tvLink.text.toString(), clipboard())

        newUser(code, paid = true)
        // The refresh listener is private, so it is read by reflection and called the way a pull
        // would.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(tab.swipeRefreshView) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(runUntil { tab.tvInvites.text == "1" })
        // The invite chart's last point counts the one new invitee.
        assertEquals(1f, tab.chartInvite.data.dataSets[0].entries.last().y)
        val amount = tab.chartAmounts.data.dataSets[0].entries.last().y.toInt()
        assertTrue(amount > 0)
        // The amount text matches the commission chart's last point.
        assertEquals(amount.toString(), tab.tvAmounts.text.toString())
        screen.pause().stop().destroy() // its screens would answer the next tests' events
    }

    @Test
    fun membersListsTheInviteesPageByPageOrShowsTheEmptyView() {
        val none = open(MembersActivity::class.java)
        // With no invitees the empty view shows.
        assertTrue(runUntil { empty(none) == View.VISIBLE })
        repeat(10) { newUser(code) }
        val members = open(MembersActivity::class.java)
        assertTrue(runUntil { rows(members).adapter!!.itemCount == 10 && empty(members) == View.GONE })
        // Two more seconds must not load a duplicate page, so the count stays at 10.
        runUntil(2_000) { false }
        assertEquals(10, rows(members).adapter!!.itemCount)
    }


    @Test
    fun commissionRecordsListTheInviteesPaymentsOrShowTheEmptyView() {
        val none = open(RecordsActivity::class.java)
        assertTrue(runUntil { empty(none) == View.VISIBLE })
        newUser(code, paid = true)
        val records = open(RecordsActivity::class.java)
        // childCount of 1 also means the row is laid out and can be read.
        assertTrue(runUntil { rows(records).adapter!!.itemCount == 1 && rows(records).childCount == 1 })
        val row = rows(records).getChildAt(0)
        // A commission shows as a plus amount.
        assertTrue(row.findViewById<TextView>(R.id.tv_points).text.startsWith("+"))
        // The 12-month purchase is shown as 365 DAYS.
        assertEquals("365 DAYS", row.findViewById<TextView>(R.id.tv_status).text.toString())
    }

    @Test
    fun withdrawRefusesBadAmountsThenSendsTheRequestAndKeepsTheAccount() {
        newUser(code, paid = true)
        val screen = open(WithdrawActivity::class.java)
        val form = screen.binding
        // Waits for both gateway options and the balance.
        assertTrue(runUntil { form.rbGateway.childCount == 2 && form.tvPoints.text.isNotEmpty() })
        val balance = form.tvPoints.text.toString().toInt()
        assertEquals(View.VISIBLE, form.tvTip.visibility)
        assertEquals("Bank Transfer", (form.rbGateway.getChildAt(0) as RadioButton).text)

        // Sets the amount and submits. The refusal must show as the amount field's error.
        fun refused(amount: String, message: Int) {
            form.etAmount.setText(amount)
            form.lbSubmit.performClick()
            assertEquals(screen.getString(message), form.etAmount.error.toString())
        }
        refused("0", R.string.withdraw_amount_invalid)
        // The balance rounded up to the next hundred exceeds what is held. For example, a balance
        // of 250 gives 300.
        refused(((balance / 100 + 1) * 100).toString(), R.string.no_funds)
        // The second gateway's minimum is higher than 150.
        form.rbGateway.check(1)
        refused("150", R.string.withdraw_amount_lessthan_min)
        form.rbGateway.check(0)

        form.etAmount.setText("1")
        form.tvMax.performClick()
        // Max replaces the typed 1 with the balance rounded down to hundreds, for example 250
        // becomes 200.
        assertEquals((balance / 100 * 100).toString(), form.etAmount.text.toString())
        form.etAccount.setText("acct-1")
        form.etName.setText("A Name")
        form.lbSubmit.performClick()
        // After the request, the balance shows what is left. For example, 250 leaves 50.
        assertTrue(runUntil { form.tvPoints.text.toString() == (balance % 100).toString() })

        val again = open(WithdrawActivity::class.java)
        // A new form is prefilled with the account and name of the last request.
        assertTrue(runUntil { again.binding.etAccount.text.toString() == "acct-1" })
        assertEquals("A Name", again.binding.etName.text.toString())
    }

    @Test
    fun withdrawRecordsOpenFromTheMenuWithEachStatus() {
        newUser(code, paid = true)
        // A code of 0 means the backend accepted the withdrawal.
        assertEquals(0, FinanceRepositoryImpl().requestWithdraw(100, "b1", "acct", "Name", null).await().code)
        val withdraw = open(WithdrawActivity::class.java)
        withdraw.onMenuItemClick(RoboMenuItem(R.id.option_detail))
        // The menu item started the records screen, which is built from that intent.
        val next = shadowOf(withdraw).nextStartedActivity
        val records = Robolectric.buildActivity(WithdrawRecordsActivity::class.java, next).setup().get()
        assertTrue(runUntil { rows(records).childCount == 1 })
        val row = rows(records).getChildAt(0)
        assertEquals("Pending", row.findViewById<TextView>(R.id.tv_status).text.toString())
        // The withdrawal shows as a minus amount.
        assertEquals("-100", row.findViewById<TextView>(R.id.tv_points).text.toString())
        // the row, once it showed a failed record's remark, shows none when recycled for the pending one
        val holder = rows(records).getChildViewHolder(row) as WithdrawRecordsActivity.RecordsAdapter.ViewHolder
        holder.bindData(WithdrawRecord("w0", "b1", "US", 0, 100, 5, "Failed", "Account closed"))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tv_error).visibility)
        // Rebinding position 0 puts the pending record back on the same holder.
        rows(records).adapter!!.bindViewHolder(holder, 0)
        assertEquals(View.GONE, row.findViewById<View>(R.id.tv_error).visibility)
    }
}
