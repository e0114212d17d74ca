/*
 * Serves a ViewPager pages from a fragment list with optional titles, resuming only the visible
 * fragment. Every constructor runs through the FragmentManager one, so the behavior flag is always
 * set before the list or titles replace the empty defaults; addData appends fragments and
 * refreshes the pager.
 */
package com.solvara.ikev2.presentation.ui

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class CommonFragmentPagerAdapter :
    FragmentStatePagerAdapter {

    private lateinit var fragmentList: List<Fragment>
    private var titleList: List<String> = ArrayList()

    constructor(fm: FragmentManager) : super(
        fm,
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        fragmentList = ArrayList()
    }

    constructor(
        fragmentList: List<Fragment>,
        fm: FragmentManager
    ) : this(fm) {
        this.fragmentList = fragmentList
    }

    fun addData(fragments: List<Fragment>) {
        (fragmentList as MutableList).addAll(fragments)
        notifyDataSetChanged()
    }

    constructor(
        fragmentList: List<Fragment>,
        titleList: List<String>,
        fm: FragmentManager
    ) : this(fm) {
        this.fragmentList = fragmentList
        this.titleList = titleList
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so fragments
     * appended by addData appear.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Without titles each page title is null; otherwise titleList needs an entry for every
        // position.
        return if (titleList.isEmpty()) null else titleList[position]
    }


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Pages are intentionally kept; nothing is destroyed here.
    }
}
