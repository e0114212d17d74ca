/*
 * Binds the pay channels popup layout, whose ConstraintLayout root holds two RecyclerViews, an
 * empty-state text, a LinearLayout and a ProgressBar. inflate builds the views and passes the root
 * to bind. bind resolves the children by id in order and returns the binding only if all five
 * exist. Unlike the other fields, bg is not looked up by id: it is the root itself, so bg and
 * getRoot() return the same object.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class PopPayChannelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final RecyclerView channelRecyclerView;

  @NonNull
  public final RecyclerView countryListRecycler;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar loadingView;

  private PopPayChannelsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bg,
      @NonNull RecyclerView channelRecyclerView, @NonNull RecyclerView countryListRecycler,
      @NonNull TextView emptyText, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.bg = bg;
    this.channelRecyclerView = channelRecyclerView;
    this.countryListRecycler = countryListRecycler;
    this.emptyText = emptyText;
    this.linearLayout = linearLayout;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPayChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPayChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attachToRoot to false defers attachment to the addView call below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.pop_pay_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPayChannelsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here, ahead of any missing-id error.
      ConstraintLayout bg = (ConstraintLayout) rootView;

      // From here each miss breaks out with id set to the failing id. For example, if emptyText is
      // absent after both RecyclerViews are found, emptyText is reported, and linearLayout and
      // loadingView are not checked.
      id = R.id.channelRecyclerView;
      RecyclerView channelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (channelRecyclerView == null) {
        break missingId;
      }

      id = R.id.countryListRecycler;
      RecyclerView countryListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (countryListRecycler == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new PopPayChannelsBinding((ConstraintLayout) rootView, bg, channelRecyclerView,
          countryListRecycler, emptyText, linearLayout, loadingView);
    }
    // The missing view is named by its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
