/*
 * Binds the fragment_invite layout, whose root is a SwipeRefreshLayout, to a final set of typed
 * child references. inflate creates the view tree and hands it to bind; bind finds each child by
 * id in turn, exits a labelled block on the first missing one and throws a NullPointerException
 * naming it, so a binding is only returned complete.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.solvara.ikev2.R;

/**
 * The private constructor means instances come only from bind.
 */
public final class FragmentInviteBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * This and each public field below is final and set once from a view bind has already found, so
   * none is null.
   */
  @NonNull
  public final Button btnCopyCode;

  @NonNull
  public final Button btnCopyLink;

  @NonNull
  public final LineChart chartAmounts;

  @NonNull
  public final LineChart chartInvite;

  @NonNull
  public final CardView cvInvite;

  @NonNull
  public final CardView cvPoints;

  @NonNull
  public final FrameLayout flAdContainer;

  /**
   * Refers to the same object as rootView and getRoot(), since bind assigns the root to both.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  @NonNull
  public final TextView tvAmounts;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvInviteDescription;

  @NonNull
  public final TextView tvInvites;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvMembers;

  @NonNull
  public final TextView tvRecords;

  @NonNull
  public final TextView tvWithdraw;

  private FragmentInviteBinding(@NonNull SwipeRefreshLayout rootView, @NonNull Button btnCopyCode,
      @NonNull Button btnCopyLink, @NonNull LineChart chartAmounts, @NonNull LineChart chartInvite,
      @NonNull CardView cvInvite, @NonNull CardView cvPoints, @NonNull FrameLayout flAdContainer,
      @NonNull SwipeRefreshLayout swipeRefreshView, @NonNull TextView tvAmounts,
      @NonNull TextView tvCode, @NonNull TextView tvInviteDescription, @NonNull TextView tvInvites,
      @NonNull TextView tvLink, @NonNull TextView tvMembers, @NonNull TextView tvRecords,
      @NonNull TextView tvWithdraw) {
    this.rootView = rootView;
    this.btnCopyCode = btnCopyCode;
    this.btnCopyLink = btnCopyLink;
    this.chartAmounts = chartAmounts;
    this.chartInvite = chartInvite;
    this.cvInvite = cvInvite;
    this.cvPoints = cvPoints;
    this.flAdContainer = flAdContainer;
    this.swipeRefreshView = swipeRefreshView;
    this.tvAmounts = tvAmounts;
    this.tvCode = tvCode;
    this.tvInviteDescription = tvInviteDescription;
    this.tvInvites = tvInvites;
    this.tvLink = tvLink;
    this.tvMembers = tvMembers;
    this.tvRecords = tvRecords;
    this.tvWithdraw = tvWithdraw;
  }

  /**
   * Returns the root typed as SwipeRefreshLayout rather than ViewBinding's plain View.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no container layout params.
   */
  @NonNull
  public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; a given
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_invite, parent, false);
    // addView is called on parent directly, so it must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // id is set before every lookup, so after a break it names the view that was missing; if
    // btn_copy_code is absent, the message names it and nothing later is searched.
    missingId: {
      id = R.id.btn_copy_code;
      Button btnCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyCode == null) {
        break missingId;
      }

      id = R.id.btn_copy_link;
      Button btnCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLink == null) {
        break missingId;
      }

      id = R.id.chart_amounts;
      LineChart chartAmounts = ViewBindings.findChildViewById(rootView, id);
      if (chartAmounts == null) {
        break missingId;
      }

      id = R.id.chart_invite;
      LineChart chartInvite = ViewBindings.findChildViewById(rootView, id);
      if (chartInvite == null) {
        break missingId;
      }

      id = R.id.cv_invite;
      CardView cvInvite = ViewBindings.findChildViewById(rootView, id);
      if (cvInvite == null) {
        break missingId;
      }

      id = R.id.cv_points;
      CardView cvPoints = ViewBindings.findChildViewById(rootView, id);
      if (cvPoints == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below rootView, so the root is taken by cast;
      // this happens after the fl_ad_container lookup, so a root of another type throws
      // ClassCastException here unless an earlier lookup has already failed.
      SwipeRefreshLayout swipeRefreshView = (SwipeRefreshLayout) rootView;

      id = R.id.tv_amounts;
      TextView tvAmounts = ViewBindings.findChildViewById(rootView, id);
      if (tvAmounts == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_invite_description;
      TextView tvInviteDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteDescription == null) {
        break missingId;
      }

      id = R.id.tv_invites;
      TextView tvInvites = ViewBindings.findChildViewById(rootView, id);
      if (tvInvites == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tv_members;
      TextView tvMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.tv_records;
      TextView tvRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvRecords == null) {
        break missingId;
      }

      id = R.id.tv_withdraw;
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      // Reached only once every lookup above has passed.
      return new FragmentInviteBinding((SwipeRefreshLayout) rootView, btnCopyCode, btnCopyLink,
          chartAmounts, chartInvite, cvInvite, cvPoints, flAdContainer, swipeRefreshView,
          tvAmounts, tvCode, tvInviteDescription, tvInvites, tvLink, tvMembers, tvRecords,
          tvWithdraw);
    }
    // getResourceName gives the id's full resource name, so the error identifies the view rather
    // than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
