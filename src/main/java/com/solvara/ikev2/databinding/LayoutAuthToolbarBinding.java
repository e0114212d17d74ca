/*
 * Binds the three child views of the layout_auth_toolbar layout: a left image button, a right text
 * view and a title text view. inflate places the layout's views directly into the caller's parent
 * and then binds that parent. The parent therefore doubles as the binding's root, and getRoot
 * returns it. bind throws naming the first id it cannot find, so a returned binding always has all
 * three views.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class LayoutAuthToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final TextView tvTitle;

  private LayoutAuthToolbarBinding(@NonNull View rootView, @NonNull ImageButton btnLeft,
      @NonNull TextView btnRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly because the annotation alone does not stop it at run
    // time, and the views need somewhere to be placed.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to a non-null parent, which is why bind
    // searches parent and not the inflater's result.
    inflater.inflate(R.layout.layout_auth_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAuthToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups go btnLeft, btnRight, tvTitle. The first null breaks out with id still naming it.
    missingId: {
      id = R.id.btnLeft;
      ImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      // Despite its name, btnRight is bound as a TextView, so the view with this id must be a
      // TextView or subclass.
      id = R.id.btnRight;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutAuthToolbarBinding(rootView, btnLeft, btnRight, tvTitle);
    }
    // This runs only after a break. It converts the remembered int id to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
