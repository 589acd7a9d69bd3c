/*
 * Gives typed access to the six child views of home_item_coachdetail: five TextViews and one
 * ImageView under a LinearLayout root. inflate loads the layout and delegates to bind. bind looks
 * up bindDate, button, hospitalName, image, name and right in that order and constructs the
 * binding only after all six are found. The first missing one aborts with a NullPointerException
 * carrying its resource name.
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
 * Binds the views of home_item_coachdetail. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeItemCoachdetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindDate;

  /**
   * Typed as TextView, so it offers TextView methods such as setText. This binding attaches no
   * click handling.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final TextView hospitalName;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView right;

  /**
   * Private and called only from bind. Parameter order matches the lookup order, and the several
   * same-typed TextViews would swap silently if reordered.
   */
  private HomeItemCoachdetailBinding(@NonNull LinearLayout rootView, @NonNull TextView bindDate, @NonNull TextView button, @NonNull TextView hospitalName, @NonNull ImageView image, @NonNull TextView name, @NonNull TextView right) {
    this.rootView = rootView;
    this.bindDate = bindDate;
    this.button = button;
    this.hospitalName = hospitalName;
    this.image = image;
    this.name = name;
    this.right = right;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemCoachdetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. The result is a detached root without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemCoachdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root instead of parent, which is what bind casts.
    View root = inflater.inflate(R.layout.home_item_coachdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemCoachdetailBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup means the error path below always reports the lookup that
    // failed.
    missingId: {
      id = R.id.bindDate;
      TextView bindDate = ViewBindings.findChildViewById(rootView, id);
      if (bindDate == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.hospitalName;
      TextView hospitalName = ViewBindings.findChildViewById(rootView, id);
      if (hospitalName == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      return new HomeItemCoachdetailBinding((LinearLayout) rootView, bindDate, button, hospitalName, image, name, right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
