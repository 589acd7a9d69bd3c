/*
 * Binds the home_fragment_unregisterget layout: a LinearLayout root containing another
 * LinearLayout with id layout and a MaterialToolbar. Both inflate overloads end in bind, which
 * looks up the two children and fails fast on the first absent one. Only then does it construct
 * the holder, whose fields are final.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

/**
 * Binds the views of home_fragment_unregisterget. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeFragmentUnregistergetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MaterialToolbar toolbar;

  private HomeFragmentUnregistergetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.layout = layout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentUnregistergetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the returned binding's root
    // has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentUnregistergetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_fragment_unregisterget, parent, false);
    // Only here does the root join parent, after inflation with attachToRoot false. parent must be
    // non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentUnregistergetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout;
      // The nested layout field is distinct from the root. findChildViewById searches the root's
      // children, not the root itself, so the root's own id cannot satisfy this lookup.
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new HomeFragmentUnregistergetBinding((LinearLayout) rootView, layout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
