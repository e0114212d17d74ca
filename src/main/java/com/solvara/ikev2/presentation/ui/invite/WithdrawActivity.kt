/*
 * Runs a screen where the user withdraws points: it loads the balance and the withdraw options,
 * shows one radio button per bank gateway, and sends a withdraw request once the form passes local
 * checks. The balance and options arrive through view-model LiveData and are kept in fields that
 * the click, focus and radio-group handlers read later. Gateway choice maps to a bank by
 * radio-button id, which equals the bank's list index. A successful request clears the amount and
 * reloads the balance.
 */
package com.solvara.ikev2.presentation.ui.invite

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.elnoro.manager.AdCommonManager
import com.solvara.ikev2.R
import com.solvara.ikev2.data.remote.model.Bank
import com.solvara.ikev2.data.remote.model.UserBalance
import com.solvara.ikev2.data.remote.model.WithdrawOptions
import com.solvara.ikev2.databinding.FragmentWithdrawBinding
import com.solvara.ikev2.logic.event.RemoveAllAdEvent
import com.solvara.ikev2.presentation.ui.BillingViewModel
import com.solvara.ikev2.presentation.utils.getPx
import com.solvara.ikev2.presentation.utils.showToast
import com.solvara.ikev2.presentation.utils.toSafeInt
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The Toolbar, focus, click and radio-group callbacks are all handled here by switching on the
 * view or group id.
 */
