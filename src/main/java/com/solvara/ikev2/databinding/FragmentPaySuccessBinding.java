/*
 * Inflates or wraps the fragment_pay_success layout and keeps typed references to four of its
 * child views, two text views, an image and an empty-state container. The inflate overloads and
 * bind share one path: inflation produces a view tree, and bind looks up every required child in a
 * fixed order, throwing on the first missing one. getRoot returns the FrameLayout at the top of
 * the tree.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class FragmentPaySuccessBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as FrameLayout to match the layout's top element.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView goBackBTn;

  @NonNull
  public final ImageView ivPayStatus;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final TextView tvPayStatus;

  private FragmentPaySuccessBinding(@NonNull FrameLayout rootView, @NonNull TextView goBackBTn,
      @NonNull ImageView ivPayStatus, @NonNull LinearLayout llEmpty,
      @NonNull TextView tvPayStatus) {
    this.rootView = rootView;
    this.goBackBTn = goBackBTn;
    this.ivPayStatus = ivPayStatus;
    this.llEmpty = llEmpty;
    this.tvPayStatus = tvPayStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only provides layout params; attaching happens below so bind sees
    // the same root either way.
    View root = inflater.inflate(R.layout.fragment_pay_success, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaySuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // With several views missing, the first in this order is the one the exception names.
      id = R.id.goBackBTn;
      TextView goBackBTn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBTn == null) {
        break missingId;
      }

      id = R.id.iv_pay_status;
      ImageView ivPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPayStatus == null) {
        break missingId;
      }

      // The same ll_empty id may appear in other layouts; the search is limited to this root's
      // tree, so only this layout's copy is found.
      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.tv_pay_status;
      TextView tvPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPayStatus == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout's top element is not a FrameLayout.
      return new FragmentPaySuccessBinding((FrameLayout) rootView, goBackBTn, ivPayStatus, llEmpty,
          tvPayStatus);
    }
    // Converts the id from the failing step into a name such as com.solvara.ikev2:id/tv_pay_status
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
