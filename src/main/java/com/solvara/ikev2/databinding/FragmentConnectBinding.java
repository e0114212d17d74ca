/*
 * Gives typed, non-null access to the views of the fragment_connect layout, with the view whose id
 * is traffic wrapped in its own LayoutTrafficBinding. Both inflate overloads create the view tree
 * and hand it to bind, which can also be called on an existing view. bind looks up each child by
 * id in turn and builds the binding only when all are present; the first missing view stops the
 * search and raises a NullPointerException naming that id.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvara.ikev2.R;
import com.solvara.ikev2.presentation.widget.SelectionItemView;

/**
 * Instances come only from bind, because the constructor is private and the class final.
 */
public final class FragmentConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and every public field below is final, assigned once in the constructor, and never null
   * because bind rejects a missing view first.
   */
  @NonNull
  public final TextView actionShareLog;

  @NonNull
  public final CardView btnConnect;

  @NonNull
  public final ConstraintLayout btnGetPremiumAds;

  @NonNull
  public final SelectionItemView btnServers;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final ImageView imgFreePremium;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final LinearLayout llAdVip;

  @NonNull
  public final RelativeLayout llNormal2Root;

  @NonNull
  public final RelativeLayout llNormalRoot;

  @NonNull
  public final LottieAnimationView lottieLogo;

  @NonNull
  public final ProgressBar progress2Wait;

  @NonNull
  public final ProgressBar progressWait;

  /**
   * Holds a second binding built over the view with id traffic, not that view itself, so its
   * children are reached through this object.
   */
  @NonNull
  public final LayoutTrafficBinding traffic;

  @NonNull
  public final TextView tvAdVipTime;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewProgress;

  /**
   * Only copies the arguments into fields; bind has already found and checked them all.
   */
  private FragmentConnectBinding(@NonNull LinearLayout rootView, @NonNull TextView actionShareLog,
      @NonNull CardView btnConnect, @NonNull ConstraintLayout btnGetPremiumAds,
      @NonNull SelectionItemView btnServers, @NonNull FrameLayout flAdContainer,
      @NonNull ImageView imgFreePremium, @NonNull ImageView ivSettings,
      @NonNull LinearLayout llAdVip, @NonNull RelativeLayout llNormal2Root,
      @NonNull RelativeLayout llNormalRoot, @NonNull LottieAnimationView lottieLogo,
      @NonNull ProgressBar progress2Wait, @NonNull ProgressBar progressWait,
      @NonNull LayoutTrafficBinding traffic, @NonNull TextView tvAdVipTime,
      @NonNull TextView tvState, @NonNull TextView tvTime1, @NonNull TextView tvTime2,
      @NonNull View viewProgress) {
    this.rootView = rootView;
    this.actionShareLog = actionShareLog;
    this.btnConnect = btnConnect;
    this.btnGetPremiumAds = btnGetPremiumAds;
    this.btnServers = btnServers;
    this.flAdContainer = flAdContainer;
    this.imgFreePremium = imgFreePremium;
    this.ivSettings = ivSettings;
    this.llAdVip = llAdVip;
    this.llNormal2Root = llNormal2Root;
    this.llNormalRoot = llNormalRoot;
    this.lottieLogo = lottieLogo;
    this.progress2Wait = progress2Wait;
    this.progressWait = progressWait;
    this.traffic = traffic;
    this.tvAdVipTime = tvAdVipTime;
    this.tvState = tvState;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.viewProgress = viewProgress;
  }

  /**
   * Returns the root as LinearLayout, the type bind cast it to, instead of ViewBinding's plain
   * View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither attached nor given a container's layout params.
   */
  @NonNull
  public static FragmentConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout's own root, the view bind
    // expects, while parent can still supply layout params.
    View root = inflater.inflate(R.layout.fragment_connect, parent, false);
    // Attaching happens here by addView, which requires a non-null parent when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a LinearLayout, or the cast in the constructor
   * call throws ClassCastException.
   */
  @NonNull
  public static FragmentConnectBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // Each step overwrites id before its lookup, so on a break id still holds the id that failed;
    // if action_share_log is found but btnConnect is not, the message names btnConnect and the
    // later views are never searched.
    missingId: {
      id = R.id.action_share_log;
      TextView actionShareLog = ViewBindings.findChildViewById(rootView, id);
      if (actionShareLog == null) {
        break missingId;
      }

      id = R.id.btnConnect;
      CardView btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnGetPremiumAds;
      ConstraintLayout btnGetPremiumAds = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPremiumAds == null) {
        break missingId;
      }

      id = R.id.btnServers;
      SelectionItemView btnServers = ViewBindings.findChildViewById(rootView, id);
      if (btnServers == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.img_free_premium;
      ImageView imgFreePremium = ViewBindings.findChildViewById(rootView, id);
      if (imgFreePremium == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ll_ad_vip;
      LinearLayout llAdVip = ViewBindings.findChildViewById(rootView, id);
      if (llAdVip == null) {
        break missingId;
      }

      id = R.id.ll_normal2_root;
      RelativeLayout llNormal2Root = ViewBindings.findChildViewById(rootView, id);
      if (llNormal2Root == null) {
        break missingId;
      }

      id = R.id.ll_normal_root;
      RelativeLayout llNormalRoot = ViewBindings.findChildViewById(rootView, id);
      if (llNormalRoot == null) {
        break missingId;
      }

      id = R.id.lottieLogo;
      LottieAnimationView lottieLogo = ViewBindings.findChildViewById(rootView, id);
      if (lottieLogo == null) {
        break missingId;
      }

      id = R.id.progress2_wait;
      ProgressBar progress2Wait = ViewBindings.findChildViewById(rootView, id);
      if (progress2Wait == null) {
        break missingId;
      }

      id = R.id.progress_wait;
      ProgressBar progressWait = ViewBindings.findChildViewById(rootView, id);
      if (progressWait == null) {
        break missingId;
      }

      id = R.id.traffic;
      // The traffic view is found and null-checked like the others, so its absence is reported
      // with the same missing-id message.
      View traffic = ViewBindings.findChildViewById(rootView, id);
      if (traffic == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside the traffic view; nothing here catches what it
      // throws, and id still reads R.id.traffic while it runs.
      LayoutTrafficBinding binding_traffic = LayoutTrafficBinding.bind(traffic);

      id = R.id.tv_ad_vip_time;
      TextView tvAdVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAdVipTime == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time1;
      TextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tv_time2;
      TextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      View viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // Reached only after every lookup above has passed; the root itself is cast, not looked up.
      return new FragmentConnectBinding((LinearLayout) rootView, actionShareLog, btnConnect,
          btnGetPremiumAds, btnServers, flAdContainer, imgFreePremium, ivSettings, llAdVip,
          llNormal2Root, llNormalRoot, lottieLogo, progress2Wait, progressWait, binding_traffic,
          tvAdVipTime, tvState, tvTime1, tvTime2, viewProgress);
    }
    // Turns the numeric id into its full resource name so the exception names the view rather than
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
