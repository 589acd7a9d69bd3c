/*
 * Wraps the inflated widget_dialog_locationselect layout and exposes its single TopTabView,
 * location. Callers use one of the two inflate overloads, which both end in bind, or call bind on
 * a view tree they already have; bind resolves the location view by id and builds the holder.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.hb.aldalin.widget.TopTabView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.aldalin.R;

/**
 * Binds the views of widget_dialog_locationselect. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class WidgetDialogLocationselectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopTabView location;

  private WidgetDialogLocationselectBinding(@NonNull LinearLayout rootView, @NonNull TopTabView location) {
    this.rootView = rootView;
    this.location = location;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogLocationselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogLocationselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the root's layout_ attributes become
    // LayoutParams for that parent, and still returns the layout root itself rather than the
    // parent; attaching is done separately just after.
    View root = inflater.inflate(R.layout.widget_dialog_locationselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogLocationselectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.location;
      TopTabView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new WidgetDialogLocationselectBinding((LinearLayout) rootView, location);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
