/*
 * Binds the control_fragment_currentset layout, a LinearLayout root, to typed final fields for its
 * twenty-one looked-up children, plus the root itself as llRoot. Both inflate methods route the
 * new root into bind, and bind can also take a tree inflated elsewhere. bind resolves the children
 * in field order and constructs the object only when every one exists; otherwise it throws, naming
 * the first absent id. Two fields use the project's PlusMinusView widget and two use
 * MaterialCardView; the rest are platform views.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.PlusMinusView;

public final class ControlFragmentCurrentsetBinding implements ViewBinding {
  /**
   * Same LinearLayout as llRoot; getRoot exposes it under the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView a1Widget;

  @NonNull
  public final MaterialCardView a2Widget;

  @NonNull
  public final TextView channel;

  @NonNull
  public final TextView channelText;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final TextView frequency;

  @NonNull
  public final ImageView frequencyImage;

  @NonNull
  public final TextView frequencyText;

  /**
   * Custom widget from com.hb.aldalin.widget; the cast in bind fails if the layout uses another
   * class under left_set.
   */
  @NonNull
  public final PlusMinusView leftSet;

  /**
   * Filled by casting the root, not by id lookup, so it never triggers the missing-view exception.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView previous;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView progressTips;

  @NonNull
  public final ImageView reset1;

  @NonNull
  public final ImageView reset2;

  @NonNull
  public final TextView resetAll;

  @NonNull
  public final PlusMinusView rightSet;

  @NonNull
  public final TextView width;

  @NonNull
  public final TextView widthText;

  /**
   * Private, so bind is the only way to get an instance, and every field is set from a successful
   * lookup or from the root cast.
   */
  private ControlFragmentCurrentsetBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView a1Widget, @NonNull MaterialCardView a2Widget,
      @NonNull TextView channel, @NonNull TextView channelText, @NonNull LinearLayout details,
      @NonNull TextView frequency, @NonNull ImageView frequencyImage,
      @NonNull TextView frequencyText, @NonNull PlusMinusView leftSet,
      @NonNull LinearLayout llRoot, @NonNull TextView next, @NonNull TextView previous,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout progressBarLayout,
      @NonNull TextView progressText, @NonNull TextView progressTips, @NonNull ImageView reset1,
      @NonNull ImageView reset2, @NonNull TextView resetAll, @NonNull PlusMinusView rightSet,
      @NonNull TextView width, @NonNull TextView widthText) {
    this.rootView = rootView;
    this.a1Widget = a1Widget;
    this.a2Widget = a2Widget;
    this.channel = channel;
    this.channelText = channelText;
    this.details = details;
    this.frequency = frequency;
    this.frequencyImage = frequencyImage;
    this.frequencyText = frequencyText;
    this.leftSet = leftSet;
    this.llRoot = llRoot;
    this.next = next;
    this.previous = previous;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.progressText = progressText;
    this.progressTips = progressTips;
    this.reset1 = reset1;
    this.reset2 = reset2;
    this.resetAll = resetAll;
    this.rightSet = rightSet;
    this.width = width;
    this.widthText = widthText;
  }

  /**
   * Returns the LinearLayout root, unlike the dialog bindings in this package, whose roots are
   * CardViews.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated without a parent, the root gets no layout params from the XML; adding it to a
   * container later gives it that container's defaults unless the caller sets params.
   */
  @NonNull
  public static ControlFragmentCurrentsetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater sees parent only to build layout params; attaching here by hand keeps root
   * pointing at the inflated LinearLayout that bind expects, since an attaching inflate returns
   * parent.
   */
  @NonNull
  public static ControlFragmentCurrentsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.control_fragment_currentset, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById calls findViewById on each direct child in turn, so nesting depth does not
   * matter; if two descendants share an id, the first one found, searching the children in order,
   * is bound.
   */
  @NonNull
  public static ControlFragmentCurrentsetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so on break it names exactly the view that was null;
    // for example, with only right_set absent, eighteen lookups succeed, the nineteenth leaves the
    // block with id equal to R.id.right_set, and width and widthText are never searched.
    missingId: {
      id = R.id.a1Widget;
      MaterialCardView a1Widget = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (a1Widget == null) {
        break missingId;
      }

      id = R.id.a2Widget;
      MaterialCardView a2Widget = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (a2Widget == null) {
        break missingId;
      }

      id = R.id.channel;
      TextView channel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.channelText;
      TextView channelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelText == null) {
        break missingId;
      }

      id = R.id.details;
      LinearLayout details = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.frequency;
      TextView frequency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (frequency == null) {
        break missingId;
      }

      id = R.id.frequencyImage;
      ImageView frequencyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (frequencyImage == null) {
        break missingId;
      }

      id = R.id.frequencyText;
      TextView frequencyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (frequencyText == null) {
        break missingId;
      }

      id = R.id.left_set;
      PlusMinusView leftSet = (PlusMinusView) ViewBindings.findChildViewById(rootView, id);
      if (leftSet == null) {
        break missingId;
      }

      // Taken from rootView by cast because findChildViewById does not check the root itself; a
      // root of any other type throws ClassCastException here, after the first nine lookups have
      // run.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.next;
      TextView next = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      TextView previous = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarLayout;
      // A child with this id but a different class throws ClassCastException, which escapes bind
      // instead of the missing-view message.
      RelativeLayout progressBarLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.progressTips;
      TextView progressTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressTips == null) {
        break missingId;
      }

      id = R.id.reset1;
      ImageView reset1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reset1 == null) {
        break missingId;
      }

      id = R.id.reset2;
      ImageView reset2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reset2 == null) {
        break missingId;
      }

      id = R.id.resetAll;
      TextView resetAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resetAll == null) {
        break missingId;
      }

      id = R.id.right_set;
      PlusMinusView rightSet = (PlusMinusView) ViewBindings.findChildViewById(rootView, id);
      if (rightSet == null) {
        break missingId;
      }

      id = R.id.width;
      TextView width = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (width == null) {
        break missingId;
      }

      id = R.id.widthText;
      TextView widthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widthText == null) {
        break missingId;
      }

      // rootView is cast once more for the constructor's root parameter, so rootView and llRoot
      // are the same object.
      return new ControlFragmentCurrentsetBinding((LinearLayout) rootView, a1Widget, a2Widget,
          channel, channelText, details, frequency, frequencyImage, frequencyText, leftSet, llRoot,
          next, previous, progressBar, progressBarLayout, progressText, progressTips, reset1,
          reset2, resetAll, rightSet, width, widthText);
    }
    // Builds the message from the id's resource name, for example package:id/widthText, so the
    // absent view can be located in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
