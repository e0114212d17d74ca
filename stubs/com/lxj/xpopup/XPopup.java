// Stand-in for XPopup (com.lxj:xpopup, not served by a registry): the builder that configures a
// popup and shows it over the current activity.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private Boolean destroyOnDismiss;
        private Boolean dismissOnBackPressed;
        private Boolean dismissOnTouchOutside;
        private Integer animationDuration;
        private PopupAnimation popupAnimation;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Recorded on the popup, but dismiss in this stub never reads it, so nothing is destroyed;
         * real XPopup destroys the popup after dismissing it.
         */
        public Builder isDestroyOnDismiss(boolean value) {
            destroyOnDismiss = value;
            return this;
        }

        public Builder dismissOnBackPressed(Boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public Builder animationDuration(int value) {
            animationDuration = value;
            return this;
        }

        /**
         * Only recorded on the popup; BasePopupView here never plays an animation, while real
         * XPopup animates showing and dismissing.
         */
        public Builder popupAnimation(PopupAnimation value) {
            popupAnimation = value;
            return this;
        }

        /** Applies what this builder set to the popup; what it left unset stays as it was. */
        public BasePopupView asCustom(BasePopupView popup) {
            if (destroyOnDismiss != null) popup.destroyOnDismiss = destroyOnDismiss;
            if (dismissOnBackPressed != null) popup.dismissOnBackPressed = dismissOnBackPressed;
            if (dismissOnTouchOutside != null) popup.dismissOnTouchOutside = dismissOnTouchOutside;
            if (animationDuration != null) popup.animationDuration = animationDuration;
            if (popupAnimation != null) popup.popupAnimation = popupAnimation;
            return popup;
        }

        public LoadingPopupView asLoading() {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context));
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content,
                CharSequence cancelText, CharSequence confirmText, OnConfirmListener confirmListener,
                OnCancelListener cancelListener, boolean isHideCancel) {
            return (ConfirmPopupView) asCustom(new ConfirmPopupView(context, title, content, cancelText,
                    confirmText, confirmListener, cancelListener, isHideCancel));
        }
    }
}
