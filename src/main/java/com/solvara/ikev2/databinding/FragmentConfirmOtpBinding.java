/*
 * Builds a holder of the five required child views of fragment_confirm_otp under its
 * RelativeLayout root. Both inflate overloads end in bind, which looks each view up by id in a
 * fixed order. It either returns a complete binding through the private constructor or throws
 * naming the first id it could not find, so every public field is non-null once a binding exists.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;
import com.solvara.ikev2.presentation.widget.AuthToolbar;
import com.solvara.ikev2.presentation.widget.InputView;

/**
 * Typed handles to the views of the fragment_confirm_otp layout.
 */
public final class FragmentConfirmOtpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final InputView inputCode;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final AuthToolbar toolbar;

  @NonNull
  public final TextView tvResendCode;

  private FragmentConfirmOtpBinding(@NonNull RelativeLayout rootView, @NonNull CoordinatorLayout coordinator, @NonNull InputView inputCode, @NonNull ProgressBar loading, @NonNull AuthToolbar toolbar, @NonNull TextView tvResendCode) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.inputCode = inputCode;
    this.loading = loading;
    this.toolbar = toolbar;
    this.tvResendCode = tvResendCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself rather than the parent; attaching
    // is then done by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_confirm_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmOtpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.coordinator;
      // findChildViewById searches the views below rootView for the id and gives null when none
      // has it.
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.inputCode;
      InputView inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AuthToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvResendCode;
      TextView tvResendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvResendCode == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException instead of the error below.
      return new FragmentConfirmOtpBinding((RelativeLayout) rootView, coordinator, inputCode, loading, toolbar, tvResendCode);
    }
    // The id is turned into its full resource name, so a missing loading view reports a name
    // ending in id/loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
