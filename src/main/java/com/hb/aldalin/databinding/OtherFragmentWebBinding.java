/*
 * Exposes the other_fragment_web layout's LinearLayout root and four children: two TextViews, a
 * MaterialToolbar, and a LinearLayout under id view. Both inflate overloads pass the inflated root
 * to bind. bind checks other, titleCenter, toolbar and view in that order and throws naming the
 * first one absent.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

/**
 * Binds the views of other_fragment_web. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class OtherFragmentWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView other;

  @NonNull
  public final TextView titleCenter;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout view;

  /**
   * other and titleCenter are both TextViews, so passing them in the wrong order compiles but
   * binds the wrong views.
   */
  private OtherFragmentWebBinding(@NonNull LinearLayout rootView, @NonNull TextView other, @NonNull TextView titleCenter, @NonNull MaterialToolbar toolbar, @NonNull LinearLayout view) {
    this.rootView = rootView;
    this.other = other;
    this.titleCenter = titleCenter;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherFragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherFragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams without attaching the view. Attaching happens next, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.other_fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherFragmentWebBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it holding the missing
    // view's id for the message below.
    missingId: {
      id = R.id.other;
      TextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.titleCenter;
      TextView titleCenter = ViewBindings.findChildViewById(rootView, id);
      if (titleCenter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other class throws ClassCastException here, after all
      // four children are found.
      return new OtherFragmentWebBinding((LinearLayout) rootView, other, titleCenter, toolbar, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
