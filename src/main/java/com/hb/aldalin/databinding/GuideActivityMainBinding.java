/*
 * Gives typed access to the fragment container and the statusg view of the guide_activity_main
 * layout, whose root is a LinearLayout. inflate loads the layout and calls bind. bind requires
 * both views and throws NullPointerException naming the first one that is missing.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.hb.aldalin.R;

public final class GuideActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FragmentContainerView, so the fragment shown inside it is managed through a FragmentManager;
   * the binding only holds the container.
   */
  @NonNull
  public final FragmentContainerView hostFragment;

  /**
   * Typed as a plain View, so whatever class the layout uses for statusg is accepted without a
   * cast failure.
   */
  @NonNull
  public final View statusg;

  private GuideActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView hostFragment, @NonNull View statusg) {
    this.rootView = rootView;
    this.hostFragment = hostFragment;
    this.statusg = statusg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.host_fragment;
      FragmentContainerView hostFragment = ViewBindings.findChildViewById(rootView, id);
      if (hostFragment == null) {
        break missingId;
      }

      id = R.id.statusg;
      View statusg = ViewBindings.findChildViewById(rootView, id);
      if (statusg == null) {
        break missingId;
      }

      return new GuideActivityMainBinding((LinearLayout) rootView, hostFragment, statusg);
    }
    // Reached only through a break. The message names whichever of the two ids was stored last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
