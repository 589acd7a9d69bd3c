/*
 * Binds the questionnaire activity layout: a LinearLayout root holding a toolbar, a card with a
 * title and a button, a fragment container and a status view. inflate builds
 * R.layout.ques_activity_main and calls bind, which finds the six required children in order. A
 * missing child makes bind throw with its resource name, so a returned binding has every field
 * set.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

public final class QuesActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final CardView card;

  /**
   * A FragmentContainerView, so fragments are placed into the layout through this field's ID.
   */
  @NonNull
  public final FragmentContainerView hostFragment;

  /**
   * Typed as plain View, so the layout may use any view class for this ID.
   */
  @NonNull
  public final View status;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  private QuesActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView button,
      @NonNull CardView card, @NonNull FragmentContainerView hostFragment, @NonNull View status,
      @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.card = card;
    this.hostFragment = hostFragment;
    this.status = status;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuesActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuesActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ques_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuesActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      // A TextView used as the button, so the layout element must be a TextView or subclass or the
      // cast throws.
      TextView button = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.host_fragment;
      // A view with this ID that is not a FragmentContainerView throws ClassCastException at the
      // cast rather than at the null check.
      FragmentContainerView hostFragment =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (hostFragment == null) {
        break missingId;
      }

      id = R.id.status;
      // No cast, so only absence of the ID can fail here, never the view's type.
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is the Material Components class; a plain framework Toolbar with this ID fails
      // at the cast.
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed.
      return new QuesActivityMainBinding((LinearLayout) rootView, button, card, hostFragment, status,
          title, toolbar);
    }
    // Reached only by a break, so id names the first child that was not found, turned into its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
