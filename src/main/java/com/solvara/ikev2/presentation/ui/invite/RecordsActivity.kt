/*
 * Shows a paged list of commission records with a native ad above or below it in its own
 * container. The view model's paging flow is submitted to a PagingDataAdapter, whose comparator
 * matches rows by id and rebinds them when the records differ. The adapter's load state then
 * decides whether the empty-state view shows. initView attaches the adapter to the list and the
 * swipe-refresh view, and initData starts two coroutines tied to the activity's lifecycle. A
 * main-thread event handler clears the ad container when an event asks to remove ads.
 */
package com.solvara.ikev2.presentation.ui.invite

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.manager.AdCommonManager
import com.solvara.ikev2.R
import com.solvara.ikev2.data.remote.model.CommissionRecord
import com.solvara.ikev2.databinding.FragmentRecordsBinding
import com.solvara.ikev2.logic.event.RemoveAllAdEvent
import com.solvara.ikev2.presentation.ui.invite.widget.RecordItemView
import com.solvara.ikev2.presentation.utils.Util
import com.solvara.ikev2.presentation.utils.bindAdapter
import com.solvara.ikev2.presentation.utils.inflate
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.solvara.ikev2.presentation.base.BaseActivity

@AndroidEntryPoint
class RecordsActivity : Hilt_RecordsActivity<FragmentRecordsBinding>() {

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, RecordsActivity::class.java))
        }
    }

    private val recordsVM: RecordsViewModel by viewModels()

    /**
     * Row identity comes from id alone, so a record whose other fields change keeps its row and is
     * only rebound.
     */
    object CommissionRecordComparator : DiffUtil.ItemCallback<CommissionRecord>() {
        override fun areItemsTheSame(
            oldItem: CommissionRecord,
            newItem: CommissionRecord
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: CommissionRecord,
            newItem: CommissionRecord
        ): Boolean {
            // Relies on CommissionRecord's equals, so any difference it detects triggers a rebind
            // of that row.
            return oldItem == newItem
        }
    }

    inner class RecordsAdapter(
        diffCallback: DiffUtil.ItemCallback<CommissionRecord>
    ) : PagingDataAdapter<CommissionRecord, RecordsAdapter.ViewHolder>(diffCallback) {

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            @SuppressLint("SetTextI18n")
            fun bindData(cr: CommissionRecord) {
                (itemView as RecordItemView).apply {
                    setIcon(Util.getResId(cr.countryCode))
                    setName(cr.name)
                    setCreatedAt(cr.createdAt)
                    setPoints(cr.amount)
                    // For example, a packageDuration of 30 shows as "30 DAYS".
                    setStatus("${cr.packageDuration} DAYS")
                }
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // getItem can return null for placeholder positions, and those rows are left unbound.
            getItem(position)?.let {
                holder.bindData(it)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent.inflate(R.layout.item_record_row))
        }

    }

    /**
     * Lazy, so the list, the swipe-refresh view and both collectors share this one adapter
     * instance.
     */
    private val recordsAdapter by lazy {
        RecordsAdapter(CommissionRecordComparator)
    }

    override fun initBinding(): FragmentRecordsBinding {
        return FragmentRecordsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        AdCommonManager.showNativeAd(
            this,
            "Record_Bottom", binding.flAdContainer
        )
        binding.recyclerView.adapter = recordsAdapter
        binding.swipeRefreshView.bindAdapter(recordsAdapter)
    }

    override fun initData() {
        lifecycleScope.launch {
            // collectLatest cancels an unfinished submit as soon as a newer PagingData arrives.
            recordsVM.flow.collectLatest { pagingData ->
                recordsAdapter.submitData(pagingData)
            }
        }
        lifecycleScope.launch {
            recordsAdapter.loadStateFlow.collectLatest { loadState ->
                if (loadState.refresh is LoadState.NotLoading) {
                    binding.llEmpty.visibility =
                        if (recordsAdapter.itemCount > 0) View.GONE else View.VISIBLE
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveAllAd(message: RemoveAllAdEvent) {

        // A false flag does nothing, and nothing here restores the ad once it is removed.
        if (message.removeAd) {
            binding.flAdContainer.apply {
                removeAllViews()
                visibility = View.GONE
            }

        }

    }

    override fun useEvent() = true
}
