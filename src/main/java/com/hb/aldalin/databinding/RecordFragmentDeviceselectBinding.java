/*
 * Binds the record_fragment_deviceselect layout, whose root is a ScrollRelativeLayout, to fields
 * for that root, a RecyclerView and a plain View. inflate builds the tree and calls bind. bind
 * requires recycle and then view by ID and throws NullPointerException naming the first one
 * missing.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hb.aldalin.R;
import com.hb.aldalin.widget.ScrollRelativeLayout;

public final class RecordFragmentDeviceselectBinding implements ViewBinding {
  @NonNull
  private final ScrollRelativeLayout rootView;

  /**
   * The same object as rootView, so the root is reachable both through getRoot and through this
   * public field.
   */
  @NonNull
  public final ScrollRelativeLayout parent;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final View view;

  private RecordFragmentDeviceselectBinding(@NonNull ScrollRelativeLayout rootView,
      @NonNull ScrollRelativeLayout parent, @NonNull RecyclerView recycle, @NonNull View view) {
    this.rootView = rootView;
    this.parent = parent;
    this.recycle = recycle;
    this.view = view;
  }

  @Override
  @NonNull
  public ScrollRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordFragmentDeviceselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordFragmentDeviceselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.record_fragment_deviceselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordFragmentDeviceselectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken by cast rather than by ID lookup, because findChildViewById searches
      // only below rootView. A root of another type throws ClassCastException here, before any
      // child is checked.
      ScrollRelativeLayout parent = (ScrollRelativeLayout) rootView;

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new RecordFragmentDeviceselectBinding((ScrollRelativeLayout) rootView, parent,
          recycle, view);
    }
    // id holds the ID of recycle or of view, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
