/*
 * Shows one server tab, chosen by the EXTRA_SCREEN argument, as a list fed by GlobalViewModel
 * through TabAdapter, with one native ad slot. initView starts the load and builds the adapter
 * before the observer in initObserve assigns filtered, sorted servers to it. The last highlighted
 * row holder sits in a companion field shared by all instances of this fragment, so a tap in one
 * tab can clear a highlight left in another. Tapped servers go to a parent implementing
 * ServersUIDelegate.
 */
package com.solvara.ikev2.presentation.ui.servers.tab

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import com.elnoro.manager.AdCommonManager
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.FragmentTabBinding
import com.solvara.ikev2.logic.event.RemoveAllAdEvent
import com.solvara.ikev2.presentation.ui.GlobalViewModel
import com.solvara.ikev2.presentation.ui.servers.ServersUIDelegate
import com.solvara.ikev2.presentation.utils.FragmentUtils

import dagger.hilt.android.AndroidEntryPoint

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.solvara.ikev2.presentation.base.BaseFragment

@AndroidEntryPoint
class TabFragment : Hilt_TabFragment<FragmentTabBinding>(R.layout.fragment_tab) {
    private val globalVM by viewModels<GlobalViewModel>()
    /**
     * Without arguments, or with no EXTRA_SCREEN string, the tab behaves as FREE.
     */
    private val screen by lazy {
        arguments?.getString(
            EXTRA_SCREEN
        ) ?: FREE
    }
    private var mAdLoaded = false

    private var tabAdapter: TabAdapter? = null

    companion object {
        private const val EXTRA_SCREEN = "EXTRA_SCREEN"
        const val FREE = "Free"
        const val PREMIUM = "Premium"
        const val ALL_LOCATION = "All Location"

        /**
         * Static across instances, so it can hold a holder from a tab whose view no longer exists.
         */
        private var lastSelectedServerView: TabAdapter.ViewHolder? = null

        fun newInstance(tab: String): TabFragment {
            return TabFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_SCREEN, tab)
                }
            }
        }
    }

    override fun initBinding(view: View): FragmentTabBinding {
        return FragmentTabBinding.bind(view)
    }

    override fun onResume() {
        super.onResume()
        // mAdLoaded limits the ad request to the first resume of this instance; the Premium tab
        // uses its own placement name, and every other tab, Free included, uses the all-location
        // one.
        if (!mAdLoaded) {
            if (screen == PREMIUM) {
                mAdLoaded = true
                AdCommonManager.showNativeAd(
                    requireActivity(), "ServerList_Premium_Native", binding.flAdContainer
                )
            } else {
                mAdLoaded = true
                AdCommonManager.showNativeAd(
                    requireActivity(), "ServerList_AllLocation_Native", binding.flAdContainer
                )
            }
        }
    }

    override fun initView() {
        globalVM.loadServers()
        tabAdapter = TabAdapter { holder, serverObject, byUser ->
            if (byUser) {
                lastSelectedServerView?.unSelected()
                holder.selected()

                FragmentUtils.getParent(this, ServersUIDelegate::class.java)
                    ?.handleServerClicked(serverObject!!)
            }
            lastSelectedServerView = holder
        }

        binding.recyclerView.apply {
            isNestedScrollingEnabled = false
            adapter = tabAdapter
        }
    }

    override fun initObserve() {
        globalVM.serverLiveData.observe(viewLifecycleOwner) {
            if (it.code == 0) {
                // data is assumed non-null when code is 0. Premium keeps only premium servers,
                // while other tabs keep all of them with non-premium first, since sortedBy is
                // stable and premium maps to 1.
                val serverObjects = it.data!!.filter { serverObject ->
                    if (screen == PREMIUM) serverObject.premium else true
                }.sortedBy { serverObject -> if (serverObject.premium) 1 else 0 }

                tabAdapter?.servers = serverObjects
            }
        }
    }

    override fun useEvent() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveAllAd(message: RemoveAllAdEvent) {
        // Hides the ad slot entirely so it takes no space once ads are removed.
        if (message.removeAd) {
            binding.flAdContainer.removeAllViews()
            binding.flAdContainer.visibility = View.GONE
        }
    }
}
