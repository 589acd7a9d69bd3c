/*
 * Binds the home_fragment_scienceschannel layout, whose root is the project's
 * ScrollRelativeLayout, to a close image, a RecyclerView and a plain view. bind requires all three
 * child ids and throws on the first one it cannot find.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.aldalin.R;
import com.hb.aldalin.widget.ScrollRelativeLayout;

public final class HomeFragmentScienceschannelBinding implements ViewBinding {
  /**
   * Same object as parent, both taken from the root passed to bind.
   */
  @NonNull
  private final ScrollRelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ScrollRelativeLayout parent;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final View view;

  private HomeFragmentScienceschannelBinding(@NonNull ScrollRelativeLayout rootView,
      @NonNull ImageView close, @NonNull ScrollRelativeLayout parent,
      @NonNull RecyclerView recycle, @NonNull View view) {
    this.rootView = rootView;
    this.close = close;
    this.parent = parent;
    this.recycle = recycle;
    this.view = view;
  }

  @Override
  @NonNull
  public ScrollRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentScienceschannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentScienceschannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and addView attaches the root when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment_scienceschannel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentScienceschannelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The root is cast rather than searched, because findChildViewById looks only inside its
      // children. A root of another class fails here with ClassCastException once close has been
      // found.
      ScrollRelativeLayout parent = (ScrollRelativeLayout) rootView;

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      // Typed as plain View, so a view of any class with the view id is accepted.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new HomeFragmentScienceschannelBinding((ScrollRelativeLayout) rootView, close, parent,
          recycle, view);
    }
    // If close is absent, the message ends in id/close and recycle and view are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
