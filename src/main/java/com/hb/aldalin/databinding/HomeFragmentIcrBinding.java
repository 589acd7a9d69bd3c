/*
 * Binds home_fragment_icr's ten child views to typed final fields under a LinearLayout root: two
 * ConstraintLayouts, two ImageViews, two EditTexts, a MaterialToolbar and three TextViews. Both
 * inflate overloads end in bind, which finds each child by id in a fixed order and throws on the
 * first one that is absent. Otherwise it passes all ten to the private constructor, and getRoot
 * then returns the root.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

public final class HomeFragmentIcrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout back;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ConstraintLayout front;

  @NonNull
  public final ImageView frontImage;

  /**
   * A public EditText named id. bind cannot use that name for its local, because its int id
   * already holds the current resource id, so the view is kept there as idText until the
   * constructor stores it here.
   */
  @NonNull
  public final EditText id;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView tips1;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView upload;

  /**
   * Inside this constructor the parameter id is the EditText and shadows the field, so this.id =
   * id stores the view. The front and back views share types, so swapping them in bind's call
   * would still compile.
   */
  private HomeFragmentIcrBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout back,
      @NonNull ImageView backImage, @NonNull ConstraintLayout front, @NonNull ImageView frontImage,
      @NonNull EditText id, @NonNull EditText name, @NonNull TextView tips1,
      @NonNull TextView title, @NonNull MaterialToolbar toolbar, @NonNull TextView upload) {
    this.rootView = rootView;
    this.back = back;
    this.backImage = backImage;
    this.front = front;
    this.frontImage = frontImage;
    this.id = id;
    this.name = name;
    this.tips1 = tips1;
    this.title = title;
    this.toolbar = toolbar;
    this.upload = upload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentIcrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentIcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached below, and only on request, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.home_fragment_icr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentIcrBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.back;
      ConstraintLayout back = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_image;
      ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.front;
      ConstraintLayout front = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (front == null) {
        break missingId;
      }

      id = R.id.front_image;
      ImageView frontImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (frontImage == null) {
        break missingId;
      }

      // Until the next assignment, id holds R.id.id, the resource for the EditText; the local is
      // named idText so it does not clash with this int.
      id = R.id.id;
      EditText idText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tips1;
      TextView tips1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tips1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upload;
      TextView upload = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; casting the root to LinearLayout throws
      // ClassCastException if the layout's root is of another type.
      return new HomeFragmentIcrBinding((LinearLayout) rootView, back, backImage, front, frontImage,
          idText, name, tips1, title, toolbar, upload);
    }
    // id still names the first missing view in lookup order; for example, if back is absent, the
    // other nine are never searched and back is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
