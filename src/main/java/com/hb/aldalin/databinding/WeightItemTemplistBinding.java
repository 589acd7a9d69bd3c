/*
 * Wraps weight_item_templist, giving typed access to a CardView typeCard, the TextViews temp,
 * typeText and time, and an ImageView delete under a LinearLayout root. The inflate overloads
 * produce the tree and delegate to bind. bind either returns a binding holding all five views or
 * throws, naming the first one absent.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.aldalin.R;

/**
 * Binds the views of weight_item_templist. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class WeightItemTemplistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView temp;

  @NonNull
  public final CardView typeCard;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView delete;

  private WeightItemTemplistBinding(@NonNull LinearLayout rootView, @NonNull TextView temp, @NonNull CardView typeCard, @NonNull TextView typeText, @NonNull TextView time, @NonNull ImageView delete) {
    this.rootView = rootView;
    this.temp = temp;
    this.typeCard = typeCard;
    this.typeText = typeText;
    this.time = time;
    this.delete = delete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with a null parent and attachToParent false, so the root gets no
   * layout params from its XML attributes.
   */
  @NonNull
  public static WeightItemTemplistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightItemTemplistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching by hand keeps the inflated root, not the parent, as the
    // value given to bind; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.weight_item_templist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightItemTemplistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.temp;
      TextView temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.typeCard;
      // The lookup searches every level below the root, so typeCard may sit at any depth; if no
      // descendant has this id, control jumps past the constructor.
      CardView typeCard = ViewBindings.findChildViewById(rootView, id);
      if (typeCard == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      return new WeightItemTemplistBinding((LinearLayout) rootView, temp, typeCard, typeText, time, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With time absent, id is R.id.time and the thrown message ends in id/time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
