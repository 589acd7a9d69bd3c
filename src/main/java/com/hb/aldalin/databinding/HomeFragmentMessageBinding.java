/*
 * Binds four views of the home_fragment_message layout, a RecyclerView, two ImageViews and a
 * MaterialToolbar, to typed fields under a LinearLayout root. inflate produces the tree and passes
 * it to bind. bind looks up messages, setting, sweep and toolbar in that order and throws a
 * NullPointerException naming the first one it cannot find, so no instance is built with a missing
 * view.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

/**
 * Binds the views of home_fragment_message. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeFragmentMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final ImageView sweep;

  @NonNull
  public final MaterialToolbar toolbar;

  private HomeFragmentMessageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView messages, @NonNull ImageView setting, @NonNull ImageView sweep, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.messages = messages;
    this.setting = setting;
    this.sweep = sweep;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout params suited to parent.
    // The addView below then attaches it only on request, and throws if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.home_fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentMessageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block is the single failure path; reaching the return inside it
    // requires all four views to exist.
    missingId: {
      id = R.id.messages;
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.sweep;
      ImageView sweep = ViewBindings.findChildViewById(rootView, id);
      if (sweep == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new HomeFragmentMessageBinding((LinearLayout) rootView, messages, setting, sweep, toolbar);
    }
    // If setting is absent, for example, id still holds R.id.setting here, so the message ends in
    // id/setting rather than naming a view checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
