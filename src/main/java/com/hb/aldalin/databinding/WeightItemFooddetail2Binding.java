/*
 * Binds the three TextViews text1, text2 and text3 of weight_item_fooddetail2 under a LinearLayout
 * root. Inflation goes through bind, which resolves the views one by one and either returns a
 * complete binding or throws.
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
import com.hb.aldalin.R;

/**
 * Binds the views of weight_item_fooddetail2 (one nutrient row: name, amount, share of NRV). Every field is set once
 * by bind and none is null afterwards, because any missing view aborts construction.
 */
public final class WeightItemFooddetail2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  private WeightItemFooddetail2Binding(@NonNull LinearLayout rootView, @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightItemFooddetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightItemFooddetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to, then adds the root with addView, so the root
    // and not the parent reaches bind; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.weight_item_fooddetail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightItemFooddetail2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text1;
      // findChildViewById searches the views under rootView and never matches rootView itself, so
      // the root's own id cannot satisfy a lookup, and a root that is not a ViewGroup finds
      // nothing.
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      return new WeightItemFooddetail2Binding((LinearLayout) rootView, text1, text2, text3);
    }
    // Reached only by a break; with text2 absent, id is R.id.text2 and the message ends in
    // id/text2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
