/*
 * Keeps direct references to the three views of the weight_fragment_friend layout: the messages
 * list, the sweep text and the toolbar. The inflate methods both pass through bind, which looks
 * the views up in order and either builds the binding with all three or throws for the first one
 * absent.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the views of weight_fragment_friend. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class WeightFragmentFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final TextView sweep;

  @NonNull
  public final MaterialToolbar toolbar;

  private WeightFragmentFriendBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView messages, @NonNull TextView sweep, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.messages = messages;
    this.sweep = sweep;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightFragmentFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightFragmentFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on; the root is added below, so a true flag with a null parent
    // fails on addView.
    View root = inflater.inflate(R.layout.weight_fragment_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightFragmentFriendBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the missing view's id; with
    // messages present and sweep absent, the message names sweep.
    missingId: {
      id = R.id.messages;
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.sweep;
      TextView sweep = ViewBindings.findChildViewById(rootView, id);
      if (sweep == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the three lookups, so a wrong root type gives
      // a ClassCastException here.
      return new WeightFragmentFriendBinding((LinearLayout) rootView, messages, sweep, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
