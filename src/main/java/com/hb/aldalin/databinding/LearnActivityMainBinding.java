/*
 * Gives typed access to the views of the learn_activity_main layout, so callers need no
 * findViewById calls of their own. inflate builds the view tree, attaches it to a parent if asked,
 * and hands the root to bind. bind looks up all eighteen child views by id and stops at the first
 * one that is absent, throwing an exception that names it. When every view is found, bind passes
 * them with the root to the private constructor. Once built, an instance holds the same views for
 * its whole life through its public fields and getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hb.aldalin.R;

/**
 * Implements ViewBinding so shared code can reach the root of any binding through getRoot alone.
 */
public final class LearnActivityMainBinding implements ViewBinding {
  /**
   * The outermost view of the layout, kept private and reached only through getRoot, whose
   * ConstraintLayout return type narrows the View declared by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every child field is non-null, because bind builds an instance only after each lookup has
   * succeeded.
   */
  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView background2;

  /**
   * bottom, left, right, top and the leftLine and leftText pairs are typed as plain View, so only
   * View methods can be called on them without a cast.
   */
  @NonNull
  public final View bottom;

  @NonNull
  public final View left;

  @NonNull
  public final View leftLine;

  @NonNull
  public final View leftLine2;

  @NonNull
  public final View leftText;

  @NonNull
  public final View leftText2;

  @NonNull
  public final ConstraintLayout line;

  @NonNull
  public final ConstraintLayout line2;

  @NonNull
  public final View right;

  @NonNull
  public final ConstraintLayout text;

  @NonNull
  public final ConstraintLayout text2;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textContent2;

  @NonNull
  public final View top;

  @NonNull
  public final ConstraintLayout transparentBackground;

  @NonNull
  public final ImageView transparentView;

  /**
   * Private, so instances come only from bind, and every argument has already been checked for
   * null there.
   */
  private LearnActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull ImageView background2, @NonNull View bottom,
      @NonNull View left, @NonNull View leftLine, @NonNull View leftLine2, @NonNull View leftText,
      @NonNull View leftText2, @NonNull ConstraintLayout line, @NonNull ConstraintLayout line2,
      @NonNull View right, @NonNull ConstraintLayout text, @NonNull ConstraintLayout text2,
      @NonNull TextView textContent, @NonNull TextView textContent2, @NonNull View top,
      @NonNull ConstraintLayout transparentBackground, @NonNull ImageView transparentView) {
    this.rootView = rootView;
    this.background = background;
    this.background2 = background2;
    this.bottom = bottom;
    this.left = left;
    this.leftLine = leftLine;
    this.leftLine2 = leftLine2;
    this.leftText = leftText;
    this.leftText2 = leftText2;
    this.line = line;
    this.line2 = line2;
    this.right = right;
    this.text = text;
    this.text2 = text2;
    this.textContent = textContent;
    this.textContent2 = textContent2;
    this.top = top;
    this.transparentBackground = transparentBackground;
    this.transparentView = transparentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters cannot be resolved against a container, and the
    // tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the parent is used only to build
    // layout parameters and the returned view is the layout root. With true, the inflater would
    // return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.learn_activity_main, parent, false);
    // attachToParent true requires a non-null parent; otherwise the addView call fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown after the root
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static LearnActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each null lookup breaks out of this labelled block. The block ends in a return, so reaching
    // the code after it always means a view was missing.
    missingId: {
      id = R.id.background;
      // findChildViewById searches the children of the root and their descendants, not the root
      // itself. The cast throws ClassCastException if a view with this id exists but is not an
      // ImageView.
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are missing only the first in this
      // order is reported.
      id = R.id.background2;
      ImageView background2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background2 == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.left_line;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.left_line2;
      View leftLine2 = ViewBindings.findChildViewById(rootView, id);
      if (leftLine2 == null) {
        break missingId;
      }

      id = R.id.left_text;
      View leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.left_text2;
      View leftText2 = ViewBindings.findChildViewById(rootView, id);
      if (leftText2 == null) {
        break missingId;
      }

      id = R.id.line;
      ConstraintLayout line = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      ConstraintLayout line2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.text;
      ConstraintLayout text = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text2;
      ConstraintLayout text2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_content2;
      TextView textContent2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textContent2 == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.transparent_background;
      ConstraintLayout transparentBackground = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (transparentBackground == null) {
        break missingId;
      }

      id = R.id.transparent_view;
      ImageView transparentView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (transparentView == null) {
        break missingId;
      }

      // The root is cast only after all eighteen children are found, and the cast throws
      // ClassCastException if the outermost view is not a ConstraintLayout.
      return new LearnActivityMainBinding((ConstraintLayout) rootView, background, background2,
          bottom, left, leftLine, leftLine2, leftText, leftText2, line, line2, right, text, text2,
          textContent, textContent2, top, transparentBackground, transparentView);
    }
    // getResourceName gives the package:type/entry form, so a missing background view yields a
    // message ending in :id/background.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
