/*
 * Binds the dialog_recharge_select layout: a LinearLayoutCompat root with an ImageView and two
 * RecyclerViews. inflate creates the tree, adds it to parent only when asked, and calls bind. bind
 * checks action_close, recycler_country and recycler_pay_way in that order and constructs the
 * binding only after all three are found. No adapter or layout manager is set here; the
 * RecyclerViews are handed over exactly as found.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class DialogRechargeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView actionClose;

  /**
   * recyclerCountry and recyclerPayWay share a type, so only their ids tell them apart. If the two
   * ids were swapped in the layout, these fields would swap with no error.
   */
  @NonNull
  public final RecyclerView recyclerCountry;

  @NonNull
  public final RecyclerView recyclerPayWay;

  private DialogRechargeSelectBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView actionClose, @NonNull RecyclerView recyclerCountry,
      @NonNull RecyclerView recyclerPayWay) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.recyclerCountry = recyclerCountry;
    this.recyclerPayWay = recyclerPayWay;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: the root is added to no parent and gets default layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_recharge_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_close;
      ImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.recycler_country;
      RecyclerView recyclerCountry = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCountry == null) {
        break missingId;
      }

      id = R.id.recycler_pay_way;
      RecyclerView recyclerPayWay = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPayWay == null) {
        break missingId;
      }

      return new DialogRechargeSelectBinding((LinearLayoutCompat) rootView, actionClose,
          recyclerCountry, recyclerPayWay);
    }
    // getResourceName yields a name of the form package:type/entry, for example one ending in
    // id/recycler_pay_way when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
