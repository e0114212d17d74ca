/*
 * Gives the popup a lazily created ViewComponentManager and injects it exactly once, from the
 * constructor. The component is cast to the injector interface. The view is cast to
 * PaymentChannelsPopup, so this object is assumed to be one.
 */
package com.solvara.ikev2.presentation.widget.popup;

import android.content.Context;
import com.lxj.xpopup.core.CenterPopupView;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link PaymentChannelsPopup}: injects the view from its activity's component when it
 * is built.
 */
public abstract class Hilt_PaymentChannelsPopup extends CenterPopupView implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_PaymentChannelsPopup(Context context) {
    super(context);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // false: the component is taken from the view's context rather than from a fragment.
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before the call, so a second inject() does nothing.
      injected = true;
      ((PaymentChannelsPopup_GeneratedInjector) this.generatedComponent()).injectPaymentChannelsPopup(UnsafeCasts.<PaymentChannelsPopup>unsafeCast(this));
    }
  }
}
