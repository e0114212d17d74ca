/*
 * Shows a centered notice that offers an ad for a premium reward. It first tries a rewarded ad and
 * falls back to an interstitial ad if that reports failure. The type picks the pair of ad
 * placements, the counter limit and the notice text. On success the popup dismisses itself and
 * then passes true to the callback; if both ads fail, the spinner gives way to the play icon
 * again.
 */
package com.solvara.ikev2.presentation.widget.popup

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.elnoro.manager.AdCommonManager
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.LayoutPremiumAdsNoticeBinding
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PremiumAdNoticePopup(
    activity: Activity,
    private val type: Int,//0=20,otherwise 60
    private var reminderTime: Int = 0,
    private val callback: (Boolean) -> Unit = { _ -> },
) : CenterPopupView(activity) {

    lateinit var binding: LayoutPremiumAdsNoticeBinding

    // Width is about 66% of the screen width, rounded to the nearest pixel: a 1080-pixel screen
    // gives 714.
    override fun getPopupWidth(): Int {
        return (ScreenUtils.getScreenWidth() * 0.6613).roundToInt()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_premium_ads_notice
    }

    override fun onCreate() {
        super.onCreate()
        // Binds to the content view the popup has already inflated rather than inflating a new
        // layout.
        binding = LayoutPremiumAdsNoticeBinding.bind(popupImplView)
        var adRewardPlacement = "VPNPremium_20_Reward"
        var adInterPlacement = "VPNPremium_20_Inter"
        binding.tvNotice.text = if (type == 0) {
            adRewardPlacement = "VPNPremium_20_Reward"
            adInterPlacement = "VPNPremium_20_Inter"
            // The counter is clamped to the per-type limit, so reminderTime 3 with type 0 reads
            // (1/1).
            var shownTime = reminderTime
            if (shownTime > 1) {
                shownTime = 1
            }
            binding.tvWatchAd.text = "${context.getString(R.string.content_watch_ads_str)} ($shownTime/1)"
            String.format(context.getString(R.string.content_time_with_server), "1", "20")
        } else {
            adRewardPlacement = "VPNPremium_60_Reward"
            adInterPlacement = "VPNPremium_60_Inter"
            // The same clamp with a limit of 2: reminderTime 5 reads (2/2).
            var shownTime = reminderTime
            if (shownTime > 2) {
                shownTime = 2
            }
            binding.tvWatchAd.text = "${context.getString(R.string.content_watch_ads_str)} ($shownTime/2)"
            String.format(context.getString(R.string.content_time_with_server), "2", "60")
        }
        binding.btnGetPremiumAds.setOnClickListener {
            // The spinner stays in place of the play icon until requestInterAd restores it after
            // the interstitial also fails.
            binding.progressWait.visibility = View.VISIBLE
            binding.ivPlayAd.visibility = View.GONE
            AdCommonManager.showRewardAd(
                activity as FragmentActivity,
                adRewardPlacement
            ) {
                if (it) {
                    // The callback runs inside dismissWith, so it fires only after the dismiss
                    // finishes.
                    dismissWith {
                        callback.invoke(true)
                    }
                } else {
                    requestInterAd(adInterPlacement)
                }
            }
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun requestInterAd(adInterPlacement:String){
        AdCommonManager.showInterstitialAd(
            activity as FragmentActivity,
            adInterPlacement
        ) {
            if (it) {
                dismissWith {
                    callback.invoke(true)
                }
            } else {
                // The 1.5 second delay keeps the spinner up briefly before the play icon returns.
                // The coroutine runs in the popup's own lifecycleScope.
                lifecycleScope.launch {
                    delay(1500)
                    binding.progressWait.visibility = View.GONE
                    binding.ivPlayAd.visibility = View.VISIBLE
                }
            }
        }
    }
}
