/*
 * Holds typed references to the title, cardText and description TextViews of
 * weight_item_foodsuggest under a LinearLayout root. Callers either inflate through this class,
 * which ends in bind, or call bind on an existing tree. Both paths fail fast if any of the three
 * views is absent.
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
 * Binds the views of weight_item_foodsuggest. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class WeightItemFoodsuggestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView cardText;

  @NonNull
  public final TextView description;

  private WeightItemFoodsuggestBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView cardText, @NonNull TextView description) {
    this.rootView = rootView;
    this.title = title;
    this.cardText = cardText;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout attributes are discarded, so the container that
   * later adds the view has to supply params.
   */
  @NonNull
  public static WeightItemFoodsuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightItemFoodsuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weight_item_foodsuggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightItemFoodsuggestBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so when a check breaks out it identifies the view
    // that was not found.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.cardText;
      TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // rootView is cast rather than looked up; a root of any type other than LinearLayout throws
      // ClassCastException.
      return new WeightItemFoodsuggestBinding((LinearLayout) rootView, title, cardText, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full resource name, for example one ending in
    // id/cardText.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
