/*
 * Binds home_fragment_library's eight child views, among them an app LibraryLeftTabView and a
 * plain View, to typed final fields under a LinearLayout root. Both inflate overloads end in bind,
 * which resolves the ids in a fixed order and throws, naming the first one absent. Otherwise it
 * builds the binding through the private constructor, and getRoot returns that root.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.LibraryLeftTabView;

public final class HomeFragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView addText;

  /**
   * R.id.content is also looked up in home_fragment_home, where it is cast to LinearLayout; ids
   * are shared across layouts, but each binding searches only its own tree, so here the view must
   * be a LibraryLeftTabView.
   */
  @NonNull
  public final LibraryLeftTabView content;

  @NonNull
  public final ImageView selectAll;

  @NonNull
  public final LinearLayout selectAllLayout;

  @NonNull
  public final TextView selectAllText;

  /**
   * Plain View, stored without a cast, so any view class under R.id.status is accepted.
   */
  @NonNull
  public final View status;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, after all eight lookups succeed. add, addText and selectAllText are all
   * TextViews, so only their position in the call keeps them matched.
   */
  private HomeFragmentLibraryBinding(@NonNull LinearLayout rootView, @NonNull TextView add,
      @NonNull TextView addText, @NonNull LibraryLeftTabView content, @NonNull ImageView selectAll,
      @NonNull LinearLayout selectAllLayout, @NonNull TextView selectAllText, @NonNull View status,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.add = add;
    this.addText = addText;
    this.content = content;
    this.selectAll = selectAll;
    this.selectAllLayout = selectAllLayout;
    this.selectAllText = selectAllText;
    this.status = status;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params; it is attached only when attachToParent is true,
    // and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.home_fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentLibraryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      // Lookups run in this order; if add and toolbar are both missing, only add is reported.
      id = R.id.add;
      TextView add = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.add_text;
      TextView addText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.content;
      LibraryLeftTabView content = (LibraryLeftTabView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.select_all;
      ImageView selectAll = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_all_layout;
      LinearLayout selectAllLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectAllLayout == null) {
        break missingId;
      }

      id = R.id.select_all_text;
      TextView selectAllText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectAllText == null) {
        break missingId;
      }

      id = R.id.status;
      // No cast is needed, because the field is a plain View.
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new HomeFragmentLibraryBinding((LinearLayout) rootView, add, addText, content,
          selectAll, selectAllLayout, selectAllText, status, toolbar);
    }
    // id still holds the first missing view's resource, which getResourceName turns into the name
    // shown in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
