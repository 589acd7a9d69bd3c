/*
 * Gives typed access to the seven child views of the home_fragment_safe layout, whose root must be
 * a LinearLayout. Either inflate overload loads the layout and hands the resulting root to bind.
 * bind looks up each required child by id and calls the private constructor only after all of them
 * are found, so a caller never holds an instance built from a partial tree. bind can also be
 * called directly on a root that was inflated elsewhere.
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
 * Binds the views of home_fragment_safe. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeFragmentSafeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView unRegister;

  @NonNull
  public final LinearLayout wechatLayout;

  @NonNull
  public final TextView wxState;

  private HomeFragmentSafeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout phoneLayout, @NonNull TextView phoneNumber, @NonNull TextView title, @NonNull MaterialToolbar toolbar, @NonNull TextView unRegister, @NonNull LinearLayout wechatLayout, @NonNull TextView wxState) {
    this.rootView = rootView;
    this.phoneLayout = phoneLayout;
    this.phoneNumber = phoneNumber;
    this.title = title;
    this.toolbar = toolbar;
    this.unRegister = unRegister;
    this.wechatLayout = wechatLayout;
    this.wxState = wxState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentSafeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. With no parent, the root element's layout_ attributes are
    // not applied, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than
    // parent. A non-null parent still supplies layout params for that root, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.home_fragment_safe, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentSafeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into a jump to the shared error path. id is
    // assigned before each lookup, so after a break it still holds the id that was not found.
    missingId: {
      id = R.id.phoneLayout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unRegister;
      TextView unRegister = ViewBindings.findChildViewById(rootView, id);
      if (unRegister == null) {
        break missingId;
      }

      id = R.id.wechatLayout;
      LinearLayout wechatLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = R.id.wxState;
      TextView wxState = ViewBindings.findChildViewById(rootView, id);
      if (wxState == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout, even when
      // all seven children were found.
      return new HomeFragmentSafeBinding((LinearLayout) rootView, phoneLayout, phoneNumber, title, toolbar, unRegister, wechatLayout, wxState);
    }
    // Only the first missing id in lookup order is reported. If both toolbar and wxState are
    // absent, the message names toolbar, because the toolbar check breaks out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
