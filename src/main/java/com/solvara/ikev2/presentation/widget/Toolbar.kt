/*
 * Wraps an inflated toolbar layout inside a RelativeLayout. It takes its title from the XML title
 * attribute at construction. Navigation clicks go to a registered back callback or, if none is
 * set, finish the top activity. Menus and their item clicks pass through to the inner AppCompat
 * toolbar.
 */
package com.solvara.ikev2.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ActivityUtils
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.LayoutToolbarBinding
import timber.log.Timber

class Toolbar(
    context: Context?,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {
    private var onBackPressedListener: (() -> Unit)? = null

     /**
      * Initialized before the init block, since initializers run in source order, so initAttrs can
      * already write the title.
      */
     val binding: LayoutToolbarBinding = LayoutToolbarBinding.inflate(LayoutInflater.from(context), this)

    init {
        initAttrs(context, attrs)
        initView()
    }

    private fun initAttrs(context: Context?, attrs: AttributeSet?) {
        val tArray = context?.obtainStyledAttributes(attrs, R.styleable.Toolbar)
        tArray?.also {
            val title = it.getString(R.styleable.Toolbar_title)
            binding.title.text = title
            it.recycle()
        }
    }

    private fun initView() {
        binding.actualToolbar.setNavigationOnClickListener {
            // A set listener returns Unit, which skips the elvis branch; only a null listener
            // reaches finish().
            onBackPressedListener?.invoke() ?: try {
                ActivityUtils.getTopActivity().finish()
            } catch (e: IllegalArgumentException) {
                Timber.e(e, "# navBack")
            }
        }
    }

    fun setMenu(menuRes: Int, listener: androidx.appcompat.widget.Toolbar.OnMenuItemClickListener) {
        binding.actualToolbar.inflateMenu(menuRes)
        binding.actualToolbar.setOnMenuItemClickListener(listener)
    }

    fun setOnBackPressedListener(block: () -> Unit) {
        onBackPressedListener = block
    }
}
