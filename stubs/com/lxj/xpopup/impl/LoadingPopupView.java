// Stand-in for XPopup's LoadingPopupView (com.lxj:xpopup): a centred spinning progress indicator.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * Shows a bare ProgressBar as its content, in a popup 64 dp wide.
 */
public class LoadingPopupView extends CenterPopupView {
    public LoadingPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupWidth() {
        return (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected View createContent() {
        return new ProgressBar(getContext());
    }
}
