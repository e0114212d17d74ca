/*
 * Gives fragment_policy's LinearLayout root with its toolbar and tv_policy text; only bind creates
 * it, and only after both views are found. Inflating without attachment and then adding by hand
 * keeps the returned root the layout's own view.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;
import com.solvara.ikev2.presentation.widget.AuthToolbar;

/**
 * Typed handles to the toolbar and text of the fragment_policy layout.
 */
public final class FragmentPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AuthToolbar toolbar;

  @NonNull
  public final TextView tvPolicy;

  private FragmentPolicyBinding(@NonNull LinearLayout rootView, @NonNull AuthToolbar toolbar, @NonNull TextView tvPolicy) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvPolicy = tvPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent also supplies layout params to the root, and attaching needs it non-null.
    View root = inflater.inflate(R.layout.fragment_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPolicyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      // The toolbar is looked up first, so when both views are missing the message names the
      // toolbar.
      AuthToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      // A root other than LinearLayout fails here with ClassCastException.
      return new FragmentPolicyBinding((LinearLayout) rootView, toolbar, tvPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name, such as one ending in id/tv_policy when the text
    // view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
