/*
 * Runs a screen that a caller opens for a result after connecting. It shows the selected server,
 * lists up to five other premium servers, and places banner and native ads. initData asks
 * GlobalViewModel to load servers and log in, and the observers in initObserver fill the list and
 * store the account. Picking a server or tapping tv5 finishes with RESULT_OK, and a
 * RemoveAllAdEvent clears both ad containers.
 */
package com.solvara.ikev2.presentation.ui.connect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.elnoro.manager.AdCommonManager
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.data.remote.model.ServerObject
import com.solvara.ikev2.databinding.LayoutConnectAdsNoticeBinding
import com.solvara.ikev2.logic.event.RemoveAllAdEvent
import com.solvara.ikev2.presentation.ui.GlobalViewModel
import com.solvara.ikev2.presentation.ui.servers.tab.TabAdapter
import com.solvara.ikev2.presentation.utils.AccountManager
import com.solvara.ikev2.presentation.utils.Util
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class ConnectSuccessActivity :
    Hilt_ConnectSuccessActivity<LayoutConnectAdsNoticeBinding>() {

    private val globalVM: GlobalViewModel by viewModels()
    private var mAdapter: TabAdapter? = null

    companion object {
        @JvmStatic
        fun launch(context: Context, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(context, ConnectSuccessActivity::class.java))
        }
    }

    override fun initBinding(): LayoutConnectAdsNoticeBinding {
        return LayoutConnectAdsNoticeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // The callback acts only when its third argument is true. It then returns the picked
        // server under "server" and a flag under "key", and closes.
        mAdapter = TabAdapter { _, item, clickItem ->
            if (clickItem) {
                // 1 only when a non-premium user picks a premium server
                val vip = if (AccountManager.userObj?.isPremium ?: true) 0 else (item?.premium
                    ?: false).compareTo(false)
                // A missing user counts as premium and gives 0. Otherwise compareTo(false) gives 1
                // for a premium item and 0 for a non-premium or null item.
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("key", vip)
                    putExtra("server", item)
                })
                finish()
            }
        }
        binding.selectItem.apply {
            // Fills the header only when a server is selected. A country code with no resource
            // gives flag -1.
            ServerObject.localSelected?.let { selectedItem ->
                flag = Util.getResId(selectedItem.countryCode) ?: -1
                title = selectedItem.country
                description = selectedItem.state
                setEndAction(if (selectedItem.premium) 1 else 0)
            }
        }
        // Debounced, so a burst of taps finishes once. This result has no extras, so the caller
        // gets neither key nor server.
        ClickUtils.applySingleDebouncing(binding.tv5) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    override fun initData() {
        globalVM.loadServers()
        globalVM.login()
        AdCommonManager.showBannerAd(
            this,
            "Congratulation_ConnectSuccess_Bottom",
            binding.flAdContainer
        )

        AdCommonManager.showNativeAd(
            this,
            "Congratulation_ConnectSuccess_Bottom",
            binding.flNativeContainer
        )

    }

    override fun initObserver() {
        super.initObserver()

        globalVM.serverLiveData.observe(this) {
            // Keeps premium servers outside the selected country. Sorting on a constant key is
            // stable and keeps the order, then at most five are taken. A null response gives an
            // empty list.
            val data = it?.data?.filter { it.premium && it.countryCode != ServerObject.localSelected?.countryCode }
                ?.sortedBy { _ -> 1 }
                ?.take(5) ?: arrayListOf()
            // Runs on every emission, so the layout manager and adapter are set again each time.
            binding.recyclerPermium.apply {
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(this@ConnectSuccessActivity)
                adapter = mAdapter
            }
            mAdapter?.servers = data
        }


        globalVM.loginLiveData.observe(this) {
            // Only code 0 updates storage. A null user stores VIP as false and userObj as null.
            if (it.code == 0) {
                MMKVUtils.isVip = it.data?.user?.bePremium ?: false
                AccountManager.userObj = it.data?.user
            }
        }
    }

    override fun useEvent(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveAllAd(message: RemoveAllAdEvent) {
        // Empties and hides both containers only when the event asks to remove ads.
        if (message.removeAd) {
            binding.flAdContainer.removeAllViews()
            binding.flNativeContainer.removeAllViews()
            binding.flAdContainer.visibility = View.GONE
            binding.flNativeContainer.visibility = View.GONE
        }
    }
}
