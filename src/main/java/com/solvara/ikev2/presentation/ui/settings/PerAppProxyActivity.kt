/*
 * Lets the user pick which installed apps the per-app proxy applies to. Apps load off the main
 * thread, are sorted, split into pages of ten and handed to the adapter one page at a time as the
 * list scrolls. Tapping a row toggles its package name in mBlackList, which is filled from MMKV in
 * initData and written back in onPause. Search only filters pages already loaded, and mPage ties
 * together paging, search reset and load-more.
 */
package com.solvara.ikev2.presentation.ui.settings

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.KeyboardUtils
import com.elnoro.manager.AdCommonManager
import com.tencent.mmkv.MMKV
import com.v2ray.ang.dto.AppInfo
import com.v2ray.ang.util.AppManagerUtil
import com.solvara.ikev2.databinding.FragmentBypassListBinding
import com.solvara.ikev2.logic.event.RemoveAllAdEvent
import com.solvara.ikev2.presentation.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.Collator
import java.util.HashSet
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PerAppProxyActivity : BaseActivity<FragmentBypassListBinding>() {
    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, PerAppProxyActivity::class.java))
        }
    }

    override fun initBinding(): FragmentBypassListBinding {
        return FragmentBypassListBinding.inflate(layoutInflater)
    }

    /**
     * True while the search field replaces the title; each tap on the search action flips it.
     */
    private var mShowSearch: Boolean = false
    /**
     * Index of the last page added to the adapter; reset to 0 on load and on a blank search.
     */
    private var mPage = 0
    private val proxyAdapter: PerAppProxyAdapter by lazy { PerAppProxyAdapter() }
    /**
     * Index of the last page, not a count: 23 apps give 3 pages and a value of 2.
     */
    private var mTotalPage = 0
    private var appsAll: List<List<AppInfo>> = arrayListOf()
    private val defaultSharedPreferences: MMKV by lazy {
        MMKV.mmkvWithID("SETTING", 2)
    }
    /**
     * Package names of the chosen apps, stored under pref_per_app_proxy_set.
     */
    private val mBlackList = HashSet<String>()
    private var appListLoad: Disposable? = null

    override fun initView() {
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = proxyAdapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // A tap updates both the set and the item's isSelected, then setData redraws that row.
        proxyAdapter.setOnItemClickListener { _, _, position ->
            val item = proxyAdapter.getItem(position)
            val resultText = item.packageName
            // A blank package name has nothing to store, so the tap is ignored.
            if (resultText.isBlank()) {
                return@setOnItemClickListener
            }
            if (item.isSelected == 1) {
                if (mBlackList.contains(resultText)) {
                    mBlackList.remove(resultText)
                }
                item.isSelected = 0
            } else {
                if (!mBlackList.contains(resultText)) mBlackList.add(resultText)
                item.isSelected = 1
            }
            proxyAdapter.setData(position, item)
        }

        binding.actionBack.setOnClickListener {
            this.finish()
        }
        binding.switchPerAppProxy.setOnCheckedChangeListener { _, isChecked ->
            defaultSharedPreferences
                .edit()
                .putBoolean("pref_per_app_proxy", isChecked)
                .apply()
        }
        // The listener is attached first, so restoring a saved true fires it once and writes the
        // same value back.
        binding.switchPerAppProxy.isChecked =
            defaultSharedPreferences.getBoolean("pref_per_app_proxy", false)
        binding.switchBypassApps.setOnCheckedChangeListener { _, isChecked ->
            defaultSharedPreferences
                .edit()
                .putBoolean("pref_bypass_apps", isChecked)
                .apply()
        }
        binding.switchBypassApps.isChecked =
            defaultSharedPreferences.getBoolean("pref_bypass_apps", false)
        binding.actionSearch.setOnClickListener {
            mShowSearch = !mShowSearch
            binding.edSearch.isVisible = mShowSearch
            binding.tvTitle.isGone = mShowSearch
            if (mShowSearch) KeyboardUtils.showSoftInput(binding.edSearch)
        }
        binding.edSearch.addTextChangedListener(object : TextWatcher {
            // Each edit refilters the list from scratch.
            override fun afterTextChanged(searchText: Editable?) {
                val filterText = searchText.toString()
                filterProxyApp(filterText)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
    }

    override fun initData() {
        // Must run before loadAppInfoList, because its map step reads mBlackList to mark and order
        // the apps.
        defaultSharedPreferences.getStringSet(
            "pref_per_app_proxy_set",
            null
        )?.let { set ->
            mBlackList.addAll(set)
        }
        loadAppInfoList()
        AdCommonManager.showBannerAd(this, "Setting_Bottom", binding.flBannerContainer)
        AdCommonManager.showNativeAd(this, "Setting_Native", binding.flAdContainer)
        // With mTotalPage 2, the first two calls append pages 1 and 2, and the third ends loading.
        proxyAdapter.loadMoreModule.setOnLoadMoreListener {
            if (mPage < mTotalPage) {
                mPage++
                loadMoreData()
            } else {
                proxyAdapter.loadMoreModule.loadMoreEnd(true)
            }
        }
    }

    /**
     * Waits 800 ms, then appends the page at mPage. The bounds check skips the append when the
     * list is empty or shorter than mPage.
     */
    private fun loadMoreData() {
        lifecycleScope.launch {
            delay(800.toLong())
            withContext(Dispatchers.Main) {
                proxyAdapter.loadMoreModule.loadMoreComplete()
                if (appsAll.isNotEmpty() && mPage < appsAll.size) {
                    proxyAdapter.addData(appsAll[mPage])
                }
            }
        }
    }

    private fun filterProxyApp(content: String) {
        // A blank query goes back to page 0 alone and drops the pages added by load-more.
        if (content.isBlank() && appsAll.isNotEmpty()) {
            mPage = 0
            proxyAdapter.setList(appsAll[mPage])
            return
        }
        // Both sides are uppercased with Locale.ROOT, so "chrome" matches "Chrome".
        val query = content.uppercase(Locale.ROOT)
        // Matches name or package without regard to case, among the pages loaded so far, not the
        // rows a previous query left. Pages not yet loaded are not searched.
        val matches = appsAll.take(mPage + 1).flatten().filter { app ->
            app.appName.uppercase(Locale.ROOT).indexOf(query) >= 0 ||
                    app.packageName.uppercase(Locale.ROOT).indexOf(query) >= 0
        }
        proxyAdapter.setList(matches)
    }

    override fun onPause() {
        super.onPause()
        // Saving on every pause keeps the choices when the user leaves the screen.
        defaultSharedPreferences.edit().putStringSet("pref_per_app_proxy_set", mBlackList)
            .apply()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A list still loading is dropped with the screen.
        appListLoad?.dispose()
    }

    override fun useEvent(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveAllAd(message: RemoveAllAdEvent) {
        // Both ad containers are emptied and hidden only when the event says ads are removed.
        if (message.removeAd) {
            binding.flAdContainer.removeAllViews()
            binding.flBannerContainer.removeAllViews()
            binding.flAdContainer.isVisible = false
            binding.flBannerContainer.isVisible = false
        }
    }

    private fun loadAppInfoList() {
        // Later pages are read through mPage, so it must start at 0 before the new list arrives.
        mPage = 0
        appListLoad = AppManagerUtil.rxLoadNetworkAppList(this)
            .subscribeOn(Schedulers.io())
            .map {
                // With a saved set, apps are marked and then stably sorted with selected ones
                // first, so each group keeps the loader's order.
                if (mBlackList.isNotEmpty()) {
                    it.forEach { app ->
                        if (mBlackList.contains(app.packageName)) {
                            app.isSelected = 1
                        } else {
                            app.isSelected = 0
                        }
                    }
                    // Selected apps first
                    it.sortedWith { o1, o2 ->
                        if (o1.isSelected > o2.isSelected) {
                            -1
                        } else if (o1.isSelected == o2.isSelected) {
                            0
                        } else {
                            1
                        }
                    }
                } else {
                    // Without a saved set, apps are ordered by name with a Collator for the
                    // default locale.
                    val comparator = object : Comparator<AppInfo> {
                        val collator = Collator.getInstance()
                        override fun compare(o1: AppInfo, o2: AppInfo) =
                            collator.compare(o1.appName, o2.appName)
                    }
                    it.sortedWith(comparator)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Hides the progress indicator once the sorted list arrives on the main thread.
                binding.pbWaiting.isGone = true
                // Apps are shown in pages of 10
                appsAll = it.chunked(10)
                // An empty app list gives -1, so the first load-more call ends at once.
                mTotalPage = appsAll.size - 1
                if (appsAll.isNotEmpty()) {
                    // Only the first page is shown here; the rest come through load-more.
                    proxyAdapter.setList(appsAll[mPage])
                }

            }
    }
}
