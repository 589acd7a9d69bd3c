/*
 * Turns the weight_item_calorie_parent layout into typed references to its RecyclerView and two
 * TextViews under a LinearLayout root. Both inflate overloads create the tree and pass it to bind.
 * bind looks up each child by id and builds the binding only after all three are found.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.aldalin.R;

/**
 * Binds the views of weight_item_calorie_parent. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class WeightItemCalorieParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  private WeightItemCalorieParentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycle, @NonNull TextView title, @NonNull TextView total) {
    this.rootView = rootView;
    this.recycle = recycle;
    this.title = title;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightItemCalorieParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightItemCalorieParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand, so bind receives the new root and not the
    // parent that an attaching inflate would return; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.weight_item_calorie_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightItemCalorieParentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the latest lookup, so breaking out of this block leaves it set to the first view
    // that was not found.
    missingId: {
      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      return new WeightItemCalorieParentBinding((LinearLayout) rootView, recycle, title, total);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If total is the missing view, the message ends with its resource name, of the form
    // package:id/total.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
