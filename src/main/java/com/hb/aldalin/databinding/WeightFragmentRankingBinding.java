/*
 * Binds the weight_fragment_ranking layout the same way. inflate builds the tree and defers to
 * bind, which requires the label, recycle, tips and toolbar ids beneath a LinearLayout root and
 * throws a NullPointerException naming the first one not found. Only bind calls the private
 * constructor, so every field of a returned instance is non-null.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.ViewFlexboxLayout;

public final class WeightFragmentRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewFlexboxLayout label;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final TextView tips;

  @NonNull
  public final MaterialToolbar toolbar;

  private WeightFragmentRankingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewFlexboxLayout label, @NonNull RecyclerView recycle, @NonNull TextView tips,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.label = label;
    this.recycle = recycle;
    this.tips = tips;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightFragmentRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightFragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root, not parent, and parent only
    // supplies layout params. When attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.weight_fragment_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightFragmentRankingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order label, recycle, tips, toolbar. id holds the current one, so after a
    // break it names the first missing view.
    missingId: {
      id = R.id.label;
      // A view under R.id.label that is not a ViewFlexboxLayout fails here with
      // ClassCastException, not the missing-id error.
      ViewFlexboxLayout label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all four lookups, so a root of another type that holds
      // every id fails here.
      return new WeightFragmentRankingBinding((LinearLayout) rootView, label, recycle, tips,
          toolbar);
    }
    // For example, a missing recycle view yields a message ending in a name of the form
    // package:id/recycle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
