/*
 * Inflates or wraps the fragment_profile layout and exposes twenty-three of its views as typed,
 * final fields: labels and values, action texts, an ad container, images and several container
 * layouts. Unlike layouts whose refresh view is a child, here the SwipeRefreshLayout is the top
 * element itself, so swipeRefreshView and the private root refer to the same object. Both inflate
 * methods end in bind, which resolves the twenty-two child views by id in a fixed order and throws
 * on the first one missing, naming it. A returned object therefore always has every field set.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The refresh container at the top of the layout, returned by getRoot as a SwipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final ImageView ivTouchService;

  @NonNull
  public final TextView labelAccount;

  @NonNull
  public final TextView labelEmail;

  @NonNull
  public final TextView labelInviter;

  @NonNull
  public final TextView labelSpeedLimit;

  @NonNull
  public final TextView labelTrafficLimit;

  /**
   * Always the same object as rootView, since bind takes it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvCancelPremium;

  @NonNull
  public final TextView tvEmail;

  /**
   * Declared as AppCompatTextView, unlike the other text fields, so the layout element must be
   * that class or a subclass or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvInviter;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvSpeedLimit;

  @NonNull
  public final TextView tvTrafficLimit;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final TextView tvViewPackage;

  /**
   * Typed as plain View, so any view class used for v_email_line satisfies bind.
   */
  @NonNull
  public final View vEmailLine;

  @NonNull
  public final RelativeLayout viewAccount;

  @NonNull
  public final RelativeLayout viewInfo;

  @NonNull
  public final LinearLayout viewPackage;

  /**
   * Arguments follow the field order; several share the TextView type, so passing two in the wrong
   * position would compile and bind the wrong views.
   */
  private FragmentProfileBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout flAdContainer, @NonNull ImageView imgBanner,
      @NonNull ImageView ivTouchService, @NonNull TextView labelAccount,
      @NonNull TextView labelEmail, @NonNull TextView labelInviter,
      @NonNull TextView labelSpeedLimit, @NonNull TextView labelTrafficLimit,
      @NonNull SwipeRefreshLayout swipeRefreshView, @NonNull TextView tvAccountType,
      @NonNull TextView tvBind, @NonNull TextView tvCancelPremium, @NonNull TextView tvEmail,
      @NonNull AppCompatTextView tvInviter, @NonNull TextView tvLogout,
      @NonNull TextView tvSpeedLimit, @NonNull TextView tvTrafficLimit,
      @NonNull TextView tvUpgrade, @NonNull TextView tvViewPackage, @NonNull View vEmailLine,
      @NonNull RelativeLayout viewAccount, @NonNull RelativeLayout viewInfo,
      @NonNull LinearLayout viewPackage) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.imgBanner = imgBanner;
    this.ivTouchService = ivTouchService;
    this.labelAccount = labelAccount;
    this.labelEmail = labelEmail;
    this.labelInviter = labelInviter;
    this.labelSpeedLimit = labelSpeedLimit;
    this.labelTrafficLimit = labelTrafficLimit;
    this.swipeRefreshView = swipeRefreshView;
    this.tvAccountType = tvAccountType;
    this.tvBind = tvBind;
    this.tvCancelPremium = tvCancelPremium;
    this.tvEmail = tvEmail;
    this.tvInviter = tvInviter;
    this.tvLogout = tvLogout;
    this.tvSpeedLimit = tvSpeedLimit;
    this.tvTrafficLimit = tvTrafficLimit;
    this.tvUpgrade = tvUpgrade;
    this.tvViewPackage = tvViewPackage;
    this.vEmailLine = vEmailLine;
    this.viewAccount = viewAccount;
    this.viewInfo = viewInfo;
    this.viewPackage = viewPackage;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; a non-null parent here only yields layout params
    // for the root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Each step records its id before looking up, so a break leaves id pointing at the first
      // missing view in this order, which is the one reported.
      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.img_banner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.iv_touch_service;
      ImageView ivTouchService = ViewBindings.findChildViewById(rootView, id);
      if (ivTouchService == null) {
        break missingId;
      }

      id = R.id.label_account;
      TextView labelAccount = ViewBindings.findChildViewById(rootView, id);
      if (labelAccount == null) {
        break missingId;
      }

      id = R.id.label_email;
      TextView labelEmail = ViewBindings.findChildViewById(rootView, id);
      if (labelEmail == null) {
        break missingId;
      }

      id = R.id.label_inviter;
      TextView labelInviter = ViewBindings.findChildViewById(rootView, id);
      if (labelInviter == null) {
        break missingId;
      }

      id = R.id.label_speed_limit;
      TextView labelSpeedLimit = ViewBindings.findChildViewById(rootView, id);
      if (labelSpeedLimit == null) {
        break missingId;
      }

      id = R.id.label_traffic_limit;
      TextView labelTrafficLimit = ViewBindings.findChildViewById(rootView, id);
      if (labelTrafficLimit == null) {
        break missingId;
      }

      // No lookup is made for the refresh view because the root itself is that view; the cast
      // throws ClassCastException if the layout's top element is another class.
      SwipeRefreshLayout swipeRefreshView = (SwipeRefreshLayout) rootView;

      id = R.id.tvAccountType;
      TextView tvAccountType = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountType == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      TextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tvCancelPremium;
      TextView tvCancelPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelPremium == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_inviter;
      // The local's AppCompatTextView type inserts a cast, so a plain TextView in the layout fails
      // here rather than with the missing-view message.
      AppCompatTextView tvInviter = ViewBindings.findChildViewById(rootView, id);
      if (tvInviter == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_speed_limit;
      TextView tvSpeedLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedLimit == null) {
        break missingId;
      }

      id = R.id.tv_traffic_limit;
      TextView tvTrafficLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvTrafficLimit == null) {
        break missingId;
      }

      id = R.id.tvUpgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tvViewPackage;
      TextView tvViewPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvViewPackage == null) {
        break missingId;
      }

      id = R.id.v_email_line;
      // Any view type passes this step; only a missing v_email_line id stops the bind.
      View vEmailLine = ViewBindings.findChildViewById(rootView, id);
      if (vEmailLine == null) {
        break missingId;
      }

      id = R.id.view_account;
      RelativeLayout viewAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewAccount == null) {
        break missingId;
      }

      id = R.id.view_info;
      RelativeLayout viewInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewInfo == null) {
        break missingId;
      }

      id = R.id.view_package;
      LinearLayout viewPackage = ViewBindings.findChildViewById(rootView, id);
      if (viewPackage == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as swipeRefreshView, which keeps the two
      // fields identical.
      return new FragmentProfileBinding((SwipeRefreshLayout) rootView, flAdContainer, imgBanner,
          ivTouchService, labelAccount, labelEmail, labelInviter, labelSpeedLimit,
          labelTrafficLimit, swipeRefreshView, tvAccountType, tvBind, tvCancelPremium, tvEmail,
          tvInviter, tvLogout, tvSpeedLimit, tvTrafficLimit, tvUpgrade, tvViewPackage, vEmailLine,
          viewAccount, viewInfo, viewPackage);
    }
    // Maps the id from the failing step to a name such as com.solvara.ikev2:id/tvLogout for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
