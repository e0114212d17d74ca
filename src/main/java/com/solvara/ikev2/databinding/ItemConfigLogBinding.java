/*
 * Binds item_config_log, a layout whose root is a single TextView exposed both by getRoot and as
 * tvConfigLog. bind does no lookups; it only null-checks the root and casts it.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvara.ikev2.R;

public final class ItemConfigLogBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvConfigLog;

  private ItemConfigLogBinding(@NonNull TextView rootView, @NonNull TextView tvConfigLog) {
    this.rootView = rootView;
    this.tvConfigLog = tvConfigLog;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfigLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfigLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_config_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfigLogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is made because the root itself is the text view; a root of any other class throws
    // ClassCastException here.
    TextView tvConfigLog = (TextView) rootView;

    return new ItemConfigLogBinding((TextView) rootView, tvConfigLog);
  }
}