@AndroidEntryPoint
class WithdrawActivity : Hilt_WithdrawActivity<FragmentWithdrawBinding>(),
    Toolbar.OnMenuItemClickListener, View.OnFocusChangeListener, View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, WithdrawActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until the first successful balance load, so handleSubmit skips the funds check
     * and maxAmount does nothing until then.
     */
    private var balance: UserBalance? = null

    /**
     * Set only in initGatewayView; while it is null, getSelectedGateway returns null and
     * validateAmount returns 0.
     */
    private var withdrawOptions: WithdrawOptions? = null

    private val billingVM: BillingViewModel by viewModels()

    private val withdrawVM: WithdrawViewModel by viewModels()

    /**
     * Works as an index because initGatewayView gives each radio button its bank's position as its
     * id.
     */
    private fun getSelectedGatewayIndex(): Int {
        return binding.rbGateway.checkedRadioButtonId
    }

    /**
     * An index at or past the end of banks falls back to 0; with three banks and a checked id of
     * 5, banks[0] is returned.
     */
    private fun getSelectedGateway(): Bank? {
        val wo = withdrawOptions ?: return null
        return if (wo.banks.isEmpty()) null else wo.banks[getSelectedGatewayIndex().let {
            if (it < wo.banks.size) it else 0
        }]
    }

    override fun initBinding(): FragmentWithdrawBinding {
        return FragmentWithdrawBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.toolbar.setMenu(R.menu.withdraw, this)

        binding.etAmount.setFocusable(true)
        binding.etAmount.setOnFocusChangeListener(this)

        binding.lbSubmit.setOnClickListener(this)
        binding.tvMax.setOnClickListener(this)

        binding.rbGateway.setOnCheckedChangeListener(this)

        AdCommonManager.showNativeAd(this, "Withdraw_Bottom", binding.flAdContainer)

    }

    override fun initData() {
        billingVM.loadBalance()
        withdrawVM.loadWithdrawOptions()
    }

    override fun initObserver() {
        super.initObserver()

        // Responses without data are ignored, so the fields keep their last values.
        billingVM.balanceLiveData.observe(this) {
            val data = it.data ?: return@observe
            balance = data
            binding.tvPoints.text = data.amount.toString()
            binding.tvMoney.text = "≈$" + data.money
        }

        withdrawVM.withdrawOptionsLiveData.observe(this) {
            if (!it.isSuccessful) return@observe
            val data = it.data ?: return@observe
            initGatewayView(data)
        }


        // The submit button's progress state is ended for every response, and only a success goes
        // on to reset the form and refresh the balance.
        withdrawVM.withdrawRequestLiveData.observe(this) {
            binding.lbSubmit.complete(it.isSuccessful)
            if (!it.isSuccessful) return@observe

            showToast(R.string.withdraw_request_success)
            clearFormUI()
            billingVM.loadBalance()

        }


    }

    private fun clearFormUI() {
        binding.etAmount.setText("")
    }

    private fun initGatewayView(wo: WithdrawOptions) {

        withdrawOptions = wo

        if (wo.tip.show) {
            binding.tvTip.visibility = View.VISIBLE
            binding.tvTip.text = wo.tip.message
        }

        // Each button's id is its index and only index 0 starts checked, so the first bank is the
        // default gateway.
        wo.banks.forEachIndexed { i, bank ->

            val layoutParams = RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.rightMargin = getPx(10)

            val radioButton =
                LayoutInflater.from(this).inflate(R.layout.rb_purple, null) as RadioButton
            radioButton.id = i
            radioButton.text = bank.name
            radioButton.layoutParams = layoutParams
            radioButton.isChecked = i == 0

            binding.rbGateway.addView(radioButton)
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.option_detail -> {
                WithdrawRecordsActivity.launch(this)
            }
        }
        return true
    }

    /**
     * Leaving the amount field snaps its text to an allowed multiple through validateAmount.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.et_amount -> {
                if (!hasFocus) {
                    validateAmount()
                }
            }
        }
    }

    /**
     * Fills in the whole balance only when it meets the selected gateway's minWithdraw, then
     * rounds the field as validateAmount does.
     */
    private fun maxAmount() {
        val balance = balance
        if (balance != null && balance.amount > 0) {
            val gateway = getSelectedGateway()
            if (gateway != null && balance.amount >= gateway.minWithdraw) {
                binding.etAmount.setText(balance.amount.toString())
            }
        }
        validateAmount()
    }

    /**
     * Rounds the entered amount down to a multiple of leastCommonMultiple, writes it back into the
     * field and returns it. With a multiple of 50, an entry of 175 becomes 150 and an entry of 30
     * becomes 0. A multiple below 1 counts as 1, which keeps the division from being by zero.
     */
    private fun validateAmount(): Int {
        val gateway = withdrawOptions ?: return 0
        var lcm = gateway.leastCommonMultiple
        if (lcm < 1) {
            lcm = 1
        }
        var amount = binding.etAmount.text.toString().toSafeInt()
        amount = amount / lcm * lcm
        binding.etAmount.setText(amount.toString())
        return amount
    }

    /**
     * The checks run in order and stop at the first failure, which gets a toast or a field error:
     * gateway, amount above zero, the gateway's checkAmount, funds, account, name.
     */
    private fun handleSubmit() {
        val gateway = getSelectedGateway()
        if (gateway == null) {
            showToast(R.string.withdraw_gateway_not_selected)
            return
        }

        val amount = validateAmount()
        if (amount <= 0) {
            binding.etAmount.error = getString(R.string.withdraw_amount_invalid)
            return
        }

        if (!gateway.checkAmount(amount)) {
            binding.etAmount.error = getString(R.string.withdraw_amount_lessthan_min)
            return
        }

        //余额不足的情况下提现
        balance?.let {
            if (amount > it.amount) {
                binding.etAmount.error = getString(R.string.no_funds)
                return
            }
        }

        val account = binding.etAccount.text.toString().trim()
        if (account.isEmpty()) {
            binding.etAccount.error = getString(R.string.withdraw_account_invalid)
            return
        }

        val name = binding.etName.text.toString().trim()
        if (name.isEmpty()) {
            binding.etName.error = getString(R.string.withdraw_name_invalid)
            return
        }

        // The request starts only after every check passes; the withdrawRequestLiveData observer
        // ends this progress state.
        binding.lbSubmit.start()
        withdrawVM.requestWithdraw(amount, gateway.id, account, name)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_max -> maxAmount()
            R.id.lb_submit -> handleSubmit()
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (group?.id) {
            R.id.rb_gateway -> initAccount()
        }
    }

    /**
     * Fills the account and name fields from the view model's cache for the newly selected gateway
     * id; nothing changes when there is no cached entry.
     */
    private fun initAccount() {
        val gateway = getSelectedGateway() ?: return
        val accountCache = withdrawVM.getCacheAccount(gateway.id) ?: return
        binding.etAccount.setText(accountCache.account)
        binding.etName.setText(accountCache.accountName)
    }


    /**
     * Runs on the main thread, so the ad container views can be changed directly; an event with
     * removeAd false changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveAllAd(message: RemoveAllAdEvent) {
        if (message.removeAd) {
            binding.flAdContainer.removeAllViews()
            binding.flAdContainer.visibility = View.GONE
        }
    }

    override fun useEvent(): Boolean {
        return true
    }

}
