/*
 * Inflates layout_connect_ads_notice, whose root is a ConstraintLayout, and binds ten child views
 * to final fields. They include two frame containers, a gradient image view, a nested scroll view,
 * a recycler view, a SelectionItemView and several text and image views. inflate either leaves the
 * new root detached or adds it to a given parent, then always passes it to bind. bind checks each
 * id in declaration order and throws at the first miss, so every public field of a returned
 * binding refers to a real view in this layout.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;
import com.solvara.ikev2.presentation.widget.CustomGradientShapeableImageView;
import com.solvara.ikev2.presentation.widget.SelectionItemView;

public final class LayoutConnectAdsNoticeBinding implements ViewBinding {
  /**
   * This is the inflated layout root, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout flNativeContainer;

  /**
   * This field is typed as the project's own image view class, so the view under this id must be
   * that class or a subclass for bind to succeed.
   */
  @NonNull
  public final CustomGradientShapeableImageView ivAdsNoticeBg;

  @NonNull
  public final ImageView ivConnectSucess;

  @NonNull
  public final TextView ivTitle;

  @NonNull
  public final NestedScrollView nestPermium;

  @NonNull
  public final RecyclerView recyclerPermium;

  @NonNull
  public final SelectionItemView selectItem;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  /**
   * This constructor is private, so bind is the only way to create an instance, and it guarantees
   * that none of these arguments is null.
   */
  private LayoutConnectAdsNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAdContainer, @NonNull FrameLayout flNativeContainer,
      @NonNull CustomGradientShapeableImageView ivAdsNoticeBg,
      @NonNull ImageView ivConnectSucess, @NonNull TextView ivTitle,
      @NonNull NestedScrollView nestPermium, @NonNull RecyclerView recyclerPermium,
      @NonNull SelectionItemView selectItem, @NonNull TextView tv4, @NonNull TextView tv5) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.flNativeContainer = flNativeContainer;
    this.ivAdsNoticeBg = ivAdsNoticeBg;
    this.ivConnectSucess = ivConnectSucess;
    this.ivTitle = ivTitle;
    this.nestPermium = nestPermium;
    this.recyclerPermium = recyclerPermium;
    this.selectItem = selectItem;
    this.tv4 = tv4;
    this.tv5 = tv5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConnectAdsNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent returns a detached root that has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConnectAdsNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back and can be cast in
    // bind. The parent, if any, only provides layout params.
    View root = inflater.inflate(R.layout.layout_connect_ads_notice, parent, false);
    // attachToParent true with a null parent fails at addView, so callers must pass a parent
    // whenever they set the flag.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConnectAdsNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Ten lookups follow, each setting id first. A break leaves id at the first missing view, and
    // the remaining ids are skipped.
    missingId: {
      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_native_container;
      FrameLayout flNativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (flNativeContainer == null) {
        break missingId;
      }

      id = R.id.iv_ads_notice_bg;
      // The generic lookup casts to the declared type on assignment. A view with this id of
      // another class throws ClassCastException instead of returning null.
      CustomGradientShapeableImageView ivAdsNoticeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdsNoticeBg == null) {
        break missingId;
      }

      id = R.id.iv_connect_sucess;
      ImageView ivConnectSucess = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectSucess == null) {
        break missingId;
      }

      id = R.id.iv_title;
      TextView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.nest_permium;
      NestedScrollView nestPermium = ViewBindings.findChildViewById(rootView, id);
      if (nestPermium == null) {
        break missingId;
      }

      id = R.id.recycler_permium;
      // RecyclerView and NestedScrollView must both be present under the root. A layout variant
      // lacking either one fails here with the missing-id exception.
      RecyclerView recyclerPermium = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPermium == null) {
        break missingId;
      }

      id = R.id.select_item;
      // SelectionItemView is a project widget. Like the others, it must exist under this id or the
      // whole bind fails.
      SelectionItemView selectItem = ViewBindings.findChildViewById(rootView, id);
      if (selectItem == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      // This line is reached only after all ten lookups succeed. The root is cast to
      // ConstraintLayout, and any other root class throws ClassCastException.
      return new LayoutConnectAdsNoticeBinding((ConstraintLayout) rootView, flAdContainer,
          flNativeContainer, ivAdsNoticeBg, ivConnectSucess, ivTitle, nestPermium, recyclerPermium,
          selectItem, tv4, tv5);
    }
    // getResourceName maps the remembered int id to a name such as "com.solvara.ikev2:id/tv5", and
    // that name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
