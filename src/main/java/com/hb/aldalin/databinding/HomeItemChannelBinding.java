/*
 * Binds the home_item_channel layout: a LinearLayout root with two ImageViews, delete and plus,
 * and one TextView, text. inflate passes the inflated root to bind, which requires all three
 * children and builds the binding only once each is found. Otherwise it throws
 * NullPointerException with the missing id's name.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.aldalin.R;

/**
 * Binds the views of home_item_channel. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeItemChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final TextView text;

  private HomeItemChannelBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete, @NonNull ImageView plus, @NonNull TextView text) {
    this.rootView = rootView;
    this.delete = delete;
    this.plus = plus;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not applied. Use the three-argument form
    // with the target container when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root. Attaching, if
    // requested, follows separately.
    View root = inflater.inflate(R.layout.home_item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order delete, plus, text, and the first absent one is the one reported.
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // This cast ties bind to layouts whose root is a LinearLayout.
      return new HomeItemChannelBinding((LinearLayout) rootView, delete, plus, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
