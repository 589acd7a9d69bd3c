/*
 * Holds typed references for home_item_channeltitle: a RecyclerView recycle and a TextView text
 * beneath a LinearLayout root. Both inflate overloads finish in bind, which checks recycle, then
 * text, and creates the binding only when both exist.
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
 * Binds the views of home_item_channeltitle. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeItemChanneltitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only located here. This binding assigns no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final TextView text;

  private HomeItemChanneltitleBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycle, @NonNull TextView text) {
    this.rootView = rootView;
    this.recycle = recycle;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemChanneltitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemChanneltitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root itself, which the cast in bind needs. parent
    // only contributes layout params.
    View root = inflater.inflate(R.layout.home_item_channeltitle, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemChanneltitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new HomeItemChanneltitleBinding((LinearLayout) rootView, recycle, text);
    }
    // If both children are absent, id still holds recycle's id, since that check breaks first, so
    // the message names recycle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
