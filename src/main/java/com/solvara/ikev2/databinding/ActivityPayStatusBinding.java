/*
 * Binds the activity_pay_status layout, a LinearLayoutCompat root that holds one required Toolbar
 * with id title_bar_pay. inflate builds the tree, optionally attaches it, then hands it to bind.
 * bind checks that single id and wraps the root; a missing toolbar gives a NullPointerException
 * naming title_bar_pay.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;
import com.solvara.ikev2.presentation.widget.Toolbar;

public final class ActivityPayStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Toolbar titleBarPay;

  private ActivityPayStatusBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Toolbar titleBarPay) {
    this.rootView = rootView;
    this.titleBarPay = titleBarPay;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false gives the root layout params from parent without
    // attaching it. The addView below does the attaching, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pay_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.title_bar_pay;
      Toolbar titleBarPay = ViewBindings.findChildViewById(rootView, id);
      if (titleBarPay == null) {
        break missingId;
      }

      // The root is cast only here, after the lookup, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view message.
      return new ActivityPayStatusBinding((LinearLayoutCompat) rootView, titleBarPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
