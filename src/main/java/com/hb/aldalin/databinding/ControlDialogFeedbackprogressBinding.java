/*
 * Binds the views of the control_dialog_feedbackprogress layout, whose root is a CardView, to
 * typed final fields so callers reach each child without their own id lookups. Both inflate
 * methods end in bind, and a tree inflated elsewhere can be passed to bind directly. bind looks up
 * eighteen children in a fixed order and builds the object only when all of them are present;
 * otherwise it throws. After construction the object holds only these references and never changes
 * them.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.hb.aldalin.R;
import com.hb.aldalin.widget.ToggleButton;

public final class ControlDialogFeedbackprogressBinding implements ViewBinding {
  /**
   * Same object as llRoot; it is private because ViewBinding exposes the root through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout sectionOne;

  @NonNull
  public final RelativeLayout sectionTwo;

  @NonNull
  public final RelativeLayout sectionThree;

  /**
   * Typed as plain View, so bind needs no cast here and accepts any view class that carries this
   * id.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  /**
   * Not found by id: bind casts the root itself into this field.
   */
  @NonNull
  public final CardView llRoot;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  /**
   * The project's own ToggleButton from com.hb.aldalin.widget, not the platform one; the cast in
   * bind fails with ClassCastException if the layout places another class under this id.
   */
  @NonNull
  public final ToggleButton toggleOne;

  @NonNull
  public final ToggleButton toggleTwo;

  @NonNull
  public final ToggleButton toggleThree;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView top;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final LinearLayout view2;

  @NonNull
  public final LinearLayout view3;

  private ControlDialogFeedbackprogressBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout sectionOne, @NonNull RelativeLayout sectionTwo,
      @NonNull RelativeLayout sectionThree, @NonNull View dividerOne, @NonNull View dividerTwo,
      @NonNull CardView llRoot, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
      @NonNull ToggleButton toggleOne, @NonNull ToggleButton toggleTwo,
      @NonNull ToggleButton toggleThree, @NonNull TextView title, @NonNull TextView text,
      @NonNull ImageView top, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull LinearLayout view1, @NonNull LinearLayout view2, @NonNull LinearLayout view3) {
    this.rootView = rootView;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.llRoot = llRoot;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.toggleOne = toggleOne;
    this.toggleTwo = toggleTwo;
    this.toggleThree = toggleThree;
    this.title = title;
    this.text = text;
    this.top = top;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, so the root's XML size
   * attributes are dropped until the caller attaches it to a container.
   */
  @NonNull
  public static ControlDialogFeedbackprogressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only so it can build the root's layout params, and attach is
   * always false; attaching by hand afterwards keeps the inflated root as the value passed to
   * bind, because an attaching inflate would return parent instead.
   */
  @NonNull
  public static ControlDialogFeedbackprogressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.control_dialog_feedbackprogress, parent, false);
    // Precondition: attachToParent set to true needs a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlDialogFeedbackprogressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so when several views are absent only the earliest one is named
    // and the later ones are never searched.
    missingId: {
      id = R.id.sectionOne;
      // A child with this id but another type throws ClassCastException here rather than being
      // reported as missing.
      RelativeLayout sectionOne = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.sectionTwo;
      RelativeLayout sectionTwo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.sectionThree;
      RelativeLayout sectionThree = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.dividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.dividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, never rootView itself, so the root is
      // taken by cast, which throws ClassCastException when the root is not a CardView.
      CardView llRoot = (CardView) rootView;

      id = R.id.icon_one;
      ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_two;
      ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.toggle_one;
      ToggleButton toggleOne = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (toggleOne == null) {
        break missingId;
      }

      id = R.id.toggle_two;
      ToggleButton toggleTwo = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (toggleTwo == null) {
        break missingId;
      }

      id = R.id.toggle_three;
      ToggleButton toggleThree = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (toggleThree == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.view1;
      LinearLayout view1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      LinearLayout view2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      LinearLayout view3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      return new ControlDialogFeedbackprogressBinding((CardView) rootView, sectionOne, sectionTwo,
          sectionThree, dividerOne, dividerTwo, llRoot, iconOne, iconTwo, toggleOne, toggleTwo,
          toggleThree, title, text, top, tvCancel, tvConfirm, view1, view2, view3);
    }
    // Example: with every view present except dividerTwo, the break leaves id at R.id.dividerTwo,
    // getResourceName turns it into a name of the form package:id/dividerTwo, and that name is
    // appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
