/*
 * Binds item_ad_server, whose root FrameLayout is itself exposed as flAdContainer. The binding
 * therefore holds one view under two names and needs no child lookups; bind only null-checks and
 * casts.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvara.ikev2.R;

public final class ItemAdServerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  private ItemAdServerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flAdContainer) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ad_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdServerBinding bind(@NonNull View rootView) {
    // With no child lookup that would fail first, this check is what rejects a null root, with an
    // exception naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same instance as the root; a root of any other class throws ClassCastException here.
    FrameLayout flAdContainer = (FrameLayout) rootView;

    return new ItemAdServerBinding((FrameLayout) rootView, flAdContainer);
  }
}
