/*
 * Holds typed references to the home_item_train layout, whose root is a CardView containing an
 * ImageView, two description TextViews, a LinearLayout and a title TextView. bind uses the root
 * itself as the cardView field and resolves the other five children by id, throwing with the first
 * missing id's name.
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
import androidx.cardview.widget.CardView;

import com.hb.aldalin.R;

public final class HomeItemTrainBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView background;

  /**
   * Same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView description1;

  @NonNull
  public final LinearLayout start;

  @NonNull
  public final TextView title;

  private HomeItemTrainBinding(@NonNull CardView rootView, @NonNull ImageView background,
      @NonNull CardView cardView, @NonNull TextView description, @NonNull TextView description1,
      @NonNull LinearLayout start, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.cardView = cardView;
    this.description = description;
    this.description1 = description1;
    this.start = start;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemTrainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. Inflation itself never attaches, so bind
   * always receives the layout root.
   */
  @NonNull
  public static HomeItemTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_item_train, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemTrainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // On any break, id names the lookup that failed. For example, a tree lacking both description1
    // and start reports description1.
    missingId: {
      id = R.id.background;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // cardView is the root itself, taken by a cast rather than a lookup, so it needs no null
      // check. The cast runs only after background is found, so a missing background is reported
      // before a wrong root class.
      CardView cardView = (CardView) rootView;

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description1;
      TextView description1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.start;
      LinearLayout start = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new HomeItemTrainBinding((CardView) rootView, background, cardView, description,
          description1, start, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
