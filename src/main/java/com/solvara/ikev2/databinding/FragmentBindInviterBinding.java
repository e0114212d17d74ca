/*
 * Binds the fragment_bind_inviter layout, a RelativeLayout root with an InputView, an ImageView,
 * the app's Toolbar and a LoadingButton. inflate builds the tree, attaches it only on request and
 * calls bind. bind resolves inv_code, iv_copy, toolbar and tv_submit in that order and throws a
 * NullPointerException naming the first one missing.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flod.loadingbutton.LoadingButton;
import com.solvara.ikev2.R;
import com.solvara.ikev2.presentation.widget.InputView;
import com.solvara.ikev2.presentation.widget.Toolbar;

public final class FragmentBindInviterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final InputView invCode;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The field's type is LoadingButton, found under id tv_submit; the lookup only requires that id
   * and a compatible view type.
   */
  @NonNull
  public final LoadingButton tvSubmit;

  private FragmentBindInviterBinding(@NonNull RelativeLayout rootView, @NonNull InputView invCode,
      @NonNull ImageView ivCopy, @NonNull Toolbar toolbar, @NonNull LoadingButton tvSubmit) {
    this.rootView = rootView;
    this.invCode = invCode;
    this.ivCopy = ivCopy;
    this.toolbar = toolbar;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindInviterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindInviterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. The view is added below only when attachToParent is
    // true, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bind_inviter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindInviterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.inv_code;
      InputView invCode = ViewBindings.findChildViewById(rootView, id);
      if (invCode == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      // activity_web_view also uses the id toolbar. The lookup is scoped to this rootView, so the
      // shared name does not make the two layouts' toolbars collide.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      LoadingButton tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens last, so a different root type throws
      // ClassCastException only after all four ids have matched.
      return new FragmentBindInviterBinding((RelativeLayout) rootView, invCode, ivCopy, toolbar,
          tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
