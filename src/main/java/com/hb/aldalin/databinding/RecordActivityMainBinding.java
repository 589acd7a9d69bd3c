/*
 * Binds the record activity layout, a LinearLayout root holding a fragment container and a status
 * view. bind requires both IDs and throws a NullPointerException naming the missing one. Otherwise
 * it returns a binding with both fields set.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.hb.aldalin.R;

public final class RecordActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView hostFragment;

  @NonNull
  public final View status;

  /**
   * Private, so bind is the only way to build an instance, and both children are known non-null.
   */
  private RecordActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView hostFragment, @NonNull View status) {
    this.rootView = rootView;
    this.hostFragment = hostFragment;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; addView below attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.record_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.host_fragment;
      FragmentContainerView hostFragment =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (hostFragment == null) {
        break missingId;
      }

      id = R.id.status;
      // No cast, so any view class satisfies this ID, and only its absence fails.
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // passed.
      return new RecordActivityMainBinding((LinearLayout) rootView, hostFragment, status);
    }
    // id is left at host_fragment or status, whichever was missing, and is turned into its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
