/*
 * Bottom sheet popup with a close button and two lists: a four-column grid and a single-column
 * vertical list. onCreate wires the close button to dismiss and sets both layout managers.
 */
package com.solvara.ikev2.presentation.ui.dialog

import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.core.BottomPopupView
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.DialogRechargeSelectBinding
import com.solvara.ikev2.presentation.ui.BillingViewModel

class RechargeSelectDialog(activity: FragmentActivity) : BottomPopupView(activity) {

    /**
     * Resolved from the host activity, so the dialog shares that activity's BillingViewModel
     * instance.
     */
    private val viewModel by activity.viewModels<BillingViewModel>()

    private val binding by lazy {
        DialogRechargeSelectBinding.bind(popupImplView)
    }

    override fun onCreate() {
        super.onCreate()

        binding.actionClose.setOnClickListener {
            dismiss()
        }
        binding.recyclerCountry.run {
            layoutManager = GridLayoutManager(context, 4)

        }
        binding.recyclerPayWay.run {
            layoutManager = LinearLayoutManager(context)

        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_recharge_select
    }
}
