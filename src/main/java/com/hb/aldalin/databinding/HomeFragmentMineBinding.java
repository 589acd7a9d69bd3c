/*
 * Provides typed handles to six views of the home_fragment_mine layout, held alongside its
 * LinearLayout root. The inflate overloads create the tree and defer to bind. bind searches for
 * each ID in a fixed sequence, about through system, and aborts with a NullPointerException naming
 * the first ID it cannot resolve. The constructor is private, so bind is the sole way to obtain an
 * instance.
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
import com.hb.aldalin.R;

/**
 * Binds the views of home_fragment_mine. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeFragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final RecyclerView functions;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView self;

  @NonNull
  public final TextView system;

  /**
   * about, name, self and system are all TextViews passed by position. Swapping two of them in the
   * call in bind compiles, yet binds each field to the other view.
   */
  private HomeFragmentMineBinding(@NonNull LinearLayout rootView, @NonNull TextView about, @NonNull RecyclerView functions, @NonNull ImageView image, @NonNull TextView name, @NonNull TextView self, @NonNull TextView system) {
    this.rootView = rootView;
    this.about = about;
    this.functions = functions;
    this.image = image;
    this.name = name;
    this.self = self;
    this.system = system;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied here through addView rather than by the inflater, so a caller
    // asking to attach must supply a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentMineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.functions;
      RecyclerView functions = ViewBindings.findChildViewById(rootView, id);
      if (functions == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.self;
      TextView self = ViewBindings.findChildViewById(rootView, id);
      if (self == null) {
        break missingId;
      }

      id = R.id.system;
      TextView system = ViewBindings.findChildViewById(rootView, id);
      if (system == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root cast throws
      // ClassCastException if the view passed in is not a LinearLayout.
      return new HomeFragmentMineBinding((LinearLayout) rootView, about, functions, image, name, self, system);
    }
    // The ID reported is the one whose lookup failed. With both name and self missing, name is
    // checked first and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
