/*
 * Gives typed access to the four required children of the home_activity_main layout under a
 * ConstraintLayout root: a BottomNavigationView, a FragmentContainerView, a plain View and a
 * ViewPager. The inflate overloads build the tree and pass it to bind, which finds each child
 * before constructing, so every field of an instance is non-null.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hb.aldalin.R;

public final class HomeActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomView;

  @NonNull
  public final FragmentContainerView hostFragment;

  /**
   * Typed as plain View because bind keeps whatever view carries this ID, without a cast.
   */
  @NonNull
  public final View status;

  @NonNull
  public final ViewPager vpContent;

  private HomeActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomView, @NonNull FragmentContainerView hostFragment,
      @NonNull View status, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.hostFragment = hostFragment;
    this.status = status;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that the root itself is returned, then adds it to parent
   * only when attachToParent is true. In that case parent must be non-null.
   */
  @NonNull
  public static HomeActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.bottom_view;
      BottomNavigationView bottomView = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.host_fragment;
      FragmentContainerView hostFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (hostFragment == null) {
        break missingId;
      }

      id = R.id.status;
      // No cast here, so a view of any type with this ID is accepted; only its absence makes the
      // bind fail.
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Reached only when all four children were found. The root must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new HomeActivityMainBinding((ConstraintLayout) rootView, bottomView, hostFragment,
          status, vpContent);
    }
    // id holds the ID of the failed lookup. For example, if bottom_view was found but
    // host_fragment was not, id is R.id.host_fragment and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
