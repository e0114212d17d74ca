/*
 * Shows a paged list of members in a RecyclerView, with a native ad slot in flAdContainer that is
 * cleared when a remove-ad event arrives. The view model's paging flow feeds the adapter through
 * submitData. A second collector watches the adapter's load state and shows or hides the empty
 * view once a refresh settles. The swipe refresh view is bound to the same adapter. UserComparator
 * lets paging diffs match rows by id and rebind a row only when its contents differ.
 */
package com.solvara.ikev2.presentation.ui.invite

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
import com.solvara.ikev2.data.remote.model.UserObject
import com.solvara.ikev2.databinding.FragmentMembersBinding
import com.solvara.ikev2.logic.event.RemoveAllAdEvent
import com.solvara.ikev2.presentation.ui.invite.widget.MemberItemView
import com.solvara.ikev2.presentation.utils.Util
import com.solvara.ikev2.presentation.utils.bindAdapter
import com.solvara.ikev2.presentation.utils.inflate
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class MembersActivity: Hilt_MembersActivity<FragmentMembersBinding>() {
    private val membersVM: MembersViewModel by viewModels()
    /**
     * The adapter is created lazily on first use in initView, so it exists before initData
     * collects into it.
     */
    private val memberAdapter: MembersAdapterV2 by lazy{
        MembersAdapterV2(UserComparator)
    }
    override fun initBinding(): FragmentMembersBinding {
        return FragmentMembersBinding.inflate(layoutInflater)
    }

    override fun useEvent(): Boolean {
        return true
    }

    override fun initView() {
        AdCommonManager.showNativeAd(this, "Member_Bottom", binding.flAdContainer)
        binding.recyclerView.adapter = memberAdapter
        binding.swipeRefreshView.bindAdapter(memberAdapter)
    }

    override fun initData() {
       lifecycleScope.launch {
           membersVM.flow
               .collectLatest { pagingData ->
                   memberAdapter.submitData(pagingData)
               }
       }
        lifecycleScope.launch {
            memberAdapter.loadStateFlow
                .collectLatest { state ->
                    if (state.refresh is LoadState.NotLoading) {
                        // 检查是否列表为空
                        if (memberAdapter.itemCount <= 0) {
                            binding.llEmpty.visibility = View.VISIBLE
                        } else {
                            binding.llEmpty.visibility = View.GONE
                        }
                    }
                }
        }
    }

    /**
     * Runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveAllAd(message: RemoveAllAdEvent) {
        // When removeAd is false, the ad stays as it is.
        if (message.removeAd) {
            binding.flAdContainer.removeAllViews()
            binding.flAdContainer.visibility = View.GONE
        }

    }

    inner class MembersAdapterV2(diffCallback: DiffUtil.ItemCallback<UserObject>) :
        PagingDataAdapter<UserObject, MembersAdapterV2.ViewHolder>(diffCallback) {
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bindData(userObject: UserObject) {
                (itemView as MemberItemView).let {
                    it.setIcon(Util.getResId(userObject.countryCode))
                    it.setName(userObject.name)
                    it.setCreatedAt(userObject.createdAt)
                }
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // getItem can return null for a row that is not loaded yet. Such a row is left
            // unbound.
            getItem(position)?.let(holder::bindData)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = parent.inflate(R.layout.item_member_row)
            return ViewHolder(view)
        }
    }

    object UserComparator : DiffUtil.ItemCallback<UserObject>()   {
        override fun areItemsTheSame(oldItem: UserObject, newItem: UserObject): Boolean {
            // Matching on id lets DiffUtil treat a changed member as the same row instead of a
            // remove plus an insert.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: UserObject, newItem: UserObject): Boolean {
            // This uses UserObject's equals, so any difference it detects rebinds the row.
            return oldItem == newItem
        }
    }
    companion object {
        @JvmStatic
        fun launch(context: Context){
            Intent(context, MembersActivity::class.java).apply {
                context.startActivity(this)
            }
        }
    }
}
