/*
 * Gives typed access to the six child views of the login_activity_login layout, whose root is a
 * LinearLayout. inflate creates the tree and passes its root to bind. bind resolves back, close,
 * hostFragment, status, title and top in that order. It throws an exception naming the first one
 * that is absent, and otherwise builds the binding.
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
import androidx.fragment.app.FragmentContainerView;

import com.hb.aldalin.R;

public final class LoginActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView close;

  /**
   * The binding only holds this reference; nothing here places a fragment in the container.
   */
  @NonNull
  public final FragmentContainerView hostFragment;

  @NonNull
  public final View status;

  @NonNull
  public final TextView title;

  /**
   * top is a LinearLayout here, so the layout element with this id must be a LinearLayout or a
   * subclass of it for the cast in bind to succeed.
   */
  @NonNull
  public final LinearLayout top;

  private LoginActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView close, @NonNull FragmentContainerView hostFragment,
      @NonNull View status, @NonNull TextView title, @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.hostFragment = hostFragment;
    this.status = status;
    this.title = title;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the result the layout root itself, which is the view
    // bind must search.
    View root = inflater.inflate(R.layout.login_activity_login, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.host_fragment;
      // Throws ClassCastException if the element with this id is not a FragmentContainerView.
      FragmentContainerView hostFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (hostFragment == null) {
        break missingId;
      }

      id = R.id.status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only once all six children have been found.
      return new LoginActivityLoginBinding((LinearLayout) rootView, back, close, hostFragment,
          status, title, top);
    }
    // If both back and close are missing, back is named, because the search stops at its lookup,
    // which comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
