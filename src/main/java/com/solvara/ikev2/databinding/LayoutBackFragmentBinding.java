/*
 * Inflates layout_back_fragment, whose root is a LinearLayoutCompat, and binds an ad container
 * frame and two text views labelled back and exit. The inflate overloads differ only in whether a
 * parent supplies layout params and whether the new root is added to it. Both pass the inflated
 * root to bind. bind resolves each id in turn and throws on the first one missing, so callers
 * either get every view or an exception.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class LayoutBackFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvExit;

  private LayoutBackFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout flAdContainer, @NonNull TextView tvBack, @NonNull TextView tvExit) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.tvBack = tvBack;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, is used only for layout params here. Adding it to the parent waits
    // for the flag check so the same path serves both cases.
    View root = inflater.inflate(R.layout.layout_back_fragment, parent, false);
    // attachToParent true with a null parent fails at addView, so the two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from this block means one lookup returned null, and id identifies that lookup.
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

      // The root is cast to LinearLayoutCompat. A root of any other class throws
      // ClassCastException after all three children were found.
      return new LayoutBackFragmentBinding((LinearLayoutCompat) rootView, flAdContainer, tvBack,
          tvExit);
    }
    // getResourceName yields the "package:id/name" form, for example "com.solvara.ikev2:id/tvExit"
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
