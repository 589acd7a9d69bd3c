/*
 * Binds the weight_dialog_suggest layout, whose root is a CardView, to two looked-up children plus
 * a field that holds the root itself. The inflate overloads build the tree and call bind. bind
 * resolves the two ids in order and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.hb.aldalin.R;

public final class WeightDialogSuggestBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView confirm;

  /**
   * Holds the same object that getRoot returns.
   */
  @NonNull
  public final CardView llRoot;

  @NonNull
  public final TextView tvTitle;

  private WeightDialogSuggestBinding(@NonNull CardView rootView, @NonNull CardView confirm,
      @NonNull CardView llRoot, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.llRoot = llRoot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightDialogSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightDialogSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weight_dialog_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightDialogSuggestBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.confirm;
      CardView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // Taken from the root rather than looked up by id, so it can never be the reported missing
      // view. The cast throws ClassCastException if the root is not a CardView.
      CardView llRoot = (CardView) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and llRoot both receive the same CardView.
      return new WeightDialogSuggestBinding((CardView) rootView, confirm, llRoot, tvTitle);
    }
    // Reached only when confirm or tv_title is absent; confirm is checked first, so it is the one
    // reported if both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
