/*
 * Collects the thirteen child views of weight_item_ranking into final fields under a LinearLayout
 * root, among them a MaterialToolbar, a RecyclerView, a nested LinearLayout likeLayout and several
 * TextViews and ImageViews. Inflation and direct binding both end in bind. bind performs the
 * thirteen id lookups in order and constructs the object only after each one returns a view. The
 * first failed lookup ends the search and is reported by name.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

/**
 * Binds the views of weight_item_ranking. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class WeightItemRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final TextView lossNow;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final ImageView sortImage;

  @NonNull
  public final TextView sortText;

  @NonNull
  public final TextView tips;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalloss;

  private WeightItemRankingBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView label, @NonNull TextView likeCount, @NonNull ImageView likeIcon, @NonNull LinearLayout likeLayout, @NonNull TextView lossNow, @NonNull TextView name, @NonNull RecyclerView recycle, @NonNull ImageView sortImage, @NonNull TextView sortText, @NonNull TextView tips, @NonNull MaterialToolbar toolbar, @NonNull TextView totalloss) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.likeCount = likeCount;
    this.likeIcon = likeIcon;
    this.likeLayout = likeLayout;
    this.lossNow = lossNow;
    this.name = name;
    this.recycle = recycle;
    this.sortImage = sortImage;
    this.sortText = sortText;
    this.tips = tips;
    this.toolbar = toolbar;
    this.totalloss = totalloss;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so layout attributes on the root element are
   * dropped.
   */
  @NonNull
  public static WeightItemRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightItemRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater; the root is added with addView afterwards so that
    // bind receives the inflated root instead of the parent, and a null parent throws when
    // attaching is requested.
    View root = inflater.inflate(R.layout.weight_item_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightItemRankingBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so after a break id names the first absent view and
    // the lookups after it are skipped.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.likeIcon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.likeLayout;
      // likeLayout is a LinearLayout inside the root; the lookup finds it by id at any depth below
      // the root, not only among direct children.
      LinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.lossNow;
      TextView lossNow = ViewBindings.findChildViewById(rootView, id);
      if (lossNow == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.sortImage;
      ImageView sortImage = ViewBindings.findChildViewById(rootView, id);
      if (sortImage == null) {
        break missingId;
      }

      id = R.id.sortText;
      TextView sortText = ViewBindings.findChildViewById(rootView, id);
      if (sortText == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Views from the Material Components library resolve the same way; an id bound to a
      // different view class throws ClassCastException at this assignment.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalloss;
      TextView totalloss = ViewBindings.findChildViewById(rootView, id);
      if (totalloss == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top element must be a
      // LinearLayout.
      return new WeightItemRankingBinding((LinearLayout) rootView, icon, label, likeCount, likeIcon, likeLayout, lossNow, name, recycle, sortImage, sortText, tips, toolbar, totalloss);
    }
    // If likeIcon were missing, icon, label and likeCount would already be found, id would be
    // R.id.likeIcon and the message would end in id/likeIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
