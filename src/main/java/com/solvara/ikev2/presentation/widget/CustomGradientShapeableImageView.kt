/*
 * Paints the view's background with a vertical two-stop gradient, the top colour at the top edge
 * and the bottom colour at the bottom, behind whatever image it shows.
 */
package com.solvara.ikev2.presentation.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.imageview.ShapeableImageView
import com.solvara.ikev2.R

/**
 * A ShapeableImageView on a top-to-bottom gradient of the app's two gradient colours.
 */
class CustomGradientShapeableImageView(context: Context, attrs: AttributeSet?) :
    ShapeableImageView(context, attrs) {

    init {
        // Assigned after the super constructor has read the XML, so it replaces any background
        // given there.
        background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ContextCompat.getColor(context, R.color.colorTopGradient),
                ContextCompat.getColor(context, R.color.colorBottomGradient)
            )
        )
    }
}
