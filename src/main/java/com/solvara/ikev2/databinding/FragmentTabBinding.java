/*
 * Binds the fragment_tab layout: a NestedScrollView root that holds a FrameLayout and a
 * RecyclerView. Instances come only from bind, reached directly or through either inflate
 * overload. Both fields are therefore non-null once a binding exists.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class FragmentTabBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentTabBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout flAdContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added with addView only when asked; attachToParent true
    // with a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabBinding bind(@NonNull View rootView) {
    int id;
    // fl_ad_container is checked before recyclerView, so if both are missing the exception names
    // fl_ad_container.
    missingId: {
      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a NestedScrollView.
      return new FragmentTabBinding((NestedScrollView) rootView, flAdContainer, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
