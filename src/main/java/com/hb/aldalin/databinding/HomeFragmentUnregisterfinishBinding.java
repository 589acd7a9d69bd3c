/*
 * Wraps the home_fragment_unregisterfinish layout: a LinearLayout root holding a TextView finish
 * and a MaterialToolbar toolbar. The inflate overloads load the layout and delegate to bind, which
 * must find both children before the private constructor runs. Otherwise bind throws with the
 * missing id's resource name.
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
 * Binds the views of home_fragment_unregisterfinish. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeFragmentUnregisterfinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView finish;

  @NonNull
  public final MaterialToolbar toolbar;

  private HomeFragmentUnregisterfinishBinding(@NonNull LinearLayout rootView, @NonNull TextView finish, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.finish = finish;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentUnregisterfinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's XML layout params are dropped and the caller
    // decides where to add the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentUnregisterfinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root itself, which bind needs to cast.
    // Attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.home_fragment_unregisterfinish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentUnregisterfinishBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // finish is checked before toolbar, so if both are missing the error names finish.
      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new HomeFragmentUnregisterfinishBinding((LinearLayout) rootView, finish, toolbar);
    }
    // getResourceName yields the qualified package:type/entry name of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
