/*
 * Gives typed access to the views of the home_dialog_inflation_set layout, whose root is a
 * LinearLayout holding ImageViews, TextViews, a nested LinearLayout and a SeekBar. inflate builds
 * the tree and passes its root to bind. bind looks up ten children by ID, takes llRoot from the
 * root itself, and only then constructs the instance, so every field is non-null.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hb.aldalin.R;

public final class HomeDialogInflationSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout changeUnit;

  @NonNull
  public final TextView inflation;

  /**
   * Refers to the same object as rootView, because bind assigns the root to it rather than
   * searching for a child.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ImageView midCircle;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView unit;

  @NonNull
  public final ImageView unitImage;

  /**
   * Receives the root twice, as rootView and as llRoot. It is private, so only bind can create an
   * instance.
   */
  private HomeDialogInflationSetBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
      @NonNull TextView cancel, @NonNull LinearLayout changeUnit, @NonNull TextView inflation,
      @NonNull LinearLayout llRoot, @NonNull ImageView midCircle, @NonNull ImageView minus,
      @NonNull SeekBar seekBar, @NonNull TextView text, @NonNull TextView unit,
      @NonNull ImageView unitImage) {
    this.rootView = rootView;
    this.add = add;
    this.cancel = cancel;
    this.changeUnit = changeUnit;
    this.inflation = inflation;
    this.llRoot = llRoot;
    this.midCircle = midCircle;
    this.minus = minus;
    this.seekBar = seekBar;
    this.text = text;
    this.unit = unit;
    this.unitImage = unitImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDialogInflationSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the inflater returns the root itself; parent, if non-null, still
   * supplies layout params. parent must be non-null when attachToParent is true, because addView
   * is called on it.
   */
  @NonNull
  public static HomeDialogInflationSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_dialog_inflation_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDialogInflationSetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A null lookup breaks out past the return, with id still holding the failed ID. For instance,
    // if add and cancel exist but change_unit does not, the exception names change_unit.
    missingId: {
      id = R.id.add;
      ImageView add = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.change_unit;
      LinearLayout changeUnit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (changeUnit == null) {
        break missingId;
      }

      id = R.id.inflation;
      TextView inflation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inflation == null) {
        break missingId;
      }

      // The root is used directly, with no lookup and no null check, so llRoot can never cause the
      // missing-view exception. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.mid_circle;
      ImageView midCircle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (midCircle == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageView minus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // This resource name is seekBar, unlike the underscore style of the other IDs, so the layout
      // must declare exactly that ID for the lookup to succeed.
      SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.unit_image;
      ImageView unitImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (unitImage == null) {
        break missingId;
      }

      return new HomeDialogInflationSetBinding((LinearLayout) rootView, add, cancel, changeUnit,
          inflation, llRoot, midCircle, minus, seekBar, text, unit, unitImage);
    }
    // getResourceName turns the failed numeric ID into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
