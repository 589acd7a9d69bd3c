/*
 * Binds the record_item_detail layout to six TextViews under a LinearLayout root. inflate builds
 * the tree and calls bind. bind looks each view up by ID and stops at the first one missing with a
 * NullPointerException naming it, so a returned binding always has all six.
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

public final class RecordItemDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView check;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView length;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView playback;

  @NonNull
  public final TextView time;

  private RecordItemDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView check,
      @NonNull TextView description, @NonNull TextView length, @NonNull TextView name,
      @NonNull TextView playback, @NonNull TextView time) {
    this.rootView = rootView;
    this.check = check;
    this.description = description;
    this.length = length;
    this.name = name;
    this.playback = playback;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.record_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order check, description, length, name, playback, time. Example: if only
   * name and time are missing, the walk stops at name, the message names name, and time is never
   * tried.
   */
  @NonNull
  public static RecordItemDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check;
      TextView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.length;
      TextView length = ViewBindings.findChildViewById(rootView, id);
      if (length == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.playback;
      TextView playback = ViewBindings.findChildViewById(rootView, id);
      if (playback == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all six views were found. The root cast comes last, so a root that is
      // not a LinearLayout throws ClassCastException rather than the missing-ID error.
      return new RecordItemDetailBinding((LinearLayout) rootView, check, description, length,
          name, playback, time);
    }
    // getResourceName turns the failed numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
