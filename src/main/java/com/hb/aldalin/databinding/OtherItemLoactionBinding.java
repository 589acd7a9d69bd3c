/*
 * Exposes the other_item_loaction layout's LinearLayout root and its one TextView, left. Both
 * inflate overloads pass the inflated root to bind. bind looks up left and throws with its
 * resource name if it is absent. Otherwise bind wraps the root and left.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.aldalin.R;

/**
 * Binds the views of other_item_loaction. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class OtherItemLoactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView left;

  private OtherItemLoactionBinding(@NonNull LinearLayout rootView, @NonNull TextView left) {
    this.rootView = rootView;
    this.left = left;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherItemLoactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherItemLoactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams, so attachToParent set to true requires a non-null
    // parent for the addView that follows.
    View root = inflater.inflate(R.layout.other_item_loaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherItemLoactionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left;
      TextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other class throws ClassCastException here, after
      // left has been found.
      return new OtherItemLoactionBinding((LinearLayout) rootView, left);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
