/*
 * Binds the premium ads notice layout, a ConstraintLayout root with ten required child views, into
 * typed final fields. The inflate overloads build the view hierarchy from the layout resource and
 * pass its root to bind. bind resolves every child by id in a fixed order and either returns a
 * fully populated binding or throws. Callers then read the public fields directly, and the binding
 * holds no other state and does not query the hierarchy again.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;
import com.solvara.ikev2.presentation.widget.CustomGradientShapeableImageView;

/**
 * Instances are created only through bind, so once construction succeeds every field refers to a
 * found view.
 */
public final class LayoutPremiumAdsNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnGetPremiumAds;

  @NonNull
  public final CustomGradientShapeableImageView ivAdsNoticeBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPlayAd;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivTopPaint;

  @NonNull
  public final LinearLayout llNormalRoot;

  @NonNull
  public final ProgressBar progressWait;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvWatchAd;

  private LayoutPremiumAdsNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnGetPremiumAds,
      @NonNull CustomGradientShapeableImageView ivAdsNoticeBg, @NonNull ImageView ivClose,
      @NonNull ImageView ivPlayAd, @NonNull ImageView ivTitle, @NonNull ImageView ivTopPaint,
      @NonNull LinearLayout llNormalRoot, @NonNull ProgressBar progressWait,
      @NonNull TextView tvNotice, @NonNull TextView tvWatchAd) {
    this.rootView = rootView;
    this.btnGetPremiumAds = btnGetPremiumAds;
    this.ivAdsNoticeBg = ivAdsNoticeBg;
    this.ivClose = ivClose;
    this.ivPlayAd = ivPlayAd;
    this.ivTitle = ivTitle;
    this.ivTopPaint = ivTopPaint;
    this.llNormalRoot = llNormalRoot;
    this.progressWait = progressWait;
    this.tvNotice = tvNotice;
    this.tvWatchAd = tvWatchAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPremiumAdsNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // This behaves like inflating with no parent: the root gets no layout params from a parent and
    // is left detached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPremiumAdsNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while forcing attach to false lets the inflater derive layout params
    // from parent without adding the view. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_premium_ads_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPremiumAdsNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching. A break out of this labeled block
    // therefore leaves id naming the view that was not found, and control falls through to the
    // exception below.
    missingId: {
      id = R.id.btnGetPremiumAds;
      // Lookups run in this order and stop at the first miss. For example, if both iv_close and
      // tv_notice are absent, only iv_close is reported.
      RelativeLayout btnGetPremiumAds = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPremiumAds == null) {
        break missingId;
      }

      id = R.id.iv_ads_notice_bg;
      CustomGradientShapeableImageView ivAdsNoticeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdsNoticeBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_play_ad;
      ImageView ivPlayAd = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAd == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.iv_top_paint;
      ImageView ivTopPaint = ViewBindings.findChildViewById(rootView, id);
      if (ivTopPaint == null) {
        break missingId;
      }

      id = R.id.ll_normal_root;
      LinearLayout llNormalRoot = ViewBindings.findChildViewById(rootView, id);
      if (llNormalRoot == null) {
        break missingId;
      }

      id = R.id.progress_wait;
      ProgressBar progressWait = ViewBindings.findChildViewById(rootView, id);
      if (progressWait == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_watch_ad;
      TextView tvWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAd == null) {
        break missingId;
      }

      // This is reached only when all ten lookups succeed. The root cast fails with
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutPremiumAdsNoticeBinding((ConstraintLayout) rootView, btnGetPremiumAds, ivAdsNoticeBg, ivClose, ivPlayAd, ivTitle, ivTopPaint, llNormalRoot, progressWait, tvNotice, tvWatchAd);
    }
    // Converting the numeric id into its resource name lets the message identify the missing view
    // in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
