/*
 * Exposes the eleven child views of weight_item_weeklysport as final fields under a LinearLayout
 * root: eight TextViews plus a nested LinearLayout progressLayout, a ProgressBar and a CardView.
 * Both inflate overloads create the tree and pass it to bind. bind checks the ids in a fixed order
 * and builds the binding only when all eleven are present; otherwise it throws at the first one
 * missing.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.aldalin.R;

/**
 * Binds the views of weight_item_weeklysport. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class WeightItemWeeklysportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView end;

  @NonNull
  public final TextView recommendSport;

  @NonNull
  public final TextView rateSport;

  @NonNull
  public final TextView lossSport;

  @NonNull
  public final TextView toRecord;

  @NonNull
  public final TextView other;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CardView card;

  private WeightItemWeeklysportBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView start, @NonNull TextView end, @NonNull TextView recommendSport, @NonNull TextView rateSport, @NonNull TextView lossSport, @NonNull TextView toRecord, @NonNull TextView other, @NonNull LinearLayout progressLayout, @NonNull ProgressBar progress, @NonNull CardView card) {
    this.rootView = rootView;
    this.title = title;
    this.start = start;
    this.end = end;
    this.recommendSport = recommendSport;
    this.rateSport = rateSport;
    this.lossSport = lossSport;
    this.toRecord = toRecord;
    this.other = other;
    this.progressLayout = progressLayout;
    this.progress = progress;
    this.card = card;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attaching: layout attributes written on the root element are lost because
   * no parent creates params for them.
   */
  @NonNull
  public static WeightItemWeeklysportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightItemWeeklysportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; with the explicit addView afterwards, the
    // value of inflate is the new root that bind needs, and a null parent fails if attaching was
    // requested.
    View root = inflater.inflate(R.layout.weight_item_weeklysport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightItemWeeklysportBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed check jump straight to the error code with id still
    // holding the id that failed.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.end;
      TextView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.recommendSport;
      TextView recommendSport = ViewBindings.findChildViewById(rootView, id);
      if (recommendSport == null) {
        break missingId;
      }

      id = R.id.rateSport;
      TextView rateSport = ViewBindings.findChildViewById(rootView, id);
      if (rateSport == null) {
        break missingId;
      }

      id = R.id.lossSport;
      TextView lossSport = ViewBindings.findChildViewById(rootView, id);
      if (lossSport == null) {
        break missingId;
      }

      id = R.id.toRecord;
      TextView toRecord = ViewBindings.findChildViewById(rootView, id);
      if (toRecord == null) {
        break missingId;
      }

      id = R.id.other;
      TextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      // The lookup returns the first match in child order, searching each child's subtree; the
      // root's own id is never checked.
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      // The assignment casts to ProgressBar; a view of another class with this id throws
      // ClassCastException instead of being reported as missing.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The root is cast, so the layout's top element must be a LinearLayout or this throws
      // ClassCastException.
      return new WeightItemWeeklysportBinding((LinearLayout) rootView, title, start, end, recommendSport, rateSport, lossSport, toRecord, other, progressLayout, progress, card);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If card alone were missing, all ten earlier lookups would pass and the message would end in
    // id/card.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
