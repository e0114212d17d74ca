/*
 * Base activity that wires a view binding into the screen and runs the subclass setup hooks in a
 * fixed order. It can optionally register with the default EventBus, and it keeps one reusable
 * loading popup per activity.
 */
package com.solvara.ikev2.presentation.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.solvara.ikev2.presentation.utils.showDialog
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB

    private var loadingPopupView: LoadingPopupView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned before setContentView and before every hook, so initView, initData
        // and initObserver can all read it.
        binding = initBinding()
        setContentView(binding.root)
        // useEvent must return the same value here and in onDestroy, or the register and
        // unregister calls go unmatched.
        if (useEvent()) {
            EventBus.getDefault().register(this)
        }
        initView()
        initData()
        initObserver()
    }


    override fun onDestroy() {
        super.onDestroy()
        if (useEvent()) {
            EventBus.getDefault().unregister(this)
        }
    }

    abstract fun initBinding(): VB

    abstract fun initView()

    abstract fun initData()

    open fun initObserver() {}
    open fun useEvent(): Boolean {
        return false
    }

    fun showLoading(dismiss: Boolean = true) {
        // The popup is built on the first call and reused afterwards, so later calls only change
        // whether a touch outside dismisses it.
        if (null == loadingPopupView) {
            loadingPopupView = XPopup.Builder(this).asLoading()
        }
        loadingPopupView?.showDialog { dismissOnTouchOutside(dismiss) }
    }

    fun hideLoading() {
        loadingPopupView?.dismiss()
    }
}
