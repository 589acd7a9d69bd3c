/*
 * Holds typed references to the home_item_scienceschannel layout, a LinearLayout root with two
 * nested LinearLayouts, two ImageViews and two TextViews. inflate builds the tree and hands its
 * root to bind. bind resolves all six children by id in field order and constructs the binding
 * only when every one is found. A missing child stops the sequence and throws with that child's
 * resource name.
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

import com.hb.aldalin.R;

public final class HomeItemScienceschannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView drag;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final TextView hospitalName;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final ImageView top;

  private HomeItemScienceschannelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull ImageView drag, @NonNull LinearLayout head,
      @NonNull TextView hospitalName, @NonNull TextView projectName, @NonNull ImageView top) {
    this.rootView = rootView;
    this.content = content;
    this.drag = drag;
    this.head = head;
    this.hospitalName = hospitalName;
    this.projectName = projectName;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemScienceschannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the returned view the layout root. When attachToParent
   * is true, parent is required and receives the view through addView.
   */
  @NonNull
  public static HomeItemScienceschannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_item_scienceschannel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemScienceschannelBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id tracks the lookup in progress so the code after the block can name it. For example, a
    // missing hospital_name is reported even if project_name and top are absent too.
    missingId: {
      id = R.id.content;
      // A view with this id that is not a LinearLayout throws ClassCastException rather than
      // breaking out.
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.drag;
      ImageView drag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.head;
      LinearLayout head = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.hospital_name;
      TextView hospitalName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hospitalName == null) {
        break missingId;
      }

      id = R.id.project_name;
      TextView projectName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Every reference is non-null here; the root cast requires a LinearLayout.
      return new HomeItemScienceschannelBinding((LinearLayout) rootView, content, drag, head,
          hospitalName, projectName, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
