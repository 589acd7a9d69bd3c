/*
 * Holds typed references to the home_item_painshow layout: a LinearLayout root and two TextViews.
 * bind uses the root itself as the layout field and looks up only the two text views by id,
 * throwing with the first missing id's name.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hb.aldalin.R;

public final class HomeItemPainshowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the one getRoot returns.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView left;

  @NonNull
  public final TextView right;

  private HomeItemPainshowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView left, @NonNull TextView right) {
    this.rootView = rootView;
    this.layout = layout;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemPainshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemPainshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_item_painshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemPainshowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The layout field is the root view itself, so it is taken by a cast rather than a child
      // lookup and cannot be missing; a root of another class throws ClassCastException here.
      LinearLayout layout = (LinearLayout) rootView;

      // Because left is looked up first, a layout missing both text views reports left.
      id = R.id.left;
      TextView left = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      TextView right = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      return new HomeItemPainshowBinding((LinearLayout) rootView, layout, left, right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
