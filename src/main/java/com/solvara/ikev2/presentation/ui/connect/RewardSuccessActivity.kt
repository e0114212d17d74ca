/*
 * Shows a confirmation screen after a reward, where an int extra passed through launch picks the
 * granted time that is shown. On start it requests a login through GlobalViewModel and places a
 * native ad in the bottom container. The login result, observed in initObserver, updates the
 * stored premium flag and the current user. A RemoveAllAdEvent delivered on the main thread can
 * clear and hide that ad container.
 */
package com.solvara.ikev2.presentation.ui.connect

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.blankj.utilcode.util.ClickUtils
import com.elnoro.manager.AdCommonManager
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.databinding.LayoutRewardAdsNoticeBinding
import com.solvara.ikev2.logic.event.RemoveAllAdEvent
import com.solvara.ikev2.presentation.ui.GlobalViewModel
import com.solvara.ikev2.presentation.utils.AccountManager
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.solvara.ikev2.presentation.base.BaseActivity

@AndroidEntryPoint
class RewardSuccessActivity : Hilt_RewardSuccessActivity<LayoutRewardAdsNoticeBinding>() {

    companion object {

        private const val TYPE = "type"

        /**
         * Starts the screen from any Context and carries the reward type as an int extra.
         */
        @JvmStatic
        fun launch(context: Context, type: Int) {
            val intent = Intent(context, RewardSuccessActivity::class.java)
                .apply {
                    putExtra(TYPE, type)
                }
            context.startActivity(intent)
        }
    }

    private val mType by lazy {
        // A missing extra reads as 0, so the screen falls back to the 20-minute texts.
        intent.getIntExtra(TYPE, 0)
    }

    private val viewModel: GlobalViewModel by viewModels()

    override fun initBinding(): LayoutRewardAdsNoticeBinding {
        return LayoutRewardAdsNoticeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        ClickUtils.applySingleDebouncing(binding.navBack) {
            finish()
        }
        // Only type 0 gives "+20 min" and "20 min"; any other value, such as 1, gives "+60 min"
        // and "1 hour".
        binding.tvTime.text = if (mType == 0) "+20 min" else "+60 min"
        binding.tvSubTime.text = if (mType == 0) "20 min" else "1 hour"
    }

    override fun initData() {
        viewModel.login()
        AdCommonManager.showNativeAd(this@RewardSuccessActivity, "Congratulation_Bottom", binding.flAdContainer)
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.run {
            loginLiveData.observe(this@RewardSuccessActivity) {
                // Only code 0 counts as success; a null user then stores isVip as false and
                // userObj as null.
                if (it.code == 0) {
                    MMKVUtils.isVip = it.data?.user?.bePremium ?: false
                    AccountManager.userObj = it.data?.user
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveAllAd(message: RemoveAllAdEvent) {
        // The container is emptied and collapsed only when the event sets removeAd; otherwise the
        // ad stays.
        if (message.removeAd) {
            binding.flAdContainer.removeAllViews()
            binding.flAdContainer.visibility = View.GONE
        }
    }

    override fun useEvent(): Boolean {
        return true
    }
}
