/*
 * Base fragment that inflates the layout passed to its constructor, turns the inflated view into a
 * binding, and then runs setup hooks once the view exists. EventBus registration follows the
 * fragment's own create and destroy, not its view's. Every view creation also sends a page-view
 * analytics event named after the concrete class.
 */
package com.solvara.ikev2.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.solvara.ikev2.BuildConfig
import com.solvara.ikev2.presentation.utils.DeviceUtils
import com.solvara.ikev2.presentation.utils.autoCleared
import com.solvara.ikev2.presentation.utils.getUserId
import com.solvara.ikev2.presentation.utils.showDialog
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 *@Description: 基类
 **/
abstract class BaseFragment<VB : ViewBinding>(@LayoutRes layoutRes: Int) :
        Fragment(layoutRes) {
    var binding: VB by autoCleared()
    private var loadingPopupView: LoadingPopupView? = null
    private val baseViewModel by lazy { initViewModel() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The Fragment(layoutRes) constructor makes super inflate that layout; if it yields null,
        // the binding is never set and null is returned.
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        binding = initBinding(view)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, so subscriber methods may run while no view
        // has been created.
        if (useEvent()) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (useEvent()) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so a fragment whose view is recreated logs its page
        // view again.
        logView()
        initView()
        initObserve()
    }


    abstract fun initBinding(view: View): VB

    abstract fun initView()

    open fun initViewModel(): BaseViewModel? {
        return null
    }

    open fun initObserve() {}

    open fun useEvent(): Boolean {
        return false
    }


    fun showLoading(dismiss: Boolean = true) {
        if (null == loadingPopupView) {
            loadingPopupView = XPopup.Builder(requireActivity()).asLoading()
        }
        loadingPopupView?.showDialog { dismissOnTouchOutside(dismiss) }
    }

    fun hideLoading() {
        loadingPopupView?.dismiss()
    }

    private fun logView() {
        // javaClass.toString() yields text like "class a.b.HomeFragment"; the part after the last
        // dot is "HomeFragment", so the event id becomes "HomeFragment_view".
        val name = "${this.javaClass}"
        val nameList = name.split(".")
        val pageName = nameList[nameList.size - 1]
        Timber.i("## $pageName initView")
        val eventId = "${pageName}_view"
        Firebase.analytics.logEvent(eventId) {
            param("env", DeviceUtils.env)
            param("language", DeviceUtils.language)
            param("country", DeviceUtils.country)
            param("version", BuildConfig.VERSION_NAME)
            // userId is attached only when getUserId returns non-null.
            getUserId()?.let {
                param("userId", it)
            }
        }
    }
}
