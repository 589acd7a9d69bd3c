/*
 * Holds the nine child views of widget_item_lefttabview, found by id under a LinearLayout root:
 * three image views, a RecyclerView and five text views. Both inflate overloads inflate the layout
 * and hand the root to bind, which looks the views up in a fixed order and either returns the
 * holder or throws naming the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.aldalin.R;

/**
 * Binds the views of widget_item_lefttabview. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class WidgetItemLefttabviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView isSelect;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView type;

  private WidgetItemLefttabviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull ImageView isSelect, @NonNull RecyclerView list, @NonNull TextView text, @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView title, @NonNull ImageView type) {
    this.rootView = rootView;
    this.image = image;
    this.isSelect = isSelect;
    this.list = list;
    this.text = text;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemLefttabviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams at inflation, so its own layout_width and
    // layout_height are dropped until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemLefttabviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but without attaching means the returned view is the layout root,
    // which bind needs; if attachToParent is set, the root is added to parent just after.
    View root = inflater.inflate(R.layout.widget_item_lefttabview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemLefttabviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break leaves id at the view that was
    // missing. Example: if image is found but isSelect is not, the exception names isSelect, and
    // later ids such as list are never tried.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.isSelect;
      ImageView isSelect = ViewBindings.findChildViewById(rootView, id);
      if (isSelect == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      ImageView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a layout whose root is not a
      // LinearLayout fails here with ClassCastException rather than with the missing-view error.
      return new WidgetItemLefttabviewBinding((LinearLayout) rootView, image, isSelect, list, text, text1, text2, text3, title, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
