/*
 * Shows a two-tab server picker and hands the chosen server back to whoever opened it. It starts
 * through launch, either plainly or with a result launcher. On setup it triggers a login, caches
 * the returned user and premium flag, and shows a bottom banner. Tab fragments report taps through
 * ServersUIDelegate to handleServerClicked. That method puts an int flag and the server into the
 * result and finishes.
 */
package com.solvara.ikev2.presentation.ui.servers

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.elnoro.manager.AdCommonManager
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.R
import com.solvara.ikev2.data.remote.model.ServerObject
import com.solvara.ikev2.databinding.FragmentServersBinding
import com.solvara.ikev2.logic.event.RemoveAllAdEvent
import com.solvara.ikev2.presentation.ui.GlobalViewModel
import com.solvara.ikev2.presentation.ui.servers.tab.TabFragment
import com.solvara.ikev2.presentation.utils.AccountManager
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.solvara.ikev2.presentation.base.BaseActivity

@AndroidEntryPoint
class ServersActivity : Hilt_ServersActivity<FragmentServersBinding>(), ServersUIDelegate {

    companion object {
        @JvmStatic
        fun launch(
            context: FragmentActivity,
            launcher: ActivityResultLauncher<Intent>? = null
        ) {
            // Without a launcher the activity is started plainly and the result set in setBack is
            // lost. Pass a launcher to receive the key and server extras.
            val intent = Intent(context, ServersActivity::class.java)
            if (launcher == null) {
                context.startActivity(intent)
            } else {
                launcher.launch(intent)
            }
        }
    }

    override fun initBinding(): FragmentServersBinding {
        return FragmentServersBinding.inflate(layoutInflater)
    }

    private val viewModel: GlobalViewModel by viewModels()


    /**
     * Both fragments are created once with the activity and served by the adapter by index, so
     * their order must match getPageTitle, which treats index 0 as all locations.
     */
    private val tabs = listOf(
        TabFragment.newInstance(tab = "All Location"),
        TabFragment.newInstance(tab = "Premium")
    )

    override fun initView() {
        binding.btnLeft.setOnClickListener { finish() }
        binding.viewPager.adapter =
            ViewPagerAdapter(supportFragmentManager)
        binding.tabLayout.setViewPager(binding.viewPager)
    }

    override fun initData() {
        viewModel.login()
        AdCommonManager.showBannerAd(this, "ServerList_Bottom", binding.flAdContainer)
    }

    override fun initObserver() {
        super.initObserver()
        // Only code 0 counts as success; any other response leaves the cached premium flag and
        // user object unchanged.
        viewModel.loginLiveData.observe(this) {
            if (it.code == 0) {
                MMKVUtils.isVip = it.data?.user?.bePremium ?: false
                AccountManager.userObj = it.data?.user
            }
        }
    }

    /**
     * Key 1 means a non-premium user picked a premium server, for example isPremium false with
     * server.premium true. Any other pick gives key 0, including when no user is cached yet.
     */
    override fun handleServerClicked(server: ServerObject) {
        AccountManager.userObj?.apply {
            if (!isPremium && server.premium) {
                setBack(1, server)
                return
            }
        }
        setBack(0, server)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveAllAd(message: RemoveAllAdEvent) {
        // Clearing and hiding the container drops the banner shown in initData.
        if (message.removeAd) {
            binding.flAdContainer.removeAllViews()
            binding.flAdContainer.visibility = View.GONE
        }
    }

    /**
     * The caller must read the extras back under the names key and server.
     */
    private fun setBack(type: Int, server: ServerObject) {
        setResult(
            Activity.RESULT_OK,
            Intent().apply {
                putExtra("key", type)
                putExtra("server", server)
            }
        )
        finish()
    }

    /**
     * Opts into the base class's event handling, which onRemoveAllAd relies on to receive
     * RemoveAllAdEvent.
     */
    override fun useEvent(): Boolean {
        return true
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab is resumed and the other
     * stays started.
     */
    inner class ViewPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return tabs[position]
        }

        override fun getCount(): Int {
            return tabs.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Every position other than 0 gets the premium title.
            return if (position == 0) resources?.getString(R.string.tab_all_location) else resources?.getString(
                R.string.tab_premium
            )
        }
    }

}
