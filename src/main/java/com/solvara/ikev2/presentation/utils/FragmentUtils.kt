/*
 * Finds the closest enclosing fragment or activity of a given type by following parentFragment
 * links, then checking the activity.
 */
package com.solvara.ikev2.presentation.utils

import androidx.fragment.app.Fragment

object FragmentUtils {
    /**
     * The nearest parent fragment that is a [clazz], else the host activity if it is one, else
     * null.
     */
    fun <T> getParent(fragment: Fragment, clazz: Class<T>): T? {
        var parent = fragment.parentFragment
        while (parent != null) {
            if (clazz.isInstance(parent)) return clazz.cast(parent)
            parent = parent.parentFragment
        }
        val activity = fragment.activity
        // Also null when the fragment is detached and has no activity.
        return if (clazz.isInstance(activity)) clazz.cast(activity) else null
    }
}
