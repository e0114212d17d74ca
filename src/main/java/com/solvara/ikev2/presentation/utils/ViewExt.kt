/*
 * View, chart, paging and fragment helpers. autoCleared hands out an AutoClearedValue, which
 * follows every view lifecycle the fragment creates and clears its value when that view is
 * destroyed. Context.showToast uses the platform Toast, while String.showToast goes through
 * ToastUtils.
 */
package com.solvara.ikev2.presentation.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ToastUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * With attachToRoot false the parent only supplies layout params; the caller adds the view itself.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

/** Shows the view, or removes it from the layout (GONE). */
fun View.show(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/** Shows the popup over its activity, with the builder settings the block makes. */
fun BasePopupView.showDialog(block: XPopup.Builder.() -> Unit = {}): BasePopupView =
    XPopup.Builder(context).apply(block).asCustom(this).show()

/** dp to pixels. */
fun Int.getDp(): Int = getPx(this)

/** dp to pixels. */
fun getPx(dp: Int): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics
).toInt()

/** sp to pixels. */
fun getSp(sp: Int): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), Resources.getSystem().displayMetrics
).toInt()

/** Draws the values as one line, one point per value in order. */
fun LineChart.init(values: IntArray) {
    // X is the index, so seven values sit at 0 to 6 on the x axis.
    val entries = values.mapIndexed { index, value -> Entry(index.toFloat(), value.toFloat()) }
    // Replaces any earlier data; the empty label leaves the data set unnamed.
    data = LineData(LineDataSet(entries, ""))
    // Needed for the chart to redraw with the replaced data.
    invalidate()
}

/** Pull to refresh reloads the adapter; the spinner shows while its refresh loads. */
fun SwipeRefreshLayout.bindAdapter(adapter: PagingDataAdapter<*, *>) {
    setOnRefreshListener { adapter.refresh() }
    // Only the refresh state drives the spinner, so append and prepend loads leave it alone.
    adapter.addLoadStateListener { isRefreshing = it.refresh is LoadState.Loading }
}

/** A value held while the fragment's view lives; it is dropped when the view is destroyed. */
fun <T : Any> Fragment.autoCleared(): ReadWriteProperty<Fragment, T> = AutoClearedValue(this)

class AutoClearedValue<T : Any>(fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    init {
        // Added in the constructor; a lifecycle observer added later still receives onCreate as
        // the lifecycle catches it up.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Each new view gets its own destroy observer; null emissions between views are
                // skipped by the safe calls.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            // A value set for one view never carries over to the next view.
                            value = null
                        }
                    })
                }
            }
        })
    }

    // Reading before the first set, or after the view is destroyed, throws.
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is read while the fragment has no view")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}

fun Context?.showToast(@StringRes resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

fun Fragment.showToast(@StringRes resId: Int) {
    // Fragment.context is null while the fragment is not attached.
    context.showToast(resId)
}

fun String.showToast() {
    ToastUtils.showShort(this)
}
