/*
 * Holds typed references to the home_item_stream layout, a RelativeLayout root with ten id-tagged
 * children: a CardView, two LinearLayouts, a FlexboxLayout, an ImageView and five TextViews.
 * Either inflate overload builds the tree and passes its root to bind, which resolves each child
 * by id in field order. Only when all ten are present does it construct the binding; otherwise it
 * throws naming the first absent id. Callers use the public fields and getRoot, and each binding
 * wraps one inflated tree.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.flexbox.FlexboxLayout;
import com.hb.aldalin.R;

public final class HomeItemStreamBinding implements ViewBinding {
  /**
   * Returned by getRoot, which narrows the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout info;

  /**
   * A container from the Flexbox library, typed so callers can use its flexbox-specific methods.
   */
  @NonNull
  public final FlexboxLayout label;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  private HomeItemStreamBinding(@NonNull RelativeLayout rootView, @NonNull CardView card,
      @NonNull TextView confirm, @NonNull ImageView image, @NonNull LinearLayout info,
      @NonNull FlexboxLayout label, @NonNull LinearLayout layout, @NonNull TextView state,
      @NonNull TextView time, @NonNull TextView title, @NonNull TextView type) {
    this.rootView = rootView;
    this.card = card;
    this.confirm = confirm;
    this.image = image;
    this.info = info;
    this.label = label;
    this.layout = layout;
    this.state = state;
    this.time = time;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes are not turned into layout parameters, so the
   * caller must supply them if it adds the view later.
   */
  @NonNull
  public static HomeItemStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here so inflate returns the RelativeLayout root itself rather than the parent;
    // attaching happens below only on request.
    View root = inflater.inflate(R.layout.home_item_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemStreamBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Ten lookups run in this order, and the first null breaks out with id set to it. For example,
    // with card present and confirm absent, the message names confirm.
    missingId: {
      id = R.id.card;
      CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.label;
      // The cast needs the view with this id to be a FlexboxLayout or a subclass of it.
      FlexboxLayout label = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new HomeItemStreamBinding((RelativeLayout) rootView, card, confirm, image, info, label,
          layout, state, time, title, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
