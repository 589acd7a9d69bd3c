/*
 * Binds the control_dialog_reconnect layout, a CardView root holding two MaterialCardViews, a
 * TextView and a ProgressBar, to typed fields. inflate creates the tree, and bind checks the four
 * children in order, building the object only when all are found and otherwise throwing with the
 * first missing id.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.card.MaterialCardView;
import com.hb.aldalin.R;

public final class ControlDialogReconnectBinding implements ViewBinding {
  /**
   * Unlike the other dialog bindings here, no public field points at the root; it is reached only
   * through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialCardView end;

  @NonNull
  public final TextView endText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MaterialCardView rescan;

  private ControlDialogReconnectBinding(@NonNull CardView rootView, @NonNull MaterialCardView end,
      @NonNull TextView endText, @NonNull ProgressBar loading,
      @NonNull MaterialCardView rescan) {
    this.rootView = rootView;
    this.end = end;
    this.endText = endText;
    this.loading = loading;
    this.rescan = rescan;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlDialogReconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlDialogReconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the new root, not parent; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.control_dialog_reconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlDialogReconnectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order is end, endText, loading, rescan; if endText and rescan are both absent, the
    // exception names endText.
    missingId: {
      id = R.id.end;
      MaterialCardView end = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.endText;
      TextView endText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rescan;
      MaterialCardView rescan = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (rescan == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree's root is not a CardView.
      return new ControlDialogReconnectBinding((CardView) rootView, end, endText, loading, rescan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
