/*
 * Binds the weight_dialog_foodlist layout, rooted in a LinearLayout, to ten typed child
 * references, including a RecyclerView and two CardViews. Data moves from an inflate overload into
 * bind, which resolves the ids in a fixed order and constructs the binding only after all of them
 * succeed. The first id that resolves to null is turned into a resource name and thrown as a
 * NullPointerException. Nothing here sets text, adapters or listeners; callers do that through the
 * public fields.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hb.aldalin.R;

public final class WeightDialogFoodlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView count;

  @NonNull
  public final CardView finish;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final CardView imageNewCount;

  @NonNull
  public final TextView mealSelect;

  /**
   * Only the RecyclerView reference is held; no adapter or layout manager is attached here.
   */
  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final TextView tips;

  /**
   * Declared as plain View, so its actual class in the layout is never checked.
   */
  @NonNull
  public final View view;

  /**
   * Reachable only from bind, which passes a non-null view for every parameter.
   */
  private WeightDialogFoodlistBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottom,
      @NonNull TextView count, @NonNull CardView finish, @NonNull ImageView image,
      @NonNull ConstraintLayout imageLayout, @NonNull CardView imageNewCount,
      @NonNull TextView mealSelect, @NonNull RecyclerView recycle, @NonNull TextView tips,
      @NonNull View view) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.count = count;
    this.finish = finish;
    this.image = image;
    this.imageLayout = imageLayout;
    this.imageNewCount = imageNewCount;
    this.mealSelect = mealSelect;
    this.recycle = recycle;
    this.tips = tips;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightDialogFoodlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightDialogFoodlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because inflate would otherwise
    // return the parent instead of the inflated root. The parent still supplies the layout params.
    View root = inflater.inflate(R.layout.weight_dialog_foodlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightDialogFoodlistBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break here skips the return and falls through to the error path, with id set to the lookup
    // that failed.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.finish;
      CardView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_layout;
      ConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.image_new_count;
      CardView imageNewCount = ViewBindings.findChildViewById(rootView, id);
      if (imageNewCount == null) {
        break missingId;
      }

      id = R.id.meal_select;
      TextView mealSelect = ViewBindings.findChildViewById(rootView, id);
      if (mealSelect == null) {
        break missingId;
      }

      id = R.id.recycle;
      // A view with this id that is not a RecyclerView fails with ClassCastException at this
      // assignment, not with the missing-view exception.
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast succeeds only if the inflated root is a LinearLayout.
      return new WeightDialogFoodlistBinding((LinearLayout) rootView, bottom, count, finish, image,
          imageLayout, imageNewCount, mealSelect, recycle, tips, view);
    }
    // Reached only after a break. The order of lookups decides which id is reported when several
    // are absent: if both count and tips are missing, count is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
