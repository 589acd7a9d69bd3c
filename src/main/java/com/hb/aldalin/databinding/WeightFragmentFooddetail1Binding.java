/*
 * Binds the views of the weight_fragment_fooddetail1 layout to typed final fields. inflate creates
 * the layout and delegates to bind, which checks twelve required ids in alphabetical order, then
 * either builds the binding through the private constructor or throws a NullPointerException
 * naming the first id it could not find.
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

import com.google.android.material.tabs.TabLayout;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.NumberKeyBoardView;

public final class WeightFragmentFooddetail1Binding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calorieText;

  @NonNull
  public final TextView carbohydrateText;

  @NonNull
  public final TextView fatText;

  @NonNull
  public final ImageView favouriteIcon;

  @NonNull
  public final LinearLayout favouriteLayout;

  @NonNull
  public final ImageView image;

  /**
   * NumberKeyBoardView is the app's own widget. The lookup only proves the id exists with that
   * type; any listener wiring is left to the caller.
   */
  @NonNull
  public final NumberKeyBoardView keyboard;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView proteinText;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Positional parameters in alphabetical order; seven of them are TextViews, so swapping two
   * still compiles but binds the wrong view.
   */
  private WeightFragmentFooddetail1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView calorieText, @NonNull TextView carbohydrateText, @NonNull TextView fatText,
      @NonNull ImageView favouriteIcon, @NonNull LinearLayout favouriteLayout,
      @NonNull ImageView image, @NonNull NumberKeyBoardView keyboard, @NonNull TextView num,
      @NonNull TextView proteinText, @NonNull TabLayout tabs, @NonNull TextView text1,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.calorieText = calorieText;
    this.carbohydrateText = carbohydrateText;
    this.fatText = fatText;
    this.favouriteIcon = favouriteIcon;
    this.favouriteLayout = favouriteLayout;
    this.image = image;
    this.keyboard = keyboard;
    this.num = num;
    this.proteinText = proteinText;
    this.tabs = tabs;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightFragmentFooddetail1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightFragmentFooddetail1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it; the view stays detached unless
    // attachToParent is true, and in that case parent must be non-null for addView.
    View root = inflater.inflate(R.layout.weight_fragment_fooddetail1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightFragmentFooddetail1Binding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so after a break it names the view that was absent.
    int id;
    // Any null lookup breaks out past the return; reaching the return means all twelve views were
    // found.
    missingId: {
      id = R.id.calorie_text;
      TextView calorieText = ViewBindings.findChildViewById(rootView, id);
      if (calorieText == null) {
        break missingId;
      }

      id = R.id.carbohydrate_text;
      TextView carbohydrateText = ViewBindings.findChildViewById(rootView, id);
      if (carbohydrateText == null) {
        break missingId;
      }

      id = R.id.fat_text;
      TextView fatText = ViewBindings.findChildViewById(rootView, id);
      if (fatText == null) {
        break missingId;
      }

      id = R.id.favourite_icon;
      ImageView favouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      id = R.id.favourite_layout;
      LinearLayout favouriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favouriteLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.keyboard;
      NumberKeyBoardView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.protein_text;
      TextView proteinText = ViewBindings.findChildViewById(rootView, id);
      if (proteinText == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a wrong root type fails even when every
      // id exists.
      return new WeightFragmentFooddetail1Binding((LinearLayout) rootView, calorieText,
          carbohydrateText, fatText, favouriteIcon, favouriteLayout, image, keyboard, num,
          proteinText, tabs, text1, text2);
    }
    // Only the first missing id is reported; later ones were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
