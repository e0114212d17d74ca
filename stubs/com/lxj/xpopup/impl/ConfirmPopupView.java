// Stand-in for XPopup's ConfirmPopupView (com.lxj:xpopup): title, message, and a cancel and a
// confirm button; each button dismisses the popup, then calls its listener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title, content, cancelText, confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
            CharSequence cancelText, CharSequence confirmText, OnConfirmListener confirmListener,
            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    @Override
    protected View createContent() {
        Context c = getContext();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(pad, pad, pad, pad);
        if (!TextUtils.isEmpty(title)) box.addView(text(title, 18));
        box.addView(text(content, 15));
        LinearLayout buttons = new LinearLayout(c);
        if (!isHideCancel) buttons.addView(button(cancelText, () -> {
            if (cancelListener != null) cancelListener.onCancel();
        }));
        buttons.addView(button(confirmText, () -> {
            if (confirmListener != null) confirmListener.onConfirm();
        }));
        box.addView(buttons);
        return box;
    }

    private TextView text(CharSequence s, int sp) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(Color.BLACK);
        return t;
    }

    private Button button(CharSequence s, Runnable action) {
        Button b = new Button(getContext());
        b.setText(s);
        // Here the popup is removed before the listener runs; real XPopup calls the listener
        // first, then dismisses.
        b.setOnClickListener(v -> dismissWith(action));
        return b;
    }
}
