/*
 * Binds the weight_dialog_losstips layout, rooted in a RelativeLayout, to nine required children,
 * one of which is a FlexboxLayout. Callers go through an inflate overload, which builds the tree
 * and calls bind. bind looks each id up in a fixed order and builds the instance only when every
 * lookup succeeded. A missing id ends binding with a NullPointerException naming it, so no
 * instance exists with a null field.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.flexbox.FlexboxLayout;
import com.hb.aldalin.R;

public final class WeightDialogLosstipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View empty;

  @NonNull
  public final CardView finish;

  @NonNull
  public final TextView finishText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView number;

  /**
   * Field names drop the underscores of the layout ids, so t1001 binds t_100_1 and t502 binds
   * t_50_2.
   */
  @NonNull
  public final TextView t1001;

  @NonNull
  public final TextView t1002;

  @NonNull
  public final TextView t501;

  /**
   * Unlike t501, t1001 and t1002, this one is a FlexboxLayout, not a TextView, so text setters are
   * not available on it.
   */
  @NonNull
  public final FlexboxLayout t502;

  /**
   * Called only by bind, after all nine lookups returned non-null views.
   */
  private WeightDialogLosstipsBinding(@NonNull RelativeLayout rootView, @NonNull View empty,
      @NonNull CardView finish, @NonNull TextView finishText, @NonNull ImageView image,
      @NonNull TextView number, @NonNull TextView t1001, @NonNull TextView t1002,
      @NonNull TextView t501, @NonNull FlexboxLayout t502) {
    this.rootView = rootView;
    this.empty = empty;
    this.finish = finish;
    this.finishText = finishText;
    this.image = image;
    this.number = number;
    this.t1001 = t1001;
    this.t1002 = t1002;
    this.t501 = t501;
    this.t502 = t502;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightDialogLosstipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightDialogLosstipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout params; the root is added to it by hand below
    // so that inflate still returns the root.
    View root = inflater.inflate(R.layout.weight_dialog_losstips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightDialogLosstipsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Because id is set before each lookup, breaking out leaves it on the lookup that failed.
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

      id = R.id.finish_text;
      TextView finishText = ViewBindings.findChildViewById(rootView, id);
      if (finishText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.t_100_1;
      TextView t1001 = ViewBindings.findChildViewById(rootView, id);
      if (t1001 == null) {
        break missingId;
      }

      id = R.id.t_100_2;
      TextView t1002 = ViewBindings.findChildViewById(rootView, id);
      if (t1002 == null) {
        break missingId;
      }

      id = R.id.t_50_1;
      TextView t501 = ViewBindings.findChildViewById(rootView, id);
      if (t501 == null) {
        break missingId;
      }

      id = R.id.t_50_2;
      // If the view at t_50_2 is not a FlexboxLayout, the assignment throws ClassCastException
      // instead of the missing-view exception.
      FlexboxLayout t502 = ViewBindings.findChildViewById(rootView, id);
      if (t502 == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root.
      return new WeightDialogLosstipsBinding((RelativeLayout) rootView, empty, finish, finishText,
          image, number, t1001, t1002, t501, t502);
    }
    // Converts the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
