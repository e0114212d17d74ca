// Stand-in for FlodCoding's LoadingButton (com.flod.loadingbutton, not served by a registry): a
// button that start() puts into a loading state (disabled, "…" after its text) and complete()
// ends, reporting both to its OnStatusChangedListener.
package com.flod.loadingbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class LoadingButton extends AppCompatButton {
    private OnStatusChangedListener listener;
    private boolean loading;
    private CharSequence idleText;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (loading) return;
        loading = true;
        idleText = getText();
        setEnabled(false);
        setText(idleText + " …");
        if (listener != null) listener.onLoadingStart();
    }

    public void complete(boolean isSuccess) {
        if (loading) {
            loading = false;
            setText(idleText);
            setEnabled(true);
        }
        if (listener != null) listener.onCompleted(isSuccess);
    }

    public interface OnStatusChangedListener {
        default void onLoadingStart() {
        }

        default void onCompleted(boolean isSuccess) {
        }
    }
}
