/*
 * Binds the dialog_config_failed layout, a FrameLayout root with two FrameLayout children,
 * action_contact and action_update. bind looks them up in that order and builds the binding only
 * if both exist. inflate creates the tree, optionally adds it to a parent, then calls bind.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class DialogConfigFailedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout actionContact;

  @NonNull
  public final FrameLayout actionUpdate;

  private DialogConfigFailedBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout actionContact, @NonNull FrameLayout actionUpdate) {
    this.rootView = rootView;
    this.actionContact = actionContact;
    this.actionUpdate = actionUpdate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfigFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfigFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. Attaching is done below, so the
    // return value is always the layout root and never parent.
    View root = inflater.inflate(R.layout.dialog_config_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfigFailedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_contact;
      FrameLayout actionContact = ViewBindings.findChildViewById(rootView, id);
      if (actionContact == null) {
        break missingId;
      }

      id = R.id.action_update;
      FrameLayout actionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (actionUpdate == null) {
        break missingId;
      }

      // The root, actionContact and actionUpdate are all FrameLayouts but are distinct objects:
      // the root is the view passed in, and the other two are descendants found by id.
      return new DialogConfigFailedBinding((FrameLayout) rootView, actionContact, actionUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
