/*
 * Holds one inflated record_activity_review layout, with typed references to nine child views next
 * to its LinearLayout root. The inflate overloads build the view tree from the layout resource and
 * pass it to bind. bind finds each child by id and creates the object through the private
 * constructor. bind can also be called on a tree that was inflated elsewhere. If any child is
 * absent, bind throws, so callers never see a partly filled binding and can read every field
 * without null checks.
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

import com.hb.aldalin.R;

public final class RecordActivityReviewBinding implements ViewBinding {
  /**
   * The root of the bound tree; bind casts the view it receives to LinearLayout, so the layout's
   * top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView curIndex;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView left;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final ImageView right;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalIndex;

  /**
   * Private, so instances come only from bind, after all nine lookups have succeeded.
   */
  private RecordActivityReviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView curIndex, @NonNull ImageView image, @NonNull ImageView left,
      @NonNull TextView maxValue, @NonNull TextView minValue, @NonNull ImageView right,
      @NonNull TextView title, @NonNull TextView totalIndex) {
    this.rootView = rootView;
    this.back = back;
    this.curIndex = curIndex;
    this.image = image;
    this.left = left;
    this.maxValue = maxValue;
    this.minValue = minValue;
    this.right = right;
    this.title = title;
    this.totalIndex = totalIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordActivityReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordActivityReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the root by hand when asked, so bind gets the
    // layout's own root, not the parent. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.record_activity_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordActivityReviewBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    // Each failed lookup breaks to the lines after this labelled block, with id still holding the
    // id that failed; reaching the return means every view was found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cur_index;
      TextView curIndex = ViewBindings.findChildViewById(rootView, id);
      if (curIndex == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.max_value;
      TextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.min_value;
      TextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_index;
      TextView totalIndex = ViewBindings.findChildViewById(rootView, id);
      if (totalIndex == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a LinearLayout.
      return new RecordActivityReviewBinding((LinearLayout) rootView, back, curIndex, image, left,
          maxValue, minValue, right, title, totalIndex);
    }
    // getResourceName turns the numeric id into its full name, of the form package:type/entry, so
    // the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
