/*
 * Holds typed references to the child views of the home_fragment_search layout, so calling code
 * can reach them without repeated lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind finds each required child by ID, stops at the first one that is absent,
 * and otherwise builds the holder through the private constructor. The root and every child
 * reference are final and set once, so one holder always maps onto one inflated tree.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.WaveView;

public final class HomeFragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deviceList;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView linkList;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView otherButton;

  @NonNull
  public final TextView reSearch;

  @NonNull
  public final TextView status;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * WaveView comes from the app's own widget package, so renaming or moving it changes both this
   * field's type and the cast in bind.
   */
  @NonNull
  public final WaveView wave;

  private HomeFragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deviceList, @NonNull ImageView icon, @NonNull RecyclerView linkList,
      @NonNull RecyclerView list, @NonNull TextView mainTitle, @NonNull TextView otherButton,
      @NonNull TextView reSearch, @NonNull TextView status, @NonNull MaterialToolbar toolbar,
      @NonNull WaveView wave) {
    this.rootView = rootView;
    this.deviceList = deviceList;
    this.icon = icon;
    this.linkList = linkList;
    this.list = list;
    this.mainTitle = mainTitle;
    this.otherButton = otherButton;
    this.reSearch = reSearch;
    this.status = status;
    this.toolbar = toolbar;
    this.wave = wave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and left detached, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can use its layout parameters. Attaching is done
    // by hand below, so bind always receives this layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.home_fragment_search, parent, false);
    if (attachToParent) {
      // This branch runs only when attachToParent is true, and that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentSearchBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a check breaks out of the block it still holds the ID
    // of the view that failed.
    int id;
    // The return inside this block runs only if every lookup succeeds. Any null jumps past it to
    // the exception below, so the first absent ID in this order is the one reported.
    missingId: {
      id = R.id.deviceList;
      LinearLayout deviceList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.linkList;
      RecyclerView linkList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (linkList == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.otherButton;
      TextView otherButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (otherButton == null) {
        break missingId;
      }

      id = R.id.reSearch;
      TextView reSearch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reSearch == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wave;
      WaveView wave = (WaveView) ViewBindings.findChildViewById(rootView, id);
      if (wave == null) {
        break missingId;
      }

      return new HomeFragmentSearchBinding((LinearLayout) rootView, deviceList, icon, linkList,
          list, mainTitle, otherButton, reSearch, status, toolbar, wave);
    }
    // For example, if deviceList is found but icon is not, id is R.id.icon here, and the message
    // ends with its resource name in package:type/entry form, such as com.hb.aldalin:id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
