/*
 * Binds the fragment_withdraw_records layout: a ConstraintLayout root holding an ImageView, a
 * LinearLayout, a RecyclerView, a SwipeRefreshLayout and the project's Toolbar. Either inflate
 * overload ends in bind, which resolves the five children by id in a fixed order and throws naming
 * the first one that is missing. The private constructor is reached only from bind, so every
 * exposed field is non-null.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;
import com.solvara.ikev2.presentation.widget.Toolbar;

public final class FragmentWithdrawRecordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv404;

  @NonNull
  public final LinearLayout llEmpty;

  /**
   * Located by id anywhere below the root, since findViewById on each child searches recursively;
   * it is found whether or not it sits inside swipeRefreshView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentWithdrawRecordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iv404, @NonNull LinearLayout llEmpty, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.iv404 = iv404;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.swipeRefreshView = swipeRefreshView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only contributes layout params; addView attaches when
    // requested and needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_withdraw_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawRecordsBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order iv_404, ll_empty, recyclerView, swipe_refresh_view, toolbar decides which
    // id the exception reports when several views are absent.
    missingId: {
      id = R.id.iv_404;
      ImageView iv404 = ViewBindings.findChildViewById(rootView, id);
      if (iv404 == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_view;
      SwipeRefreshLayout swipeRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, otherwise
      // ClassCastException is thrown here.
      return new FragmentWithdrawRecordsBinding((ConstraintLayout) rootView, iv404, llEmpty,
          recyclerView, swipeRefreshView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
