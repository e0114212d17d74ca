/*
 * A toolbar view whose title comes from the authTitle XML attribute, whose right button starts
 * hidden, and whose left button forwards clicks to a handler set later.
 */
package com.solvara.ikev2.presentation.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.LayoutAuthToolbarBinding

/**
 * The toolbar of the sign-in screens: a left (back) button, a title and a right text button.
 */
class AuthToolbar(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * The two-argument inflate attaches the layout's views straight under this RelativeLayout.
     */
    val binding: LayoutAuthToolbarBinding = LayoutAuthToolbarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Its Boolean result is ignored by the click listener.
     */
    private var onBtnLeftClicked: (() -> Boolean)? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.AuthToolbar).apply {
            binding.tvTitle.text = getString(R.styleable.AuthToolbar_authTitle)
            // The styled attributes must be recycled once read.
            recycle()
        }
        binding.btnLeft.setImageResource(R.drawable.ic_back)
        binding.btnRight.visibility = View.GONE
        // Clicks before a handler is set do nothing.
        binding.btnLeft.setOnClickListener { onBtnLeftClicked?.invoke() }
    }

    /** No icon hides the left button. */
    fun setLeftIcon(icon: Drawable?) {
        binding.btnLeft.setImageDrawable(icon)
        binding.btnLeft.visibility = if (icon == null) View.GONE else View.VISIBLE
    }

    fun setOnBtnLeftClicked(block: () -> Boolean) {
        onBtnLeftClicked = block
    }
}
