/*
 * Gives typed access to the activity_main layout, whose root must be a ConstraintLayout; one field
 * is a nested binding rather than a view. inflate builds the tree and delegates to bind. bind
 * looks up five ids in order, passes the bottom_nav_bar view to
 * LayoutBottomNavigationCustomBinding.bind and reuses the root itself as container. The
 * constructor runs only after every step succeeds.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.solvara.ikev2.R;
import com.solvara.ikev2.presentation.widget.NonSwipeAbleViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressBar appUpdaterProgressBar;

  /**
   * Holds a binding, not a view; the bottom bar's children are reached through it.
   */
  @NonNull
  public final LayoutBottomNavigationCustomBinding bottomNavBar;

  /**
   * The same object as rootView, since bind casts the root rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final TextView tvAdType;

  @NonNull
  public final NonSwipeAbleViewPager viewPager;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressBar appUpdaterProgressBar,
      @NonNull LayoutBottomNavigationCustomBinding bottomNavBar, @NonNull ConstraintLayout container,
      @NonNull FrameLayout flAdContainer, @NonNull TextView tvAdType,
      @NonNull NonSwipeAbleViewPager viewPager) {
    this.rootView = rootView;
    this.appUpdaterProgressBar = appUpdaterProgressBar;
    this.bottomNavBar = bottomNavBar;
    this.container = container;
    this.flAdContainer = flAdContainer;
    this.tvAdType = tvAdType;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root is what gets returned; attaching it afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appUpdaterProgressBar;
      CircularProgressBar appUpdaterProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (appUpdaterProgressBar == null) {
        break missingId;
      }

      id = R.id.bottom_nav_bar;
      View bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }
      // Whatever the nested bind does with this subtree happens here, before fl_ad_container,
      // tv_ad_type and view_pager are checked.
      LayoutBottomNavigationCustomBinding bindingBottomNavBar = LayoutBottomNavigationCustomBinding.bind(bottomNavBar);

      // No lookup is done here: a root of another type fails at this cast with ClassCastException,
      // after appUpdaterProgressBar and bottom_nav_bar have already matched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.tv_ad_type;
      TextView tvAdType = ViewBindings.findChildViewById(rootView, id);
      if (tvAdType == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NonSwipeAbleViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, appUpdaterProgressBar,
          bindingBottomNavBar, container, flAdContainer, tvAdType, viewPager);
    }
    // id holds the last value assigned before the break, for example view_pager when only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
