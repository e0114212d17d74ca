/*
 * Shows a paged list of withdraw records with pull-to-refresh and an empty-state view. The view
 * model's paging flow is fed into a PagingDataAdapter, and the adapter's load-state flow decides
 * whether the empty view is shown after each refresh. Each row binds one record onto a
 * RecordItemView. A DiffUtil callback keyed by record id lets the adapter update rows in place,
 * and launch opens the screen from any Context.
 */
package com.solvara.ikev2.presentation.ui.invite

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.solvara.ikev2.R
import com.solvara.ikev2.data.remote.model.WithdrawRecord
import com.solvara.ikev2.databinding.FragmentWithdrawRecordsBinding
import com.solvara.ikev2.presentation.ui.invite.widget.RecordItemView
import com.solvara.ikev2.presentation.utils.Review
import com.solvara.ikev2.presentation.utils.Util
import com.solvara.ikev2.presentation.utils.bindAdapter
import com.solvara.ikev2.presentation.utils.inflate

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.solvara.ikev2.presentation.base.BaseActivity

@AndroidEntryPoint
class WithdrawRecordsActivity : Hilt_WithdrawRecordsActivity<FragmentWithdrawRecordsBinding>() {

    private val recordsVM: WithdrawRecordsViewModel by viewModels()
    /**
     * Lazy, so one adapter instance is created on first use in initView and then shared by the
     * list, the swipe refresh and both collectors.
     */
    private val recordsAdapter by lazy {
        RecordsAdapter(WithdrawRecordComparator)
    }

    override fun initBinding(): FragmentWithdrawRecordsBinding {
        return FragmentWithdrawRecordsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.recyclerView.adapter = recordsAdapter
        binding.swipeRefreshView.bindAdapter(recordsAdapter)
    }

    override fun initData() {
        // collectLatest cancels a pending submitData when a newer PagingData arrives, so only the
        // latest generation is shown.
        lifecycleScope.launch {
            recordsVM.flow
                .collectLatest { pagingData ->
                    recordsAdapter.submitData(pagingData)
                }
        }

        lifecycleScope.launch {
            recordsAdapter.loadStateFlow.collectLatest { state ->
                when (state.refresh) {
                    is LoadState.NotLoading -> {
                        // This runs only once a refresh has finished; while loading or after an
                        // error the empty view keeps its previous state. For example, a refresh
                        // that returns zero records leaves itemCount at 0, so llEmpty becomes
                        // visible.
                        binding.llEmpty.isVisible = recordsAdapter.itemCount <= 0
                    }
                    else -> {
                    }
                }
            }
        }
    }

    inner class RecordsAdapter(diffCallback: DiffUtil.ItemCallback<WithdrawRecord>) :
        PagingDataAdapter<WithdrawRecord, RecordsAdapter.ViewHolder>(diffCallback) {

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // getItem returns null for placeholders, and those rows are left unbound.
            getItem(position)?.let {
                holder.bindData(it)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent.inflate(R.layout.item_record_row))
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bindData(cr: WithdrawRecord) {
                // The cast needs item_record_row to inflate to a RecordItemView, otherwise it
                // throws ClassCastException.
                val itemView = itemView as RecordItemView
                // Prefer the bank icon, fall back to the country flag
                Util.getResId(cr.bankCode)?.let {
                    itemView.setIcon(it)
                } ?: itemView.setIcon(Util.getResId(cr.countryCode))
                itemView.setName(cr.bankCode.uppercase())
                itemView.setCreatedAt(cr.createdAt)
                // Negated before display, so an amount of 50 is passed as -50.
                itemView.setPoints(0 - cr.amount)
                itemView.setStatus(cr.statusText, Review.COLORS[cr.status])
                // The remark is passed only for failed records; every other record gets null.
                itemView.setError(cr.statusRemark.takeIf { cr.isFailed })
            }
        }

    }

    object WithdrawRecordComparator : DiffUtil.ItemCallback<WithdrawRecord>() {

        override fun areItemsTheSame(
            oldItem: WithdrawRecord, newItem: WithdrawRecord
        ): Boolean {
            // Rows are matched by id, while areContentsTheSame uses equals, so any field change
            // rebinds the matched row.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: WithdrawRecord, newItem: WithdrawRecord
        ): Boolean {
            return oldItem == newItem
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.run { startActivity(Intent(this, WithdrawRecordsActivity::class.java)) }
        }
    }
}
