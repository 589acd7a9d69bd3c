/*
 * Binds the login_fragment_confirm layout: a LinearLayout root holding btnFirst, btnSecond, name
 * and tips as TextViews and one ImageView. inflate turns the layout into views and passes the root
 * to bind. bind resolves the five children in declaration order, throws an exception naming the
 * first one missing, and otherwise returns a binding whose fields are all non-null.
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

public final class LoginFragmentConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnFirst and btnSecond are typed as TextView, so only TextView and View methods are available
   * on them without a cast.
   */
  @NonNull
  public final TextView btnFirst;

  @NonNull
  public final TextView btnSecond;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tips;

  private LoginFragmentConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnFirst, @NonNull TextView btnSecond, @NonNull ImageView image,
      @NonNull TextView name, @NonNull TextView tips) {
    this.rootView = rootView;
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.image = image;
    this.name = name;
    this.tips = tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the returned view, so bind searches the right tree
    // whether or not it is attached afterwards.
    View root = inflater.inflate(R.layout.login_fragment_confirm, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentConfirmBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_first;
      TextView btnFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = R.id.btn_second;
      TextView btnSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      id = R.id.image;
      // Throws ClassCastException if the element with this id is not an ImageView.
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five child lookups have succeeded.
      return new LoginFragmentConfirmBinding((LinearLayout) rootView, btnFirst, btnSecond, image,
          name, tips);
    }
    // A missing tips view, for example, yields a message ending in :id/tips, in getResourceName's
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
