/*
 * Inflates layout_exit_app_popup, whose root is a FrameLayout, and binds an ad container frame and
 * two text views labelled back and exit. The inflate overloads differ only in parent handling and
 * then both call bind on the inflated root. bind resolves the three ids in order and throws naming
 * the first one missing, so a returned binding has all three views.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class LayoutExitAppPopupBinding implements ViewBinding {
  /**
   * This is the popup's root FrameLayout, which is separate from the flAdContainer frame found
   * inside it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvExit;

  private LayoutExitAppPopupBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flAdContainer, @NonNull TextView tvBack, @NonNull TextView tvExit) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.tvBack = tvBack;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExitAppPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attach, so the popup root comes back detached and
    // gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExitAppPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates without attaching, so the returned view is the FrameLayout root that bind
    // casts. The parent only lends layout params.
    View root = inflater.inflate(R.layout.layout_exit_app_popup, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExitAppPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order is fl_ad_container, tvBack, tvExit. The first lookup returning null breaks out
    // with id naming it.
    missingId: {
      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Any other root class throws
      // ClassCastException after all three children are found.
      return new LayoutExitAppPopupBinding((FrameLayout) rootView, flAdContainer, tvBack, tvExit);
    }
    // This runs only after a break. The remembered id is turned into its resource name so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
