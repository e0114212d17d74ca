/*
 * Binds the reward ads notice layout, a RelativeLayout root with two FrameLayout containers, a
 * custom gradient image and four TextViews. inflate creates the views from the layout resource and
 * routes the root through bind. bind finds each required child by id in sequence: a full set
 * yields the binding, and any gap throws with the missing id's name.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;
import com.solvara.ikev2.presentation.widget.CustomGradientShapeableImageView;

public final class LayoutRewardAdsNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout flBannerContainer;

  @NonNull
  public final CustomGradientShapeableImageView ivAdsNoticeBg;

  /**
   * This field is typed as TextView. If the view found for iv_title in bind is not a TextView,
   * assigning it fails with ClassCastException.
   */
  @NonNull
  public final TextView ivTitle;

  @NonNull
  public final TextView navBack;

  @NonNull
  public final TextView tvSubTime;

  @NonNull
  public final TextView tvTime;

  private LayoutRewardAdsNoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flAdContainer, @NonNull FrameLayout flBannerContainer,
      @NonNull CustomGradientShapeableImageView ivAdsNoticeBg, @NonNull TextView ivTitle,
      @NonNull TextView navBack, @NonNull TextView tvSubTime, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.flBannerContainer = flBannerContainer;
    this.ivAdsNoticeBg = ivAdsNoticeBg;
    this.ivTitle = ivTitle;
    this.navBack = navBack;
    this.tvSubTime = tvSubTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRewardAdsNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // This produces a detached root, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRewardAdsNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching is left to the addView call, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_reward_ads_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRewardAdsNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets each miss jump straight to the error path with id still holding the
    // failing id. For example, a layout without tv_sub_time exits after five successful lookups
    // and reports tv_sub_time, leaving tv_time unchecked.
    missingId: {
      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_banner_container;
      FrameLayout flBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBannerContainer == null) {
        break missingId;
      }

      id = R.id.iv_ads_notice_bg;
      CustomGradientShapeableImageView ivAdsNoticeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdsNoticeBg == null) {
        break missingId;
      }

      id = R.id.iv_title;
      TextView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.nav_back;
      TextView navBack = ViewBindings.findChildViewById(rootView, id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.tv_sub_time;
      TextView tvSubTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // All seven children are present at this point, and the root is cast unchecked to
      // RelativeLayout.
      return new LayoutRewardAdsNoticeBinding((RelativeLayout) rootView, flAdContainer,
          flBannerContainer, ivAdsNoticeBg, ivTitle, navBack, tvSubTime, tvTime);
    }
    // Using the resource name rather than the raw int makes the message identify which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
