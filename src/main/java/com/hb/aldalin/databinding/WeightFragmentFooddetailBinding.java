/*
 * Keeps direct references to the six views of the weight_fragment_fooddetail layout. Both inflate
 * methods end in bind, and a caller with an already inflated root can call bind itself. bind looks
 * the views up in a fixed order and stops at the first one absent; only when all are found does it
 * call the private constructor. getRoot gives back the LinearLayout root for the fragment to
 * return or attach.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.aldalin.widget.TopTabView;
import com.hb.aldalin.R;

/**
 * Binds the views of weight_fragment_fooddetail. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class WeightFragmentFooddetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TopTabView topTab;

  @NonNull
  public final TextView typeSelect;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final LinearLayout view;

  private WeightFragmentFooddetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull ImageView delete, @NonNull TopTabView topTab, @NonNull TextView typeSelect, @NonNull TextView typeText, @NonNull LinearLayout view) {
    this.rootView = rootView;
    this.close = close;
    this.delete = delete;
    this.topTab = topTab;
    this.typeSelect = typeSelect;
    this.typeText = typeText;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightFragmentFooddetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not turned into layout params, and the view
    // comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightFragmentFooddetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it; attaching is done by
    // hand below, so attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.weight_fragment_fooddetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightFragmentFooddetailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still names the first missing view;
    // e.g. with close found and delete absent, the message ends in id/delete.
    missingId: {
      id = R.id.close;
      // findChildViewById searches only the descendants of rootView, so a root that is not a
      // ViewGroup fails here on close.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.topTab;
      TopTabView topTab = ViewBindings.findChildViewById(rootView, id);
      if (topTab == null) {
        break missingId;
      }

      id = R.id.typeSelect;
      TextView typeSelect = ViewBindings.findChildViewById(rootView, id);
      if (typeSelect == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast runs only after every child was found, so a root of another type fails here with
      // a ClassCastException, not the missing-view message.
      return new WeightFragmentFooddetailBinding((LinearLayout) rootView, close, delete, topTab, typeSelect, typeText, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
