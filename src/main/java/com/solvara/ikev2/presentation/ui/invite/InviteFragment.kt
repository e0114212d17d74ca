/*
 * Shows the user's invite code, invite link and reward ratio, plus invite and amount totals with
 * per-day charts, and opens the members, records and withdraw screens. Data comes from two
 * InviteViewModel loads, one for invite options and one for stats. Those loads run on
 * pull-to-refresh and whenever the activity-scoped GlobalViewModel emits a login value. Each
 * result is rendered in its own observer. Copy buttons place the shown code or link on the
 * clipboard and log an analytics event. A RemoveAllAdEvent received on the main thread clears the
 * native ad slot.
 */
package com.solvara.ikev2.presentation.ui.invite

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.elnoro.manager.AdCommonManager
import com.solvara.ikev2.BuildConfig
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.FragmentInviteBinding
import com.solvara.ikev2.logic.event.RemoveAllAdEvent
import com.solvara.ikev2.presentation.ui.GlobalViewModel
import com.solvara.ikev2.presentation.utils.DeviceUtils
import com.solvara.ikev2.presentation.utils.copy
import com.solvara.ikev2.presentation.utils.currencyCountWithSuffix
import com.solvara.ikev2.presentation.utils.init
import com.solvara.ikev2.presentation.utils.showToast
import com.solvara.ikev2.presentation.utils.userId
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.roundToInt
import com.solvara.ikev2.presentation.base.BaseFragment

@AndroidEntryPoint
class InviteFragment : Hilt_InviteFragment<FragmentInviteBinding>(R.layout.fragment_invite),
    View.OnClickListener {

    private val inviteViewModel: InviteViewModel by viewModels()
    private val globalViewModel: GlobalViewModel by activityViewModels()

    override fun initBinding(view: View): FragmentInviteBinding {
        return FragmentInviteBinding.bind(view)
    }

    override fun initView() {
        binding.tvMembers.setOnClickListener(this)
        binding.tvRecords.setOnClickListener(this)
        binding.btnCopyCode.setOnClickListener(this)
        binding.btnCopyLink.setOnClickListener(this)
        binding.tvWithdraw.setOnClickListener(this)
        binding.cvInvite.setOnClickListener(this)
        binding.cvPoints.setOnClickListener(this)
        // Refresh reloads both sources, but only the stats observer turns the spinner off, so it
        // keeps spinning until stats arrive.
        binding.swipeRefreshView.setOnRefreshListener {
            binding.swipeRefreshView.isRefreshing = true
            inviteViewModel.loadInviteOptions()
            inviteViewModel.loadUserInviteStats()
        }
        // Charts start with seven zero points so they draw before any stats arrive; the stats
        // observer later replaces them.
        binding.chartInvite.init(intArrayOf(0, 0, 0, 0, 0, 0, 0))
        binding.chartAmounts.init(intArrayOf(0, 0, 0, 0, 0, 0, 0))
        AdCommonManager.showNativeAd(requireActivity(), "Invite_Middle", binding.flAdContainer)
    }

    override fun initObserve() {
        inviteViewModel.inviteOptionsLiveData.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            binding.tvLink.text = result.inviteUrl
            binding.tvCode.text = result.code
            // The ratio is a fraction turned into a rounded percent, e.g. 0.125 gives 12.5, which
            // rounds to 13 and shows as "13%".
            val ratio = "${(result.ratio * 100).roundToInt()}%"
            binding.tvInviteDescription.text =
                getString(R.string.why_invite_friends_answer, getString(R.string.app_name), ratio)
            // Highlight the ratio inside the description text
            val span = SpannableString(binding.tvInviteDescription.text)
            // The span covers the first place the percent text appears in the formatted
            // description, so a ratio of "13%" colours just those three characters.
            val start = binding.tvInviteDescription.text.indexOf(ratio)
            val end = start + ratio.length
            span.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(binding.tvInviteDescription.context, R.color.colorAccent)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvInviteDescription.text = span
        }
        inviteViewModel.statsLiveData.observe(viewLifecycleOwner) { response ->
            binding.swipeRefreshView.isRefreshing = false
            // A code other than 0 leaves the earlier totals and charts on screen.
            if (response.code != 0) return@observe
            val result = response.data ?: return@observe
            result.total?.let {
                binding.tvInvites.text = it.totalInvites.toString()
                binding.tvAmounts.text = it.totalAmounts.currencyCountWithSuffix()
            }
            // The chart arrays follow the order and length of the day list; if the day list is
            // null, both charts get empty arrays.
            val invites = mutableListOf<Int>()
            val amounts = mutableListOf<Int>()
            result.day?.forEach { item ->
                invites.add(item.totalInvites)
                amounts.add(item.totalAmounts)
            }
            binding.chartInvite.init(invites.toIntArray())
            binding.chartAmounts.init(amounts.toIntArray())
        }
        // Every emitted login value triggers a fresh load of both invite options and stats,
        // whatever the value is.
        globalViewModel.loginLiveData.observe(viewLifecycleOwner) {
            inviteViewModel.loadInviteOptions()
            inviteViewModel.loadUserInviteStats()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The text link and the invite card open the same members screen; the points card and
            // withdraw text share the withdraw screen in the same way.
            R.id.tv_members, R.id.cv_invite -> {
                MembersActivity.launch(requireActivity())
            }
            R.id.tv_records -> {
                RecordsActivity.launch(requireActivity())
            }
            R.id.tv_withdraw, R.id.cv_points -> {
                WithdrawActivity.launch(requireActivity())
            }
            R.id.btn_copy_code -> {
                // Copies whatever the code view shows at this moment, so before options load it
                // copies the layout's initial text.
                val text = binding.tvCode.text
                text.copy()
                showToast(R.string.copy_code_success)
                Firebase.analytics.logEvent("copy_invite_code") {
                    param("env", DeviceUtils.env)
                    param("language", DeviceUtils.language)
                    param("country", DeviceUtils.country)
                    param("version", BuildConfig.VERSION_NAME)
                    // userId is added only when it is non-null; the other four parameters are sent
                    // on every copy event.
                    userId?.let { param("userId", it) }
                }
            }
            R.id.btn_copy_link -> {
                val text = binding.tvLink.text
                text.copy()
                showToast(R.string.copy_link_success)
                Firebase.analytics.logEvent("copy_invite_link") {
                    param("env", DeviceUtils.env)
                    param("language", DeviceUtils.language)
                    param("country", DeviceUtils.country)
                    param("version", BuildConfig.VERSION_NAME)
                    userId?.let { param("userId", it) }
                }
            }
        }
    }

    /**
     * Runs on the main thread because it changes views. A false removeAd flag leaves the ad in
     * place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveAllAd(message: RemoveAllAdEvent) {
        if (message.removeAd) {
            binding.flAdContainer.removeAllViews()
            binding.flAdContainer.isVisible = false
        }
    }

    /**
     * Returns true to the base class's useEvent check, which is the fragment's signal that it
     * takes events such as the one handled above.
     */
    override fun useEvent(): Boolean {
        return true
    }
}
