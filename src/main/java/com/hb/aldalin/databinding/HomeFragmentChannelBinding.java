/*
 * Turns the home_fragment_channel layout into an object holding typed references to seven of its
 * views plus the root. Both inflate overloads end in bind. bind looks up each ID in a fixed order
 * inside a labeled block. The first lookup that returns null breaks out of the block, and the
 * thrown NullPointerException names the ID then left in id. Only a fully found set reaches the
 * private constructor, so callers never get a partly bound object.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.ScrollRelativeLayout;

/**
 * Binds the views of home_fragment_channel. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeFragmentChannelBinding implements ViewBinding {
  /**
   * The inflated root itself. It is not looked up by ID but passed in as rootView and cast in
   * bind, and getRoot is the only way to read it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView finish;

  /**
   * The view whose ID is parent inside the layout, unrelated to the ViewGroup argument of inflate.
   */
  @NonNull
  public final ScrollRelativeLayout parent;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final RecyclerView recycle1;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final LinearLayout view;

  private HomeFragmentChannelBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView finish, @NonNull ScrollRelativeLayout parent, @NonNull RecyclerView recycle, @NonNull RecyclerView recycle1, @NonNull TabLayout tab, @NonNull LinearLayout view) {
    this.rootView = rootView;
    this.close = close;
    this.finish = finish;
    this.parent = parent;
    this.recycle = recycle;
    this.recycle1 = recycle1;
    this.tab = tab;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent without
    // attaching. Attaching is done by hand below, so a non-null parent is required whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.home_fragment_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.parent;
      ScrollRelativeLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.recycle1;
      RecyclerView recycle1 = ViewBindings.findChildViewById(rootView, id);
      if (recycle1 == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // recycle and recycle1 share a type and are matched only by position. Swapping them in this
      // call would still compile but bind each field to the other list.
      return new HomeFragmentChannelBinding((LinearLayout) rootView, close, finish, parent, recycle, recycle1, tab, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
