/*
 * Binds the weight_dialog_input layout, whose root is a CardView, to seven required children. The
 * inflate overloads create the tree and hand it to bind, which resolves each id in sequence and
 * builds the binding only if all are present. Otherwise it throws a NullPointerException carrying
 * the resource name of the first missing id.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.hb.aldalin.R;

public final class WeightDialogInputBinding implements ViewBinding {
  /**
   * The root is itself a CardView, separate from the finish CardView found by id in bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bmi;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CardView finish;

  @NonNull
  public final TextView height;

  @NonNull
  public final TextView job;

  @NonNull
  public final TextView target;

  @NonNull
  public final TextView weight;

  /**
   * Private, so bind is the only place instances are created, and every field is known to be
   * non-null.
   */
  private WeightDialogInputBinding(@NonNull CardView rootView, @NonNull TextView bmi,
      @NonNull ImageView close, @NonNull CardView finish, @NonNull TextView height,
      @NonNull TextView job, @NonNull TextView target, @NonNull TextView weight) {
    this.rootView = rootView;
    this.bmi = bmi;
    this.close = close;
    this.finish = finish;
    this.height = height;
    this.job = job;
    this.target = target;
    this.weight = weight;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root; the optional parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.weight_dialog_input, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightDialogInputBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup overwrites id first, so a break leaves id on the view that was not found.
    missingId: {
      id = R.id.bmi;
      TextView bmi = ViewBindings.findChildViewById(rootView, id);
      if (bmi == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.finish;
      CardView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.job;
      TextView job = ViewBindings.findChildViewById(rootView, id);
      if (job == null) {
        break missingId;
      }

      id = R.id.target;
      TextView target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root throws ClassCastException
      // even though every child was found.
      return new WeightDialogInputBinding((CardView) rootView, bmi, close, finish, height, job,
          target, weight);
    }
    // Reached only after a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
