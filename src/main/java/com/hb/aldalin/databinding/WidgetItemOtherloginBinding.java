/*
 * Wraps widget_item_otherlogin, whose LinearLayout root holds two image views, image and
 * imageBackground. The inflate overloads create the layout and pass its root to bind, which
 * resolves both ids in turn and builds the holder, or throws if either is absent.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.aldalin.R;

/**
 * Binds the views of widget_item_otherlogin. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class WidgetItemOtherloginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageBackground;

  private WidgetItemOtherloginBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull ImageView imageBackground) {
    this.rootView = rootView;
    this.image = image;
    this.imageBackground = imageBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemOtherloginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attaching; the root comes
    // back free-standing for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemOtherloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_item_otherlogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemOtherloginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only when image was found; if this lookup fails, id now holds imageBackground, and
      // that is the name reported below.
      id = R.id.imageBackground;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      return new WidgetItemOtherloginBinding((LinearLayout) rootView, image, imageBackground);
    }
    // getResourceName turns the int id into its package-qualified name in package:id/entry form,
    // which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
