/*
 * Binds the fragment_splash layout, a ConstraintLayout root holding two FrameLayouts, an
 * ImageView, a ProgressBar and two TextViews, into final fields. Both inflate overloads funnel
 * into bind, which resolves the six children in a fixed order and throws on the first absent one.
 * The root is exposed twice, through getRoot and as rootSplash, and both refer to the same
 * ConstraintLayout instance.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout flBannerContainer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar progressSplash;

  /**
   * Always the same object as rootView, because bind takes it from the cast root rather than from
   * a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootSplash;

  @NonNull
  public final TextView tvDomainIndex;

  @NonNull
  public final TextView tvSplashSkip;

  private FragmentSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAdContainer, @NonNull FrameLayout flBannerContainer,
      @NonNull ImageView logo, @NonNull ProgressBar progressSplash,
      @NonNull ConstraintLayout rootSplash, @NonNull TextView tvDomainIndex,
      @NonNull TextView tvSplashSkip) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.flBannerContainer = flBannerContainer;
    this.logo = logo;
    this.progressSplash = progressSplash;
    this.rootSplash = rootSplash;
    this.tvDomainIndex = tvDomainIndex;
    this.tvSplashSkip = tvSplashSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view; addView then attaches it, so a null parent with attachToParent true
    // fails at that call.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a null result breaks out of this block, id
    // names exactly the view that was not found.
    missingId: {
      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_banner_container;
      FrameLayout flBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBannerContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progress_splash;
      ProgressBar progressSplash = ViewBindings.findChildViewById(rootView, id);
      if (progressSplash == null) {
        break missingId;
      }

      // Taken from the root itself, because findChildViewById searches only the root's descendants
      // and could never return the root.
      ConstraintLayout rootSplash = (ConstraintLayout) rootView;

      id = R.id.tv_domain_index;
      TextView tvDomainIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvDomainIndex == null) {
        break missingId;
      }

      id = R.id.tv_splash_skip;
      TextView tvSplashSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashSkip == null) {
        break missingId;
      }

      return new FragmentSplashBinding((ConstraintLayout) rootView, flAdContainer,
          flBannerContainer, logo, progressSplash, rootSplash, tvDomainIndex, tvSplashSkip);
    }
    // Example: if progress_splash is absent, the three earlier lookups succeed, id still holds
    // R.id.progress_splash, and the message ends with a name of the form
    // package:id/progress_splash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
