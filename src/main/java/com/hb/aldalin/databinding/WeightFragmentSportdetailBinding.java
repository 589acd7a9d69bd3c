/*
 * Keeps direct references to the thirteen views of the weight_fragment_sportdetail layout, among
 * them the image, the like toggle and its row, the amount and calorie texts and the
 * NumberKeyBoardView keypad. Both inflate methods end in bind, which looks each view up in the
 * order of its id name and stops at the first one absent. Only when every view is present is the
 * private constructor called, and the fields never change afterwards. getRoot returns the
 * LinearLayout root.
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
import com.hb.aldalin.widget.NumberKeyBoardView;

/**
 * Binds the views of weight_fragment_sportdetail. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class WeightFragmentSportdetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calorie;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView image;

  @NonNull
  public final NumberKeyBoardView keyboard;

  @NonNull
  public final ImageView like;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView typeSelect;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final LinearLayout view;

  private WeightFragmentSportdetailBinding(@NonNull LinearLayout rootView, @NonNull TextView calorie, @NonNull ImageView close, @NonNull ImageView delete, @NonNull ImageView image, @NonNull NumberKeyBoardView keyboard, @NonNull ImageView like, @NonNull LinearLayout likeLayout, @NonNull TextView num, @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView typeSelect, @NonNull TextView typeText, @NonNull LinearLayout view) {
    this.rootView = rootView;
    this.calorie = calorie;
    this.close = close;
    this.delete = delete;
    this.image = image;
    this.keyboard = keyboard;
    this.like = like;
    this.likeLayout = likeLayout;
    this.num = num;
    this.text1 = text1;
    this.text2 = text2;
    this.typeSelect = typeSelect;
    this.typeText = typeText;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightFragmentSportdetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: layout_ attributes of the root are not applied and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightFragmentSportdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens next with addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.weight_fragment_sportdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightFragmentSportdetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so the break leaves id on the first missing view; if
    // calorie through image are found but keyboard is not, the message names keyboard.
    missingId: {
      id = R.id.calorie;
      // findChildViewById searches rootView's descendants only; a root that is not a ViewGroup
      // fails on the very first lookup, calorie.
      TextView calorie = ViewBindings.findChildViewById(rootView, id);
      if (calorie == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.keyboard;
      // The custom keypad is looked up like the others; a layout whose view with this id has a
      // different class fails with a ClassCastException rather than the missing-view error.
      NumberKeyBoardView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.likeLayout;
      LinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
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

      id = R.id.typeSelect;
      TextView typeSelect = ViewBindings.findChildViewById(rootView, id);
      if (typeSelect == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast of rootView comes after all thirteen lookups, so a root that is not a
      // LinearLayout throws a ClassCastException here.
      return new WeightFragmentSportdetailBinding((LinearLayout) rootView, calorie, close, delete, image, keyboard, like, likeLayout, num, text1, text2, typeSelect, typeText, view);
    }
    // getResourceName returns the full resource name of the missing id, which the exception
    // message carries, e.g. one ending in id/likeLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
