/*
 * Binds the questionnaire fragment layout, a ConstraintLayout root with a RecyclerView, a tip
 * container, a tips TextView and a title TextView. bind looks up the four children in order and
 * throws with the name of the first missing ID. Otherwise it returns a binding whose fields are
 * all non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hb.aldalin.R;

public final class QuesFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Although named layout, this field is a RecyclerView, and the ID must map to one or the cast in
   * bind throws.
   */
  @NonNull
  public final RecyclerView layout;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  private QuesFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView layout, @NonNull LinearLayout tipLayout, @NonNull TextView tips,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.layout = layout;
    this.tipLayout = tipLayout;
    this.tips = tips;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuesFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuesFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, provides layout params only. Attachment happens through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ques_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuesFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout;
      // id is set before the search so a failure can report which view was missing.
      RecyclerView layout = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      LinearLayout tipLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after all four children are found.
      return new QuesFragmentLayoutBinding((ConstraintLayout) rootView, layout, tipLayout, tips,
          title);
    }
    // For example, a layout without tips leaves id at R.id.tips, which is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
