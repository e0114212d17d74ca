/*
 * Gathers the twenty child views of the fragment_withdraw layout into public final fields. The
 * views are three EditTexts, a RadioGroup, a LoadingButton, the project's own Toolbar widget,
 * seven TextViews, two ImageViews, a ConstraintLayout, a FrameLayout and three plain Views. The
 * static inflate overloads build the view tree and hand its root to bind, which is the only caller
 * of the private constructor. bind checks every child in declaration order and throws naming the
 * first one it cannot find, so a binding is either complete or not created at all.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flod.loadingbutton.LoadingButton;
import com.solvara.ikev2.R;
import com.solvara.ikev2.presentation.widget.Toolbar;

public final class FragmentWithdrawBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * LinearLayoutCompat rather than plain View.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clForm;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etName;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivIconAmount;

  @NonNull
  public final LoadingButton lbSubmit;

  @NonNull
  public final RadioGroup rbGateway;

  /**
   * This is the project's Toolbar class from presentation.widget, so the element with that id in
   * the layout must be of that class for bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvPointsTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitleGateway;

  @NonNull
  public final TextView tvTitlePoints;

  /**
   * Typed as plain View, so any view class carrying the v_line_1 id satisfies the lookup.
   */
  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  /**
   * Private: only bind creates instances, and only after each argument has been checked non-null.
   */
  private FragmentWithdrawBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clForm, @NonNull EditText etAccount, @NonNull EditText etAmount,
      @NonNull EditText etName, @NonNull FrameLayout flAdContainer, @NonNull ImageView ivBanner,
      @NonNull ImageView ivIconAmount, @NonNull LoadingButton lbSubmit,
      @NonNull RadioGroup rbGateway, @NonNull Toolbar toolbar, @NonNull TextView tvMax,
      @NonNull TextView tvMoney, @NonNull TextView tvPoints, @NonNull TextView tvPointsTitle,
      @NonNull TextView tvTip, @NonNull TextView tvTitleGateway, @NonNull TextView tvTitlePoints,
      @NonNull View vLine1, @NonNull View vLine2, @NonNull View vLine3) {
    this.rootView = rootView;
    this.clForm = clForm;
    this.etAccount = etAccount;
    this.etAmount = etAmount;
    this.etName = etName;
    this.flAdContainer = flAdContainer;
    this.ivBanner = ivBanner;
    this.ivIconAmount = ivIconAmount;
    this.lbSubmit = lbSubmit;
    this.rbGateway = rbGateway;
    this.toolbar = toolbar;
    this.tvMax = tvMax;
    this.tvMoney = tvMoney;
    this.tvPoints = tvPoints;
    this.tvPointsTitle = tvPointsTitle;
    this.tvTip = tvTip;
    this.tvTitleGateway = tvTitleGateway;
    this.tvTitlePoints = tvTitlePoints;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; attaching happens through addView
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawBinding bind(@NonNull View rootView) {
    int id;
    // Twenty lookups share one exit: a null result breaks out with id still set to that lookup, so
    // a missing view costs one exception and no partly filled binding is ever built.
    missingId: {
      id = R.id.cl_form;
      ConstraintLayout clForm = ViewBindings.findChildViewById(rootView, id);
      if (clForm == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_icon_amount;
      ImageView ivIconAmount = ViewBindings.findChildViewById(rootView, id);
      if (ivIconAmount == null) {
        break missingId;
      }

      id = R.id.lb_submit;
      LoadingButton lbSubmit = ViewBindings.findChildViewById(rootView, id);
      if (lbSubmit == null) {
        break missingId;
      }

      id = R.id.rb_gateway;
      RadioGroup rbGateway = ViewBindings.findChildViewById(rootView, id);
      if (rbGateway == null) {
        break missingId;
      }

      // The lookup returns whatever view carries R.id.toolbar; if it is not the project's Toolbar,
      // the assignment's implicit cast throws ClassCastException rather than the missing-id
      // exception.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_points_title;
      TextView tvPointsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title_gateway;
      TextView tvTitleGateway = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGateway == null) {
        break missingId;
      }

      id = R.id.tv_title_points;
      TextView tvTitlePoints = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePoints == null) {
        break missingId;
      }

      id = R.id.v_line_1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line_2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.v_line_3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayoutCompat top element; arguments must stay in the
      // constructor's parameter order, since many share a type and a swapped pair would still
      // compile.
      return new FragmentWithdrawBinding((LinearLayoutCompat) rootView, clForm, etAccount, etAmount,
          etName, flAdContainer, ivBanner, ivIconAmount, lbSubmit, rbGateway, toolbar, tvMax,
          tvMoney, tvPoints, tvPointsTitle, tvTip, tvTitleGateway, tvTitlePoints, vLine1, vLine2,
          vLine3);
    }
    // Example: with et_name absent, the cl_form, et_account and et_amount lookups succeed, the
    // et_name lookup returns null, and the message reads Missing required view with ID: followed
    // by a name of the form package:id/et_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
