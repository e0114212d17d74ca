/*
 * Binds a recharge reminder layout with a LinearLayout root holding a LoadingButton, a crown
 * image, a close image and three text views. inflate builds the hierarchy and hands its root to
 * bind. bind looks each child up by id in order and either returns a populated binding or throws
 * at the first absent view.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flod.loadingbutton.LoadingButton;
import com.solvara.ikev2.R;

/**
 * getRoot returns the LinearLayout itself, so callers can use LinearLayout methods without
 * casting.
 */
public final class LayoutRechargeReminderV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private LayoutRechargeReminderV2Binding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton btnGetPremium, @NonNull ImageView iconCrown,
      @NonNull ImageView ivClose, @NonNull TextView tvDesc, @NonNull TextView tvTitleMain,
      @NonNull TextView tvTitleSub) {
    this.rootView = rootView;
    this.btnGetPremium = btnGetPremium;
    this.iconCrown = iconCrown;
    this.ivClose = ivClose;
    this.tvDesc = tvDesc;
    this.tvTitleMain = tvTitleMain;
    this.tvTitleSub = tvTitleSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRechargeReminderV2Binding inflate(@NonNull LayoutInflater inflater) {
    // The view is left detached and without parent-derived layout params, so callers must add
    // getRoot() themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRechargeReminderV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, and it requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_recharge_reminder_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRechargeReminderV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On any miss, break leaves id holding the failing view's id. The six lookups stop at the
    // first miss, so if both icon_crown and tv_title_sub are absent, only icon_crown is named.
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

      // This is reached only after all six children are found. The root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new LayoutRechargeReminderV2Binding((LinearLayout) rootView, btnGetPremium, iconCrown,
          ivClose, tvDesc, tvTitleMain, tvTitleSub);
    }
    // getResourceName turns the int id into a package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
