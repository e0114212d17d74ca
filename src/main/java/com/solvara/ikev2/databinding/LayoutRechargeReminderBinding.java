/*
 * Binds the recharge reminder layout, a ConstraintLayout root that holds a LoadingButton, three
 * text views, two images and a plain background view. inflate creates the hierarchy and delegates
 * to bind. bind resolves the seven children by id one after another and builds the binding only
 * when all are present; otherwise it throws, naming the first absent id.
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

public final class LayoutRechargeReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton btnGetPremium;

  @NonNull
  public final ImageView iconCrown;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitleMain;

  @NonNull
  public final TextView tvTitleSub;

  /**
   * This field is typed only as View, so callers get just the base View API for this element.
   */
  @NonNull
  public final View vBackground;

  private LayoutRechargeReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton btnGetPremium, @NonNull ImageView iconCrown,
      @NonNull ImageView ivClose, @NonNull TextView tvDesc, @NonNull TextView tvTitleMain,
      @NonNull TextView tvTitleSub, @NonNull View vBackground) {
    this.rootView = rootView;
    this.btnGetPremium = btnGetPremium;
    this.iconCrown = iconCrown;
    this.ivClose = ivClose;
    this.tvDesc = tvDesc;
    this.tvTitleMain = tvTitleMain;
    this.tvTitleSub = tvTitleSub;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRechargeReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is unattached, so the caller is responsible for placing getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRechargeReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that attachment happens once, through addView, and only
    // when attachToParent is set. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.layout_recharge_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRechargeReminderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each search, so on a break it holds the id that failed. For example, a
    // layout lacking tv_desc ends with id set to R.id.tv_desc, and the message names that view.
    missingId: {
      id = R.id.btnGetPremium;
      LoadingButton btnGetPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPremium == null) {
        break missingId;
      }

      id = R.id.icon_crown;
      ImageView iconCrown = ViewBindings.findChildViewById(rootView, id);
      if (iconCrown == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title_main;
      TextView tvTitleMain = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMain == null) {
        break missingId;
      }

      id = R.id.tv_title_sub;
      TextView tvTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSub == null) {
        break missingId;
      }

      id = R.id.v_background;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose root is not a ConstraintLayout fails here
      // with ClassCastException after all child lookups pass.
      return new LayoutRechargeReminderBinding((ConstraintLayout) rootView, btnGetPremium,
          iconCrown, ivClose, tvDesc, tvTitleMain, tvTitleSub, vBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
