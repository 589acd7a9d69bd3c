/*
 * Binds the five required views of the home_fragment_unregister layout. inflate builds the layout
 * and optionally attaches it before calling bind, and bind resolves each id in turn, throwing with
 * the name of the first missing one or otherwise returning a binding with fixed fields.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.ToggleButton;

public final class HomeFragmentUnregisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's own ToggleButton widget, so the layout must declare checkButtonTips with
   * exactly that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ToggleButton checkButtonTips;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvGetCode;

  private HomeFragmentUnregisterBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton checkButtonTips, @NonNull TextView mainTitle,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvBottom, @NonNull TextView tvGetCode) {
    this.rootView = rootView;
    this.checkButtonTips = checkButtonTips;
    this.mainTitle = mainTitle;
    this.toolbar = toolbar;
    this.tvBottom = tvBottom;
    this.tvGetCode = tvGetCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentUnregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout's own root comes back for bind; attachToParent
    // true with a null parent then fails at addView.
    View root = inflater.inflate(R.layout.home_fragment_unregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentUnregisterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // checkButtonTips is checked first, so when several ids are absent it is the one reported if
    // it is among them.
    missingId: {
      id = R.id.checkButtonTips;
      ToggleButton checkButtonTips = ViewBindings.findChildViewById(rootView, id);
      if (checkButtonTips == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class fails this cast after all five
      // lookups have succeeded.
      return new HomeFragmentUnregisterBinding((LinearLayout) rootView, checkButtonTips,
          mainTitle, toolbar, tvBottom, tvGetCode);
    }
    // The id still holds the failed lookup, and its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
