/*
 * Gives typed access to the twenty-six required child views of the guide_fragment_result layout,
 * whose root is a LinearLayout; the children include a MaterialToolbar, a CardView, several
 * ImageViews and mostly TextViews. Callers get an instance through inflate, which builds the tree
 * and delegates to bind, or by calling bind directly on a tree they inflated themselves. bind
 * collects every child before constructing, so once an instance exists each public field is
 * non-null and fixed. getRoot returns the LinearLayout to put on screen.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

public final class GuideFragmentResultBinding implements ViewBinding {
  /**
   * The LinearLayout that bind received; it is private, so outside code reaches it only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView area1;

  @NonNull
  public final TextView area1Text;

  @NonNull
  public final TextView area1Title;

  @NonNull
  public final TextView area2;

  @NonNull
  public final TextView area2Text;

  @NonNull
  public final TextView area2Title;

  /**
   * Declared as TextView because bind casts the view found to TextView; any TextView subclass in
   * the layout satisfies it.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final CardView card2;

  @NonNull
  public final ImageView change;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView device;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final TextView max;

  @NonNull
  public final TextView min;

  @NonNull
  public final TextView minText;

  @NonNull
  public final TextView participate;

  @NonNull
  public final TextView photo1;

  @NonNull
  public final TextView photo2;

  @NonNull
  public final ImageView question1;

  @NonNull
  public final ImageView question2;

  @NonNull
  public final TextView tired1;

  @NonNull
  public final ImageView tired1TextTips;

  @NonNull
  public final TextView tired2;

  @NonNull
  public final ImageView tired2TextTips;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Takes the root plus all twenty-six children, in the order the fields are declared. It is
   * private, so only bind can call it, and only after all lookups succeed.
   */
  private GuideFragmentResultBinding(@NonNull LinearLayout rootView, @NonNull TextView area1,
      @NonNull TextView area1Text, @NonNull TextView area1Title, @NonNull TextView area2,
      @NonNull TextView area2Text, @NonNull TextView area2Title, @NonNull TextView button,
      @NonNull CardView card2, @NonNull ImageView change, @NonNull TextView date,
      @NonNull TextView device, @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull TextView max, @NonNull TextView min, @NonNull TextView minText,
      @NonNull TextView participate, @NonNull TextView photo1, @NonNull TextView photo2,
      @NonNull ImageView question1, @NonNull ImageView question2, @NonNull TextView tired1,
      @NonNull ImageView tired1TextTips, @NonNull TextView tired2,
      @NonNull ImageView tired2TextTips, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.area1 = area1;
    this.area1Text = area1Text;
    this.area1Title = area1Title;
    this.area2 = area2;
    this.area2Text = area2Text;
    this.area2Title = area2Title;
    this.button = button;
    this.card2 = card2;
    this.change = change;
    this.date = date;
    this.device = device;
    this.image1 = image1;
    this.image2 = image2;
    this.max = max;
    this.min = min;
    this.minText = minText;
    this.participate = participate;
    this.photo1 = photo1;
    this.photo2 = photo2;
    this.question1 = question1;
    this.question2 = question2;
    this.tired1 = tired1;
    this.tired1TextTips = tired1TextTips;
    this.tired2 = tired2;
    this.tired2TextTips = tired2TextTips;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same object bind received, typed as LinearLayout so callers need no cast when they
   * use it as the ViewBinding root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and lacks parent-derived layout params
   * until the caller adds it somewhere.
   */
  @NonNull
  public static GuideFragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout root itself; a non-null
   * parent still shapes the root's layout params. Attachment, when requested, is a separate
   * addView that needs parent to be non-null. It happens before bind, so if bind then throws, the
   * root has already been added to parent.
   */
  @NonNull
  public static GuideFragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The argument must be the LinearLayout root itself, not one of its children, because the
   * lookups search below it and the constructor call casts it.
   */
  @NonNull
  public static GuideFragmentResultBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Each null result breaks out of this block, skipping the return and landing at the error code
    // with id still set to the ID just tried. The lookups follow alphabetical order of ID name, so
    // if both date and photo2 are absent, date is found missing first and is the only name
    // reported.
    missingId: {
      id = R.id.area1;
      // findChildViewById searches below rootView. The cast to TextView throws ClassCastException
      // if a view with this ID has an unrelated type; that case is not reported as a missing view.
      TextView area1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (area1 == null) {
        break missingId;
      }

      id = R.id.area1_text;
      TextView area1Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (area1Text == null) {
        break missingId;
      }

      id = R.id.area1_title;
      TextView area1Title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (area1Title == null) {
        break missingId;
      }

      id = R.id.area2;
      TextView area2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (area2 == null) {
        break missingId;
      }

      id = R.id.area2_text;
      TextView area2Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (area2Text == null) {
        break missingId;
      }

      id = R.id.area2_title;
      TextView area2Title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (area2Title == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.card2;
      CardView card2 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.change;
      ImageView change = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.device;
      TextView device = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.max;
      TextView max = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.min;
      TextView min = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.min_text;
      TextView minText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.participate;
      TextView participate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (participate == null) {
        break missingId;
      }

      id = R.id.photo1;
      TextView photo1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (photo1 == null) {
        break missingId;
      }

      id = R.id.photo2;
      TextView photo2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (photo2 == null) {
        break missingId;
      }

      id = R.id.question1;
      ImageView question1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (question1 == null) {
        break missingId;
      }

      id = R.id.question2;
      ImageView question2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (question2 == null) {
        break missingId;
      }

      id = R.id.tired1;
      TextView tired1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tired1 == null) {
        break missingId;
      }

      id = R.id.tired1_text_tips;
      ImageView tired1TextTips = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tired1TextTips == null) {
        break missingId;
      }

      id = R.id.tired2;
      TextView tired2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tired2 == null) {
        break missingId;
      }

      id = R.id.tired2_text_tips;
      ImageView tired2TextTips = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tired2TextTips == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every one of the twenty-six lookups returned non-null. The LinearLayout
      // cast of the root happens here, after all the child lookups.
      return new GuideFragmentResultBinding((LinearLayout) rootView, area1, area1Text, area1Title,
          area2, area2Text, area2Title, button, card2, change, date, device, image1, image2, max,
          min, minText, participate, photo1, photo2, question1, question2, tired1, tired1TextTips,
          tired2, tired2TextTips, toolbar);
    }
    // id still holds the ID of the failed lookup; getResourceName converts it to its
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown to the caller of bind or inflate, so a partial binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
