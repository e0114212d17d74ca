/*
 * Builds its two children in code, taking the icon and title from XML attributes. It recolours
 * both whenever the selected state changes. BottomNavBar drives this through setSelected, so the
 * colours always follow isSelected.
 */
package com.solvara.ikev2.presentation.widget.bottomnav

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solvara.ikev2.R

/**
 * One tab of [BottomNavBar]: an icon over a title, in the selected colour while selected.
 */
class BottomNavItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val title = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        context.obtainStyledAttributes(attrs, R.styleable.BottomNavItem).apply {
            icon.setImageDrawable(getDrawable(R.styleable.BottomNavItem_navIcon))
            title.text = getString(R.styleable.BottomNavItem_navTitle)
            recycle()
        }
        title.gravity = Gravity.CENTER
        addView(icon)
        addView(title)
        // Applies the normal colour at creation, since the view starts unselected.
        updateColors()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateColors()
    }

    private fun updateColors() {
        val color = ContextCompat.getColor(
            context, if (isSelected) R.color.colorNavSelected else R.color.colorNavNormal
        )
        // A single-colour tint list tints the icon the same in every state, replacing the
        // drawable's own colours.
        icon.imageTintList = ColorStateList.valueOf(color)
        title.setTextColor(color)
    }
}
