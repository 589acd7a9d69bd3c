/*
 * Gives typed access to the three child views of home_fragment_bindphone: two TextViews, confirm
 * and input, and a MaterialToolbar. bind looks them up in the order confirm, input, toolbar and
 * throws, naming the first id it cannot find. Otherwise it wraps them together with the
 * LinearLayout root.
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
 * Binds the views of home_fragment_bindphone. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeFragmentBindphoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView input;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private HomeFragmentBindphoneBinding(@NonNull LinearLayout rootView, @NonNull TextView confirm, @NonNull TextView input, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.input = input;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBindphoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBindphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind runs on the detached root before addView. attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment_bindphone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBindphoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.input;
      // input is typed TextView, so any TextView subclass under this id passes, while a view of
      // another class fails with ClassCastException.
      TextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new HomeFragmentBindphoneBinding((LinearLayout) rootView, confirm, input, toolbar);
    }
    // id still holds the first missing id, which is turned here into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
