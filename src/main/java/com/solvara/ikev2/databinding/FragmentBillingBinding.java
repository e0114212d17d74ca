/*
 * Binds the fragment_billing layout, a LinearLayout root with fourteen required views of several
 * widget types, including a LoadingButton and a CircularProgressBar from third-party libraries.
 * inflate creates the tree and defers to bind. bind looks up each id in declaration order and
 * stops at the first absent one, so the constructor runs only with a full set. All fields are
 * final, so if a child is later replaced in the tree, the binding still points at the old view.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flod.loadingbutton.LoadingButton;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.solvara.ikev2.R;

public final class FragmentBillingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton actionServices;

  @NonNull
  public final LoadingButton btnGetPremium;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivTouchService;

  /**
   * A LinearLayout found under id llProgress. It is a separate view from progressBar, which is a
   * CircularProgressBar under id progress_bar.
   */
  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llServiceRoot;

  @NonNull
  public final TextView ppDescription;

  @NonNull
  public final CircularProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlServiceRoot;

  @NonNull
  public final TextView tvPurchaseInfo;

  @NonNull
  public final TextView tvSubscribeSet;

  @NonNull
  public final TextView tvWebUrl;

  /**
   * One of three LinearLayout fields besides the root. Which view each one gets depends only on
   * its lookup id, not on its position in the layout.
   */
  @NonNull
  public final LinearLayout viewPackages;

  private FragmentBillingBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton actionServices, @NonNull LoadingButton btnGetPremium,
      @NonNull ImageView ivTopBg, @NonNull ImageView ivTouchService, @NonNull LinearLayout llProgress,
      @NonNull LinearLayout llServiceRoot, @NonNull TextView ppDescription,
      @NonNull CircularProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlServiceRoot, @NonNull TextView tvPurchaseInfo,
      @NonNull TextView tvSubscribeSet, @NonNull TextView tvWebUrl,
      @NonNull LinearLayout viewPackages) {
    this.rootView = rootView;
    this.actionServices = actionServices;
    this.btnGetPremium = btnGetPremium;
    this.ivTopBg = ivTopBg;
    this.ivTouchService = ivTouchService;
    this.llProgress = llProgress;
    this.llServiceRoot = llServiceRoot;
    this.ppDescription = ppDescription;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.rlServiceRoot = rlServiceRoot;
    this.tvPurchaseInfo = tvPurchaseInfo;
    this.tvSubscribeSet = tvSubscribeSet;
    this.tvWebUrl = tvWebUrl;
    this.viewPackages = viewPackages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. Attaching happens below and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The fourteen checks run in sequence, and only the earliest missing id in this order is
    // reported. For example, a layout lacking both iv_top_bg and tv_web_url yields a message about
    // iv_top_bg.
    missingId: {
      id = R.id.action_services;
      RadioButton actionServices = ViewBindings.findChildViewById(rootView, id);
      if (actionServices == null) {
        break missingId;
      }

      // The lookup ids mix camelCase and snake_case, as in btnGetPremium, llProgress, recyclerView
      // and tvSubscribeSet against iv_top_bg and tv_web_url. Renaming an id in the layout changes
      // the R.id constant that must be used here.
      id = R.id.btnGetPremium;
      LoadingButton btnGetPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPremium == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.iv_touch_service;
      ImageView ivTouchService = ViewBindings.findChildViewById(rootView, id);
      if (ivTouchService == null) {
        break missingId;
      }

      id = R.id.llProgress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.ll_service_root;
      LinearLayout llServiceRoot = ViewBindings.findChildViewById(rootView, id);
      if (llServiceRoot == null) {
        break missingId;
      }

      id = R.id.pp_description;
      TextView ppDescription = ViewBindings.findChildViewById(rootView, id);
      if (ppDescription == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Looked up under progress_bar, not llProgress; the two are different views with different
      // ids.
      CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_service_root;
      RelativeLayout rlServiceRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlServiceRoot == null) {
        break missingId;
      }

      id = R.id.tv_purchase_info;
      TextView tvPurchaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseInfo == null) {
        break missingId;
      }

      id = R.id.tvSubscribeSet;
      TextView tvSubscribeSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeSet == null) {
        break missingId;
      }

      id = R.id.tv_web_url;
      TextView tvWebUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvWebUrl == null) {
        break missingId;
      }

      id = R.id.view_packages;
      LinearLayout viewPackages = ViewBindings.findChildViewById(rootView, id);
      if (viewPackages == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several neighbours share a
      // type, such as ivTopBg and ivTouchService, or tvPurchaseInfo, tvSubscribeSet and tvWebUrl.
      // Swapping two of them would still compile and would silently bind the wrong view.
      return new FragmentBillingBinding((LinearLayout) rootView, actionServices, btnGetPremium,
          ivTopBg, ivTouchService, llProgress, llServiceRoot, ppDescription, progressBar,
          recyclerView, rlServiceRoot, tvPurchaseInfo, tvSubscribeSet, tvWebUrl, viewPackages);
    }
    // Reached only through a break, with id still holding the constant assigned just before the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
