/*
 * Binds the home_fragment_second layout, whose root must be a ConstraintLayout, to three typed
 * child references. inflate produces the tree, bind checks that each required ID exists beneath
 * the root and builds the holder, and getRoot exposes the root so it can be attached.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hb.aldalin.R;

public final class HomeFragmentSecondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circlePicture;

  @NonNull
  public final TextView second;

  @NonNull
  public final TextView state;

  private HomeFragmentSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView circlePicture, @NonNull TextView second, @NonNull TextView state) {
    this.rootView = rootView;
    this.circlePicture = circlePicture;
    this.second = second;
    this.state = state;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from parent here. Attaching is left to the next step, so bind
    // receives this layout's root and not the parent.
    View root = inflater.inflate(R.layout.home_fragment_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentSecondBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ID is circle_picture while the field is circlePicture, so search for the
      // underscored form when editing the layout.
      id = R.id.circle_picture;
      ImageView circlePicture = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (circlePicture == null) {
        break missingId;
      }

      id = R.id.second;
      TextView second = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      return new HomeFragmentSecondBinding((ConstraintLayout) rootView, circlePicture, second,
          state);
    }
    // id still holds the first ID, in the order circle_picture, second, state, that was not found,
    // so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
