/*
 * Wraps widget_item_selection, a LinearLayout root with two text views, line and text. inflate
 * creates the layout and passes its root to bind, which resolves line and then text and builds the
 * holder, throwing if either is missing.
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
 * Binds the views of widget_item_selection. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class WidgetItemSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView text;

  private WidgetItemSelectionBinding(@NonNull LinearLayout rootView, @NonNull TextView line, @NonNull TextView text) {
    this.rootView = rootView;
    this.line = line;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the returned root is detached and has no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created against parent without being attached, so bind always gets the layout's
    // own root view.
    View root = inflater.inflate(R.layout.widget_item_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // line is tried first, so if both views are absent the error names line.
      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new WidgetItemSelectionBinding((LinearLayout) rootView, line, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message reports the failing id as a package-qualified resource name, not as its int
    // value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
