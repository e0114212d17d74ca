/*
 * Base for clickable spans whose click handler a subclass supplies.
 */
package com.solvara.ikev2.presentation.widget

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable span that keeps the text's own colour (set by a ForegroundColorSpan) and draws no
 * underline.
 */
abstract class MyClickSpan : ClickableSpan() {
    /**
     * Skipping super leaves the link colour off the paint.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
