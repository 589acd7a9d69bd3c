/*
 * Wraps the login_fragment_after_register layout: a ConstraintLayout root holding two TextViews,
 * skip and start. inflate creates the tree and defers to bind. bind requires both views and throws
 * an exception naming the first one missing, with skip checked before start.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hb.aldalin.R;

public final class LoginFragmentAfterRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView start;

  private LoginFragmentAfterRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView skip, @NonNull TextView start) {
    this.rootView = rootView;
    this.skip = skip;
    this.start = start;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentAfterRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentAfterRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_fragment_after_register, parent, false);
    // A null parent together with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentAfterRegisterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.skip;
      TextView skip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the outermost element of the layout is not a
      // ConstraintLayout.
      return new LoginFragmentAfterRegisterBinding((ConstraintLayout) rootView, skip, start);
    }
    // If both views are absent, the message names skip, since the search ends at the first failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
