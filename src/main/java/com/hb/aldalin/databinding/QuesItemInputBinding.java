/*
 * Binds the questionnaire input item layout: a LinearLayout root holding an EditText, an
 * ImageView, a RadioGroup and two TextViews. inflate builds R.layout.ques_item_input and calls
 * bind, which finds each child in a fixed order. bind stops at the first missing ID and throws
 * with its resource name, so a returned binding never holds null.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hb.aldalin.R;

public final class QuesItemInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Requires the layout to provide all of edit, image, radio, title and view, even if only some of
   * them are shown for a given item.
   */
  @NonNull
  public final EditText edit;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RadioGroup radio;

  @NonNull
  public final TextView title;

  /**
   * Named view but typed TextView, so the element with this ID must be a TextView or subclass.
   */
  @NonNull
  public final TextView view;

  private QuesItemInputBinding(@NonNull LinearLayout rootView, @NonNull EditText edit,
      @NonNull ImageView image, @NonNull RadioGroup radio, @NonNull TextView title,
      @NonNull TextView view) {
    this.rootView = rootView;
    this.edit = edit;
    this.image = image;
    this.radio = radio;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuesItemInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuesItemInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ques_item_input, parent, false);
    if (attachToParent) {
      // addView requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuesItemInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit;
      EditText edit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.radio;
      // The RadioGroup is the group container, not a single button, so a RadioButton with this ID
      // would fail the cast.
      RadioGroup radio = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      TextView view = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found.
      return new QuesItemInputBinding((LinearLayout) rootView, edit, image, radio, title, view);
    }
    // id holds whichever of the five lookups broke out, and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
