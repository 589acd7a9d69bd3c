/*
 * Binds the record_item_alldevice layout to a title, a description and an image inside a
 * LinearLayout root. inflate builds the tree and calls bind. bind looks up description, image and
 * title in that order and throws NullPointerException naming the first one missing.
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

public final class RecordItemAlldeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  /**
   * The same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView title;

  private RecordItemAlldeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull ImageView image, @NonNull LinearLayout layout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.layout = layout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordItemAlldeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordItemAlldeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.record_item_alldevice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordItemAlldeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root cast sits between lookups. If description and image are present but the root is
      // not a LinearLayout, ClassCastException is thrown here, before title is checked.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RecordItemAlldeviceBinding((LinearLayout) rootView, description, image, layout,
          title);
    }
    // id holds whichever of description, image or title was tried last, which is the one found
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
