/*
 * Inflates layout_back_success_fragment, whose root is a ConstraintLayout, and binds its ad
 * container frame, the iv3 image and the tv3 text view. The short inflate delegates with no parent
 * and no attach. The long form can add the inflated root to a given parent before handing it to
 * bind. bind checks the ids one by one and throws naming the first missing id, so a returned
 * binding never carries a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class LayoutBackSuccessFragmentBinding implements ViewBinding {
  /**
   * This is the inflated layout root, kept private and exposed only through getRoot as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final TextView tv3;

  private LayoutBackSuccessFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAdContainer, @NonNull ImageView iv3, @NonNull TextView tv3) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.iv3 = iv3;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegating with a null parent means the root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the value returned is the layout root. Attaching, if
    // wanted, is done explicitly below.
    View root = inflater.inflate(R.layout.layout_back_success_fragment, parent, false);
    // When this flag is true the parent must not be null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackSuccessFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is written before its lookup, so on a break the variable names the view that was not
    // found.
    missingId: {
      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      // This cast succeeds only when the layout root is a ConstraintLayout. Otherwise a
      // ClassCastException is thrown here, not the missing-id exception.
      return new LayoutBackSuccessFragmentBinding((ConstraintLayout) rootView, flAdContainer, iv3,
          tv3);
    }
    // This is reached only through a break. The int id is turned into its resource name so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
