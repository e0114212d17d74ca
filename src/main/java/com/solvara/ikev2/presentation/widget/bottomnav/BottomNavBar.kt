/*
 * Wires a click listener to each child once inflation finishes and keeps the selected index in
 * currentTab. That index starts at -1, so the first tap is always a change. Selection goes only
 * through setCurrentTabSelected, which sets each child's selected flag.
 */
package com.solvara.ikev2.presentation.widget.bottomnav

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The bottom navigation: its [BottomNavItem] children are the tabs, indexed by their order (a
 * hidden tab keeps its index). A tap on another tab asks the listener, and the tab is selected if
 * the listener accepts; a tap on the current tab is reported as reselected.
 */
class BottomNavBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface OnTabChangedListener {
        /** Returns whether the tab change is accepted. */
        fun changed(tabIndex: Int): Boolean
        fun reSelected(tabIndex: Int)
    }

    private var listener: OnTabChangedListener? = null
    private var currentTab = -1

    init {
        orientation = HORIZONTAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            // Only children present at inflation get a listener; views added later get no click
            // handling.
            getChildAt(i).setOnClickListener { onTabClicked(i) }
        }
    }

    private fun onTabClicked(index: Int) {
        if (index == currentTab) {
            listener?.reSelected(index)
        } else if (listener?.changed(index) != false) {
            setCurrentTabSelected(index)
        }
    }

    fun setListener(listener: OnTabChangedListener) {
        this.listener = listener
    }

    fun setCurrentTabSelected(index: Int) {
        currentTab = index
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == index
        }
    }
}
