// Stand-in for XPopup's BasePopupView (com.lxj:xpopup): a popup is a view laid over the activity's
// content with a dimmed background; its content is the layout getImplLayoutId() names. show()
// adds it, dismiss() removes it; a touch outside the content or Back dismisses it unless turned off.
// It is a LifecycleOwner, created on its first show and destroyed by destroy().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    public boolean destroyOnDismiss;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public int animationDuration;
    public PopupAnimation popupAnimation;

    protected View popupImplView;
    private boolean created;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        setClickable(true);
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) dismiss();
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /**
     * show() never reads this here, so the content height is not capped; in real XPopup a positive
     * value limits the popup's height.
     */
    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    /** Where the content sits on the screen. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    /** Called once, when the popup is first shown and its content is inflated. */
    protected void onCreate() {
    }

    public Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }

    private boolean isShow() {
        return getParent() != null;
    }

    public BasePopupView show() {
        Activity activity = getActivity();
        if (activity == null || isShow()) return this;
        if (!created) {
            if (popupImplView == null) {
                popupImplView = createContent();
            }
            int width = getPopupWidth() > 0 ? getPopupWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
            LayoutParams params = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, getContentGravity());
            popupImplView.setClickable(true);
            addView(popupImplView, params);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (dismissOnBackPressed) dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (!created) {
            created = true;
            lifecycle.setCurrentState(Lifecycle.State.CREATED);
            onCreate();
        }
        return this;
    }

    /** The content view: the layout getImplLayoutId() names. */
    protected View createContent() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /**
     * Removes the view at once, with no animation, and ignores destroyOnDismiss; real XPopup
     * animates out and destroys the popup when that flag is set.
     */
    public void dismiss() {
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Dismisses the popup and lets it be built again on its next show(). */
    public void destroy() {
        dismiss();
        if (created) lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        removeAllViews();
        popupImplView = null;
        created = false;
    }

    public void dismissWith(Runnable after) {
        dismiss();
        // Runs right after removal; real XPopup runs it once the dismiss animation has finished.
        if (after != null) after.run();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
