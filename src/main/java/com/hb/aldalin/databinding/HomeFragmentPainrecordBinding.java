/*
 * Wraps the home_fragment_painrecord layout, giving typed fields for two ImageViews, two
 * CardViews, a RecyclerView and a MaterialToolbar beneath a LinearLayout root. Creation flows
 * through inflate into bind. bind resolves the IDs one after another, and at the first unresolved
 * one it leaves the labeled block to throw a NullPointerException naming it. A returned instance
 * therefore always has all six views.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

/**
 * Binds the views of home_fragment_painrecord. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeFragmentPainrecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CardView backCard;

  @NonNull
  public final RecyclerView data;

  @NonNull
  public final ImageView front;

  @NonNull
  public final CardView frontCard;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * back and front are both ImageViews, and backCard and frontCard are both CardViews. Their
   * argument positions must stay in step with the call in bind, because a swap compiles and
   * silently crosses the views.
   */
  private HomeFragmentPainrecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull CardView backCard, @NonNull RecyclerView data, @NonNull ImageView front, @NonNull CardView frontCard, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.backCard = backCard;
    this.data = data;
    this.front = front;
    this.frontCard = frontCard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentPainrecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout_ attributes are not turned into layout params
    // until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentPainrecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_fragment_painrecord, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentPainrecordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, which is what the error after the block reports. For
    // instance, a missing data view leaves id as R.id.data after back and backCard were already
    // found, and front, frontCard and toolbar are never searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.backCard;
      CardView backCard = ViewBindings.findChildViewById(rootView, id);
      if (backCard == null) {
        break missingId;
      }

      id = R.id.data;
      RecyclerView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.front;
      ImageView front = ViewBindings.findChildViewById(rootView, id);
      if (front == null) {
        break missingId;
      }

      id = R.id.frontCard;
      CardView frontCard = ViewBindings.findChildViewById(rootView, id);
      if (frontCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new HomeFragmentPainrecordBinding((LinearLayout) rootView, back, backCard, data, front, frontCard, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
