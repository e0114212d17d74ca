/*
 * Gives typed access to the six id-bearing views of the activity_log layout, whose root must be a
 * LinearLayoutCompat. Both inflate overloads build the tree and end in bind, which can also be
 * used on a tree inflated elsewhere. bind looks up each id in a fixed order and calls the private
 * constructor only when every lookup succeeds, so every public field is set once and is non-null.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class ActivityLogBinding implements ViewBinding {
  /**
   * The same object that was passed to bind; it is private so callers reach it only through
   * getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton actionCollectingLogs;

  @NonNull
  public final ImageView actionFinish;

  @NonNull
  public final AppCompatButton actionLookDomain;

  @NonNull
  public final AppCompatButton actionShareLogs;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCurrentDomain;

  private ActivityLogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton actionCollectingLogs, @NonNull ImageView actionFinish,
      @NonNull AppCompatButton actionLookDomain, @NonNull AppCompatButton actionShareLogs,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCurrentDomain) {
    this.rootView = rootView;
    this.actionCollectingLogs = actionCollectingLogs;
    this.actionFinish = actionFinish;
    this.actionLookDomain = actionLookDomain;
    this.actionShareLogs = actionShareLogs;
    this.recyclerView = recyclerView;
    this.tvCurrentDomain = tvCurrentDomain;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the layout root itself. parent
    // still supplies layout params, and the attaching is done below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if action_collecting_logs and action_finish are found but action_look_domain is
    // not, the break leaves id set to action_look_domain, and the three later ids are never
    // searched.
    missingId: {
      id = R.id.action_collecting_logs;
      AppCompatButton actionCollectingLogs = ViewBindings.findChildViewById(rootView, id);
      if (actionCollectingLogs == null) {
        break missingId;
      }

      id = R.id.action_finish;
      ImageView actionFinish = ViewBindings.findChildViewById(rootView, id);
      if (actionFinish == null) {
        break missingId;
      }

      id = R.id.action_look_domain;
      AppCompatButton actionLookDomain = ViewBindings.findChildViewById(rootView, id);
      if (actionLookDomain == null) {
        break missingId;
      }

      id = R.id.action_share_logs;
      AppCompatButton actionShareLogs = ViewBindings.findChildViewById(rootView, id);
      if (actionShareLogs == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_current_domain;
      TextView tvCurrentDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDomain == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat, even when all six views
      // were found.
      return new ActivityLogBinding((LinearLayoutCompat) rootView, actionCollectingLogs,
          actionFinish, actionLookDomain, actionShareLogs, recyclerView, tvCurrentDomain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
