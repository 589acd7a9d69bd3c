/*
 * Exposes the other_fragment_layout views as typed fields: four RecyclerViews, four CardViews, a
 * search TextView and a SearchView, a ProgressBar with its LinearLayout, title and button
 * TextViews, a toolbar, and a nested RecordItemDataEmptyBinding for the included dataEmpty
 * subtree. Both inflate overloads inflate the layout and pass the root to bind. bind resolves each
 * id in turn and throws with the resource name of the first one absent. Otherwise it passes every
 * result to the private constructor.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

/**
 * Binds the views of other_fragment_layout. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class OtherFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final CardView card;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final CardView card3;

  @NonNull
  public final RecordItemDataEmptyBinding dataEmpty;

  /**
   * Despite the name, layout through layout3 are RecyclerViews. Any other view class under these
   * ids fails its cast in bind.
   */
  @NonNull
  public final RecyclerView layout;

  @NonNull
  public final RecyclerView layout1;

  @NonNull
  public final RecyclerView layout2;

  @NonNull
  public final RecyclerView layout3;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView search;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Arguments are stored by position. card through card3 share CardView and layout through layout3
   * share RecyclerView, so a swap within either group compiles and binds the wrong view.
   */
  private OtherFragmentLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView button, @NonNull CardView card, @NonNull CardView card1, @NonNull CardView card2, @NonNull CardView card3, @NonNull RecordItemDataEmptyBinding dataEmpty, @NonNull RecyclerView layout, @NonNull RecyclerView layout1, @NonNull RecyclerView layout2, @NonNull RecyclerView layout3, @NonNull ProgressBar progress, @NonNull LinearLayout progressLayout, @NonNull TextView search, @NonNull SearchView searchView, @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.card = card;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.dataEmpty = dataEmpty;
    this.layout = layout;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.search = search;
    this.searchView = searchView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams until a container
    // adopts it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams. Attaching is done by hand next, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.other_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before looking it up, so a break carries the failing id out of the
    // block. The ids are checked in name order: if card2 and search are both missing, the message
    // names card2.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card3;
      CardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.dataEmpty;
      // The include is found as a plain View, and its own binding is built from it next.
      View dataEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (dataEmptyView == null) {
        break missingId;
      }
      // Only the include's presence is checked in this block. Any exception from the nested bind
      // propagates directly instead of producing the missing-id message.
      RecordItemDataEmptyBinding dataEmpty = RecordItemDataEmptyBinding.bind(dataEmptyView);

      id = R.id.layout;
      RecyclerView layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout1;
      RecyclerView layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      RecyclerView layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      RecyclerView layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchView;
      // The SearchView type is androidx.appcompat's, so a framework android.widget.SearchView
      // under this id fails the cast.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other class throws ClassCastException here, after all
      // child lookups have passed.
      return new OtherFragmentLayoutBinding((LinearLayout) rootView, button, card, card1, card2, card3, dataEmpty, layout, layout1, layout2, layout3, progress, progressLayout, search, searchView, title, toolbar);
    }
    // getResourceName returns the package:type/entry form, so a missing progressLayout yields a
    // message ending in id/progressLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
