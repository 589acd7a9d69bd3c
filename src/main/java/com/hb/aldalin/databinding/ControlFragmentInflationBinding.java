/*
 * Gives typed access to the ten child views of the control_fragment_inflation layout, whose root
 * is a LinearLayout. inflate loads the layout and passes its root to bind. bind resolves each id
 * in turn and either builds the binding or stops at the first one it cannot find. The binding
 * holds final references, so it stays tied to the tree it was made from.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hb.aldalin.R;

public final class ControlFragmentInflationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout c1;

  @NonNull
  public final RelativeLayout c2;

  @NonNull
  public final RelativeLayout c3;

  @NonNull
  public final RelativeLayout c4;

  @NonNull
  public final ImageView circle;

  /**
   * countdown is a TextView here, while another layout's binding types the same id name as a
   * different view class. R.id gives both layouts one shared constant, so each binding relies only
   * on the class its own layout declares.
   */
  @NonNull
  public final TextView countdown;

  @NonNull
  public final View l3;

  @NonNull
  public final ImageView n3;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView unit;

  /**
   * Private, so a binding only exists once bind has confirmed that all ten views are present.
   */
  private ControlFragmentInflationBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout c1, @NonNull RelativeLayout c2, @NonNull RelativeLayout c3,
      @NonNull RelativeLayout c4, @NonNull ImageView circle, @NonNull TextView countdown,
      @NonNull View l3, @NonNull ImageView n3, @NonNull TextView state, @NonNull TextView unit) {
    this.rootView = rootView;
    this.c1 = c1;
    this.c2 = c2;
    this.c3 = c3;
    this.c4 = c4;
    this.circle = circle;
    this.countdown = countdown;
    this.l3 = l3;
    this.n3 = n3;
    this.state = state;
    this.unit = unit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlFragmentInflationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlFragmentInflationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's own root rather than
    // the parent. bind needs that root.
    View root = inflater.inflate(R.layout.control_fragment_inflation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlFragmentInflationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // id is overwritten before every lookup, so it always names the view being searched for when
      // a break happens.
      id = R.id.c1;
      RelativeLayout c1 = ViewBindings.findChildViewById(rootView, id);
      if (c1 == null) {
        break missingId;
      }

      id = R.id.c2;
      RelativeLayout c2 = ViewBindings.findChildViewById(rootView, id);
      if (c2 == null) {
        break missingId;
      }

      id = R.id.c3;
      RelativeLayout c3 = ViewBindings.findChildViewById(rootView, id);
      if (c3 == null) {
        break missingId;
      }

      id = R.id.c4;
      RelativeLayout c4 = ViewBindings.findChildViewById(rootView, id);
      if (c4 == null) {
        break missingId;
      }

      id = R.id.circle;
      ImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.l3;
      View l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.n3;
      ImageView n3 = ViewBindings.findChildViewById(rootView, id);
      if (n3 == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found.
      return new ControlFragmentInflationBinding((LinearLayout) rootView, c1, c2, c3, c4, circle,
          countdown, l3, n3, state, unit);
    }
    // Looks up the entry name of the first absent id to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
