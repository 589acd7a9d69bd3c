/*
 * Holds typed references to the home_item_myproject4 layout: a LinearLayout root with four
 * TextViews and one ImageView found by id. inflate builds the tree and passes its root to bind.
 * bind resolves the five children in order and constructs the binding only when all are present;
 * otherwise it throws naming the first absent id.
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

import com.hb.aldalin.R;

public final class HomeItemMyproject4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cureTime;

  @NonNull
  public final TextView cureTimeTitle;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView type;

  private HomeItemMyproject4Binding(@NonNull LinearLayout rootView, @NonNull TextView cureTime,
      @NonNull TextView cureTimeTitle, @NonNull TextView state, @NonNull TextView title,
      @NonNull ImageView type) {
    this.rootView = rootView;
    this.cureTime = cureTime;
    this.cureTimeTitle = cureTimeTitle;
    this.state = state;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemMyproject4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, the call fails at addView. The inflater itself
   * is always told not to attach, so root is the layout's own root view.
   */
  @NonNull
  public static HomeItemMyproject4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_item_myproject4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemMyproject4Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id still set to the missing view. For example, if
    // cure_time_title is absent, cure_time was found and the message names cure_time_title.
    missingId: {
      id = R.id.cure_time;
      TextView cureTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cureTime == null) {
        break missingId;
      }

      id = R.id.cure_time_title;
      TextView cureTimeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cureTimeTitle == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      ImageView type = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root cast throws ClassCastException if the
      // view passed in is not a LinearLayout.
      return new HomeItemMyproject4Binding((LinearLayout) rootView, cureTime, cureTimeTitle, state,
          title, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
