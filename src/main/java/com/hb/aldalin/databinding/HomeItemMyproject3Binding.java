/*
 * Holds typed references to the views of the home_item_myproject3 layout, a LinearLayout root with
 * twelve id-tagged children, among them a SwipeRevealLayout and a CardView. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up each child by id, casts
 * it to its widget type and passes all of them to the private constructor. Callers then reach the
 * children through the public final fields and the root through getRoot. Each binding wraps
 * exactly one inflated tree, and instances share no state.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.hb.aldalin.R;

public final class HomeItemMyproject3Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView disease;

  @NonNull
  public final SwipeRevealLayout dragLayout;

  @NonNull
  public final TextView edit;

  @NonNull
  public final ImageView isSelect;

  @NonNull
  public final TextView length;

  @NonNull
  public final CardView redPoint;

  @NonNull
  public final FrameLayout select;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Private so that bind is the only way in; by the time it runs, every argument has been checked
   * non-null.
   */
  private HomeItemMyproject3Binding(@NonNull LinearLayout rootView, @NonNull ImageView cover,
      @NonNull TextView delete, @NonNull TextView disease, @NonNull SwipeRevealLayout dragLayout,
      @NonNull TextView edit, @NonNull ImageView isSelect, @NonNull TextView length,
      @NonNull CardView redPoint, @NonNull FrameLayout select, @NonNull TextView state,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.delete = delete;
    this.disease = disease;
    this.dragLayout = dragLayout;
    this.edit = edit;
    this.isSelect = isSelect;
    this.length = length;
    this.redPoint = redPoint;
    this.select = select;
    this.state = state;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout parameters from, so the root's
   * layout_ attributes are not applied until the view is placed somewhere.
   */
  @NonNull
  public static HomeItemMyproject3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemMyproject3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, which is
    // the view bind needs; the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.home_item_myproject3, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemMyproject3Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // names that lookup.
    missingId: {
      // id is set before each lookup so that, on a break, it holds the view that was not found.
      // Lookups run in this fixed order, so if both delete and title are absent the message names
      // delete.
      id = R.id.cover;
      ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.disease;
      TextView disease = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (disease == null) {
        break missingId;
      }

      id = R.id.drag_layout;
      // A view with this id that is not a SwipeRevealLayout fails here with ClassCastException,
      // not with the missing-view message.
      SwipeRevealLayout dragLayout = (SwipeRevealLayout) ViewBindings.findChildViewById(rootView, id);
      if (dragLayout == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.is_select;
      ImageView isSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (isSelect == null) {
        break missingId;
      }

      id = R.id.length;
      TextView length = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (length == null) {
        break missingId;
      }

      id = R.id.red_point;
      CardView redPoint = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.select;
      FrameLayout select = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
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

      // Casting the root throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new HomeItemMyproject3Binding((LinearLayout) rootView, cover, delete, disease,
          dragLayout, edit, isSelect, length, redPoint, select, state, time, title);
    }
    // getResourceName returns the package:type/entry form, so a missing cover yields a message
    // ending in ":id/cover".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
