/*
 * Inflates layout_bottom_navigation_custom, whose root is a BottomNavBar, and binds the four
 * BottomNavItem tabs found beneath it. inflate produces the root, optionally adding it to a
 * parent, and passes it to bind. bind first casts the root and then resolves the tab ids in a
 * fixed order. It throws on the first missing tab, so a returned binding holds all four tabs and
 * the bar.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;
import com.solvara.ikev2.presentation.widget.bottomnav.BottomNavBar;
import com.solvara.ikev2.presentation.widget.bottomnav.BottomNavItem;

public final class LayoutBottomNavigationCustomBinding implements ViewBinding {
  /**
   * This is the same object as the public root field below. One is the private backing for
   * getRoot, and the other is offered for direct access.
   */
  @NonNull
  private final BottomNavBar rootView;

  /**
   * The layout root is exposed under this name because it is the bar itself, so callers can reach
   * it either here or through getRoot.
   */
  @NonNull
  public final BottomNavBar root;

  @NonNull
  public final BottomNavItem tabHome;

  @NonNull
  public final BottomNavItem tabInvite;

  @NonNull
  public final BottomNavItem tabPremium;

  @NonNull
  public final BottomNavItem tabProfile;

  private LayoutBottomNavigationCustomBinding(@NonNull BottomNavBar rootView,
      @NonNull BottomNavBar root, @NonNull BottomNavItem tabHome,
      @NonNull BottomNavItem tabInvite, @NonNull BottomNavItem tabPremium,
      @NonNull BottomNavItem tabProfile) {
    this.rootView = rootView;
    this.root = root;
    this.tabHome = tabHome;
    this.tabInvite = tabInvite;
    this.tabPremium = tabPremium;
    this.tabProfile = tabProfile;
  }

  @Override
  @NonNull
  public BottomNavBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomNavigationCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the bar is returned detached and without container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomNavigationCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the BottomNavBar root that bind
    // expects to cast.
    View root = inflater.inflate(R.layout.layout_bottom_navigation_custom, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomNavigationCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break here means a tab lookup returned null. id then names that tab, while ids after it
    // are never searched.
    missingId: {
      // The cast runs before any lookup, so a root that is not a BottomNavBar fails with
      // ClassCastException rather than with the missing-id error.
      BottomNavBar root = (BottomNavBar) rootView;

      id = R.id.tab_home;
      // findChildViewById searches below the root, so the bar's own id is never matched here. Only
      // descendant tabs are found.
      BottomNavItem tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tab_invite;
      BottomNavItem tabInvite = ViewBindings.findChildViewById(rootView, id);
      if (tabInvite == null) {
        break missingId;
      }

      id = R.id.tab_premium;
      BottomNavItem tabPremium = ViewBindings.findChildViewById(rootView, id);
      if (tabPremium == null) {
        break missingId;
      }

      id = R.id.tab_profile;
      BottomNavItem tabProfile = ViewBindings.findChildViewById(rootView, id);
      if (tabProfile == null) {
        break missingId;
      }

      // root fills both constructor slots, making the private rootView and the public root field
      // refer to the one bar.
      return new LayoutBottomNavigationCustomBinding(root, root, tabHome, tabInvite, tabPremium,
          tabProfile);
    }
    // id holds the last value assigned, which is the tab whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
