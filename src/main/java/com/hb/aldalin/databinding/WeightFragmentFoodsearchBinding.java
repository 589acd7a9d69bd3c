/*
 * Keeps direct references to the ten views of the weight_fragment_foodsearch layout: toolbar,
 * search field, tabs, list and the bottom texts. Both inflate methods end in bind, which looks the
 * views up in the order of their id names and gives up at the first absent one. Only a complete
 * set reaches the private constructor, so a caller never has to check the fields for null. getRoot
 * returns the LinearLayout root.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.hb.aldalin.R;

/**
 * Binds the views of weight_fragment_foodsearch. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class WeightFragmentFoodsearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottom;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView finish;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView mealSelect;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final TextView search;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final MaterialToolbar toolbar;

  private WeightFragmentFoodsearchBinding(@NonNull LinearLayout rootView, @NonNull TextView bottom, @NonNull TextView count, @NonNull TextView finish, @NonNull TextView mainTitle, @NonNull TextView mealSelect, @NonNull RecyclerView recycle, @NonNull TextView search, @NonNull SearchView searchView, @NonNull TabLayout tab, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.count = count;
    this.finish = finish;
    this.mainTitle = mainTitle;
    this.mealSelect = mealSelect;
    this.recycle = recycle;
    this.search = search;
    this.searchView = searchView;
    this.tab = tab;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightFragmentFoodsearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightFragmentFoodsearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to inflate; the root is added with addView instead, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.weight_fragment_foodsearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightFragmentFoodsearchBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a break leaves it on the first missing view; with
    // several missing, only the first in this order (bottom before count before finish and so on)
    // is reported.
    missingId: {
      id = R.id.bottom;
      // The lookup covers only rootView's descendants, never rootView itself.
      TextView bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.mealSelect;
      TextView mealSelect = ViewBindings.findChildViewById(rootView, id);
      if (mealSelect == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all ten lookups succeeded; a root of another
      // type throws a ClassCastException at this point.
      return new WeightFragmentFoodsearchBinding((LinearLayout) rootView, bottom, count, finish, mainTitle, mealSelect, recycle, search, searchView, tab, toolbar);
    }
    // getResourceName gives the full name, so the message reads "Missing required view with ID: "
    // followed by a name ending in id/ and the entry, e.g. id/searchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
