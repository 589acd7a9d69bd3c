/*
 * Provides typed access to the views of the home_fragment_system layout, whose root must be a
 * LinearLayout. Callers get an instance from either inflate overload, or from bind on an existing
 * tree. bind performs every lookup and stops at the first required view it cannot find, reporting
 * that view's resource name. Otherwise it passes all references to the private constructor in one
 * step.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

public final class HomeFragmentSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cacheSize;

  @NonNull
  public final LinearLayout clearCache;

  @NonNull
  public final TextView isEnabled;

  @NonNull
  public final TextView logout;

  @NonNull
  public final LinearLayout messageSetting;

  @NonNull
  public final TextView safety;

  /**
   * This field is typed as plain View, so bind applies no cast to it and the layout may use any
   * view class for this ID.
   */
  @NonNull
  public final View status;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  private HomeFragmentSystemBinding(@NonNull LinearLayout rootView, @NonNull TextView cacheSize,
      @NonNull LinearLayout clearCache, @NonNull TextView isEnabled, @NonNull TextView logout,
      @NonNull LinearLayout messageSetting, @NonNull TextView safety, @NonNull View status,
      @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.cacheSize = cacheSize;
    this.clearCache = clearCache;
    this.isEnabled = isEnabled;
    this.logout = logout;
    this.messageSetting = messageSetting;
    this.safety = safety;
    this.status = status;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left unattached, so the caller must add the returned binding's getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_fragment_system, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent fails here, so the two arguments must
      // agree.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentSystemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cacheSize;
      TextView cacheSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cacheSize == null) {
        break missingId;
      }

      id = R.id.clearCache;
      LinearLayout clearCache = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      // IDs in this layout mix naming styles. Fields such as isEnabled and messageSetting come
      // from is_enabled and message_setting, while cacheSize keeps its camel-case ID.
      id = R.id.is_enabled;
      TextView isEnabled = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (isEnabled == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.message_setting;
      LinearLayout messageSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageSetting == null) {
        break missingId;
      }

      id = R.id.safety;
      TextView safety = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (safety == null) {
        break missingId;
      }

      id = R.id.status;
      // Unlike the other lookups, this one has no cast, which matches the plain View type of the
      // status field.
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This return is reached only after all nine lookups are non-null. The root cast requires
      // the layout's top element to be a LinearLayout.
      return new HomeFragmentSystemBinding((LinearLayout) rootView, cacheSize, clearCache, isEnabled,
          logout, messageSetting, safety, status, title, toolbar);
    }
    // For example, with cacheSize and clearCache present but is_enabled absent, the checks break
    // out with id equal to R.id.is_enabled, and the NullPointerException names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
