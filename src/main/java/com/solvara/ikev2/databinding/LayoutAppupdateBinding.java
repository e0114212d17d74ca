/*
 * Inflates the layout_appupdate layout and binds its eight child views to final fields, with the
 * layout's root typed as a ConstraintLayout. Both inflate overloads end in bind. The one-argument
 * form inflates with no parent, and the three-argument form can also add the new root to a parent.
 * bind resolves the ids in a fixed order and stops at the first one missing. The views are then
 * reached through the binding's public fields, and getRoot returns the inflated root.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flod.loadingbutton.LoadingButton;
import com.solvara.ikev2.R;

public final class LayoutAppupdateBinding implements ViewBinding {
  /**
   * This is the layout's own top view, cast in bind. It is distinct from any parent the caller
   * supplied.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icAppupdate;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LoadingButton lbUpdate;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvTitleUpdate;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View vBackground;

  private LayoutAppupdateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icAppupdate,
      @NonNull ImageView ivClose, @NonNull LoadingButton lbUpdate, @NonNull TextView tvNewVersion,
      @NonNull TextView tvTitleUpdate, @NonNull TextView tvUpdateContent,
      @NonNull TextView tvVersion, @NonNull View vBackground) {
    this.rootView = rootView;
    this.icAppupdate = icAppupdate;
    this.ivClose = ivClose;
    this.lbUpdate = lbUpdate;
    this.tvNewVersion = tvNewVersion;
    this.tvTitleUpdate = tvTitleUpdate;
    this.tvUpdateContent = tvUpdateContent;
    this.tvVersion = tvVersion;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppupdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root
    // comes back detached and without parent-derived params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given. The parent only supplies layout
    // params, and the returned view is the layout root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.layout_appupdate, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppupdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The ids are looked up in the order below. The first one absent ends the search and becomes
    // the id named in the exception.
    missingId: {
      id = R.id.ic_appupdate;
      ImageView icAppupdate = ViewBindings.findChildViewById(rootView, id);
      if (icAppupdate == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lb_update;
      LoadingButton lbUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lbUpdate == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_title_update;
      TextView tvTitleUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // vBackground is typed as a plain View, so any view class carrying this id passes the
      // lookup.
      id = R.id.v_background;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root class throws
      // ClassCastException here, and only after all eight children have been found.
      return new LayoutAppupdateBinding((ConstraintLayout) rootView, icAppupdate, ivClose, lbUpdate,
          tvNewVersion, tvTitleUpdate, tvUpdateContent, tvVersion, vBackground);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
