/*
 * Binds the weight_dialog_healthreport layout, whose root is a RelativeLayout, to four required
 * children. Either inflate overload builds the tree and calls bind. bind looks each id up in order
 * and builds the instance only if none is null; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.hb.aldalin.R;

public final class WeightDialogHealthreportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View with no narrower type, so bind accepts any view class at this id.
   */
  @NonNull
  public final View empty;

  @NonNull
  public final CardView finish;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView nextTime;

  private WeightDialogHealthreportBinding(@NonNull RelativeLayout rootView, @NonNull View empty,
      @NonNull CardView finish, @NonNull ImageView image, @NonNull CardView nextTime) {
    // The fields are final and set only here, so an instance keeps the references it was bound
    // with.
    this.rootView = rootView;
    this.empty = empty;
    this.finish = finish;
    this.image = image;
    this.nextTime = nextTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightDialogHealthreportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightDialogHealthreportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attachment is done by hand below so that bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.weight_dialog_healthreport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightDialogHealthreportBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is assigned before, not after, each search, so it always reflects the most recent lookup
    // when the block is left.
    missingId: {
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.finish;
      CardView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.next_time;
      CardView nextTime = ViewBindings.findChildViewById(rootView, id);
      if (nextTime == null) {
        break missingId;
      }

      // A layout whose root is not a RelativeLayout throws ClassCastException here.
      return new WeightDialogHealthreportBinding((RelativeLayout) rootView, empty, finish, image,
          nextTime);
    }
    // Resource name of the id whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
