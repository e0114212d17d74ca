/*
 * Inflates or wraps the fragment_otp layout and exposes eight of its child views as typed, final
 * fields, among them two InputView fields, a sign-in button, a progress indicator, a toolbar and a
 * loading button. Callers go through one of the two inflate methods or hand an existing view to
 * bind; every path ends in bind, which resolves each child by id in a fixed order. The first
 * missing child stops the lookup and raises an exception naming its id, so a returned object
 * always has every field set. getRoot returns the RelativeLayout at the top of the layout.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flod.loadingbutton.LoadingButton;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.solvara.ikev2.R;
import com.solvara.ikev2.presentation.widget.AuthToolbar;
import com.solvara.ikev2.presentation.widget.InputView;

public final class FragmentOtpBinding implements ViewBinding {
  /**
   * The top element of the layout; it is the view to add to a container and the one getRoot
   * returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SignInButton btnGoogleLogin;

  @NonNull
  public final CircularProgressIndicator cpiIndicator;

  @NonNull
  public final InputView inputAddress;

  @NonNull
  public final InputView inputCode;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final AuthToolbar toolbar;

  @NonNull
  public final LoadingButton tvBottomAction;

  @NonNull
  public final TextView tvPrivatePolicy;

  private FragmentOtpBinding(@NonNull RelativeLayout rootView,
      @NonNull SignInButton btnGoogleLogin,
      @NonNull CircularProgressIndicator cpiIndicator, @NonNull InputView inputAddress,
      @NonNull InputView inputCode, @NonNull CoordinatorLayout snackbarContainer,
      @NonNull AuthToolbar toolbar, @NonNull LoadingButton tvBottomAction,
      @NonNull TextView tvPrivatePolicy) {
    this.rootView = rootView;
    this.btnGoogleLogin = btnGoogleLogin;
    this.cpiIndicator = cpiIndicator;
    this.inputAddress = inputAddress;
    this.inputCode = inputCode;
    this.snackbarContainer = snackbarContainer;
    this.toolbar = toolbar;
    this.tvBottomAction = tvBottomAction;
    this.tvPrivatePolicy = tvPrivatePolicy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached; callers must add it to a view hierarchy themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; a non-null parent here only supplies layout params,
    // so the root is sized as if inside that parent.
    View root = inflater.inflate(R.layout.fragment_otp, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException, so the two
    // arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Each step stores its id before the lookup, so when a step breaks out, id still holds the
      // id of the view that was not found.
      id = R.id.btn_google_login;
      SignInButton btnGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleLogin == null) {
        break missingId;
      }

      id = R.id.cpiIndicator;
      CircularProgressIndicator cpiIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cpiIndicator == null) {
        break missingId;
      }

      // Both InputView lookups differ only by id; since their types match, swapping input_address
      // and input_code in the layout would swap these fields without any error.
      id = R.id.input_address;
      InputView inputAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputAddress == null) {
        break missingId;
      }

      id = R.id.input_code;
      InputView inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AuthToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBottomAction;
      // The local's declared type inserts a cast, so a tvBottomAction element of another view
      // class fails here with ClassCastException, not the missing-view message.
      LoadingButton tvBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomAction == null) {
        break missingId;
      }

      id = R.id.tv_private_policy;
      TextView tvPrivatePolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivatePolicy == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout at the top of the layout; any other root class throws
      // ClassCastException.
      return new FragmentOtpBinding((RelativeLayout) rootView, btnGoogleLogin, cpiIndicator,
          inputAddress, inputCode, snackbarContainer, toolbar, tvBottomAction, tvPrivatePolicy);
    }
    // getResourceName maps the numeric id to a readable name such as com.solvara.ikev2:id/toolbar
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
