/*
 * Binds the toolbar layout by inflating it into a required parent and using that parent as the
 * root. bind resolves the appcompat Toolbar and then a title TextView by id beneath the given
 * root. If either is missing, it throws with that view's resource name.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar actualToolbar;

  @NonNull
  public final TextView title;

  private LayoutToolbarBinding(@NonNull View rootView, @NonNull Toolbar actualToolbar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actualToolbar = actualToolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so no separate addView is
    // needed.
    inflater.inflate(R.layout.layout_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If actual_toolbar is missing, the block breaks out at once and title is never looked up, so
    // the message names actual_toolbar.
    missingId: {
      id = R.id.actual_toolbar;
      Toolbar actualToolbar = ViewBindings.findChildViewById(rootView, id);
      if (actualToolbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutToolbarBinding(rootView, actualToolbar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
