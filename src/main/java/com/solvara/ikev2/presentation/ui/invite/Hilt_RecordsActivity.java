/*
 * Connects RecordsActivity to its Hilt component. Construction registers a context-available
 * listener, which calls inject(). inject() asks the lazily created component manager for the
 * component and casts it to the generated injector interface to fill the activity's fields. The
 * injected flag stops a second run, and the view model factory is wrapped so that view models come
 * from the same component.
 */
package com.solvara.ikev2.presentation.ui.invite;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import com.solvara.ikev2.presentation.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link RecordsActivity}: injects it once its context is available and gives its view models
 * Hilt's factory.
 */
public abstract class Hilt_RecordsActivity<VB extends ViewBinding> extends BaseActivity<VB> implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  /**
   * A private lock object, so code that synchronizes on the activity itself never contends with
   * creation of the manager.
   */
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_RecordsActivity() {
    super();
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Protected so a subclass can supply another manager. componentManager() calls it at most once
   * per instance, because the second null check runs under the lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Flipped before the cast and the injector call, so even a re-entrant call finds it set and
      // returns.
      injected = true;
      ((RecordsActivity_GeneratedInjector) this.generatedComponent()).injectRecordsActivity(UnsafeCasts.<RecordsActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
