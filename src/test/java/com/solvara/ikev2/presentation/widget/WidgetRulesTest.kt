/*
 * Robolectric checks of the app's custom widgets, each inflated on the app theme. They cover the
 * selection row's check and price mark, the bottom navigation's ask-then-switch tab rule, the
 * toolbar title taken from its layout, and the OTP input reporting once at six digits.
 */
package com.solvara.ikev2.presentation.widget

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.FragmentConfirmOtpBinding
import com.solvara.ikev2.databinding.FragmentWithdrawBinding
import com.solvara.ikev2.databinding.ItemSelectionBinding
import com.solvara.ikev2.databinding.LayoutBottomNavigationCustomBinding
import com.solvara.ikev2.presentation.widget.bottomnav.BottomNavBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetRulesTest {
    /**
     * Wrapping the application in AppTheme lets the layouts resolve their theme attributes when
     * inflated.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun selectionRowShowsItsSelectionAndPremiumMark() {
        // This layout's root is a SelectionItemView, so it can be cast and then bound with
        // ItemSelectionBinding.
        val row = inflater.inflate(R.layout.item_vpn_server, null) as SelectionItemView
        val views = ItemSelectionBinding.bind(row)
        row.isSelected = true
        assertTrue(views.imgCheck.isChecked)
        row.isSelected = false
        assertFalse(views.imgCheck.isChecked)
        // Both the property and the setter form of endAction are used: 1 shows the price, and 0
        // removes it with GONE.
        row.endAction = 1
        assertEquals(View.VISIBLE, views.tvPrice.visibility)
        row.setEndAction(0)
        assertEquals(View.GONE, views.tvPrice.visibility)
        row.title = "Japan"
        assertEquals("Japan", row.title)
    }

    @Test
    fun bottomNavAsksBeforeChangingTabAndReportsReselection() {
        val nav = LayoutBottomNavigationCustomBinding.inflate(inflater)
        val calls = mutableListOf<String>()
        var accept = true
        nav.root.setListener(object : BottomNavBar.OnTabChangedListener {
            override fun changed(tabIndex: Int): Boolean {
                calls += "changed $tabIndex"
                return accept
            }

            override fun reSelected(tabIndex: Int) {
                calls += "reSelected $tabIndex"
            }
        })
        // Starts on the home tab, index 0, so the first click on premium counts as a change.
        nav.root.setCurrentTabSelected(0)
        nav.tabPremium.performClick()
        assertTrue(nav.tabPremium.isSelected)
        assertFalse(nav.tabHome.isSelected)
        // With accept false, the listener refuses. The profile click is still reported as changed
        // 3, but that tab stays unselected. The click on the already selected premium tab then
        // reports reSelected 1 without asking.
        accept = false
        nav.tabProfile.performClick()
        assertFalse(nav.tabProfile.isSelected)
        nav.tabPremium.performClick()
        assertEquals(listOf("changed 1", "changed 3", "reSelected 1"), calls)
    }

    @Test
    fun toolbarShowsTheTitleItsLayoutGives() {
        assertEquals("Withdraw", FragmentWithdrawBinding.inflate(inflater).toolbar.binding.title.text.toString())
    }

    @Test
    fun otpInputReportsTheCodeOnceComplete() {
        val input = FragmentConfirmOtpBinding.inflate(inflater).inputCode
        val codes = mutableListOf<String>()
        input.setOnInputOTPCodeCompleted { codes += it }
        // Five digits report nothing and six report once. A seventh digit brings no second report,
        // and input.text still reads 123456.
        input.editText.setText("12345")
        input.editText.setText("123456")
        input.editText.setText("1234567")
        assertEquals(listOf("123456"), codes)
        assertEquals("123456", input.text)
    }
}
