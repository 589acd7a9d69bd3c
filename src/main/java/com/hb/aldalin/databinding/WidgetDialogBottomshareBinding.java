/*
 * Binds widget_dialog_bottomshare, which has the same view ids and types as the bottom-select
 * dialog binding: a btnCancel TextView and a RecyclerView layContainer under a LinearLayout root.
 * Each inflate path ends in bind, which returns a binding only when both lookups succeed.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.aldalin.R;

/**
 * Binds the views of widget_dialog_bottomshare. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class WidgetDialogBottomshareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RecyclerView layContainer;

  private WidgetDialogBottomshareBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel, @NonNull RecyclerView layContainer) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.layContainer = layContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so layout params from the root element are not kept.
   */
  @NonNull
  public static WidgetDialogBottomshareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogBottomshareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added explicitly, so bind gets the root itself; with
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.widget_dialog_bottomshare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogBottomshareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancel;
      // The same ids appear in other layouts, but lookups only search under this rootView, so a
      // btnCancel elsewhere is never picked up.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.layContainer;
      RecyclerView layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      return new WidgetDialogBottomshareBinding((LinearLayout) rootView, btnCancel, layContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing layContainer, the message ends in id/layContainer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
