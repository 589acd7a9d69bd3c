/*
 * Binds the views of the control_dialog_inflationprogress layout, a CardView root with four
 * sections, four toggles, three dividers and three icons, to typed final fields. Either inflate
 * method produces the tree and hands its root to bind, which resolves nineteen children in a fixed
 * order and constructs the object only if all are found. Any absent child ends in an exception
 * instead. The resulting object keeps only these references, set once in the private constructor.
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

public final class ControlDialogInflationprogressBinding implements ViewBinding {
  /**
   * Private twin of llRoot; ViewBinding callers read it through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout sectionOne;

  @NonNull
  public final RelativeLayout sectionTwo;

  @NonNull
  public final RelativeLayout sectionThree;

  @NonNull
  public final RelativeLayout sectionFour;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  /**
   * Plain View like the other dividers, so bind accepts any view class for it without a cast.
   */
  @NonNull
  public final View dividerThree;

  /**
   * A LinearLayout looked up among the descendants, unlike llRoot, which is the root itself.
   */
  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final CardView llRoot;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ToggleButton toggleOne;

  @NonNull
  public final ToggleButton toggleTwo;

  @NonNull
  public final ToggleButton toggleThree;

  /**
   * Uses the project's own com.hb.aldalin.widget.ToggleButton, as the other toggles do; a platform
   * ToggleButton under this id fails the cast in bind.
   */
  @NonNull
  public final ToggleButton toggleFour;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView top;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Reachable only through bind, which passes the same root twice, as rootView and as llRoot.
   */
  private ControlDialogInflationprogressBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout sectionOne, @NonNull RelativeLayout sectionTwo,
      @NonNull RelativeLayout sectionThree, @NonNull RelativeLayout sectionFour,
      @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull View dividerThree,
      @NonNull LinearLayout llBottom, @NonNull CardView llRoot, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ToggleButton toggleOne,
      @NonNull ToggleButton toggleTwo, @NonNull ToggleButton toggleThree,
      @NonNull ToggleButton toggleFour, @NonNull TextView text, @NonNull ImageView top,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.llBottom = llBottom;
    this.llRoot = llRoot;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.toggleOne = toggleOne;
    this.toggleTwo = toggleTwo;
    this.toggleThree = toggleThree;
    this.toggleFour = toggleFour;
    this.text = text;
    this.top = top;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Returns the CardView that bind received, the same reference as llRoot.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Leaves the root unattached and without parent layout params; the caller decides where it goes.
   */
  @NonNull
  public static ControlDialogInflationprogressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false even when attachToParent is true, so the inflater returns the new
   * root rather than parent, and bind always searches the layout's own tree.
   */
  @NonNull
  public static ControlDialogInflationprogressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.control_dialog_inflationprogress, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view tree inflated elsewhere; the tree must have a CardView root and hold all
   * nineteen ids below that root.
   */
  @NonNull
  public static ControlDialogInflationprogressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id assignment comes before its lookup so that a break carries the failing id out of the
    // block; for example, if sectionFour and toggleFour are both absent, the block is left at
    // sectionFour and toggleFour is never looked up.
    missingId: {
      id = R.id.sectionOne;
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

      id = R.id.sectionFour;
      RelativeLayout sectionFour = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = R.id.dividerOne;
      // No cast here: the divider fields are plain View, so the only way this step can fail is
      // absence.
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.dividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.dividerThree;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // The root needs no lookup, since findChildViewById never matches rootView itself; the cast
      // throws ClassCastException if the root is not a CardView.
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

      id = R.id.icon_three;
      ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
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

      id = R.id.toggle_four;
      ToggleButton toggleFour = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (toggleFour == null) {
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

      // Only reached after all nineteen lookups have returned a view; the root is cast again for
      // the rootView parameter.
      return new ControlDialogInflationprogressBinding((CardView) rootView, sectionOne, sectionTwo,
          sectionThree, sectionFour, dividerOne, dividerTwo, dividerThree, llBottom, llRoot,
          iconOne, iconTwo, iconThree, toggleOne, toggleTwo, toggleThree, toggleFour, text, top,
          tvCancel, tvConfirm);
    }
    // getResourceName renders the id as package:type/entry, so the message names the layout id,
    // for example ending in id/tvConfirm when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
