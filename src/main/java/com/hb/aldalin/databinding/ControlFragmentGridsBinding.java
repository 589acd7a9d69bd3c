/*
 * Gives typed access to the twenty-one child views of the control_fragment_grids layout, whose
 * root is a LinearLayout. inflate loads the layout and hands the root to bind. bind finds each
 * child by id in a fixed order and either builds the binding through the private constructor or
 * throws at the first id it cannot find. Several ids come in plain and 2-suffixed forms. Each of
 * those is a separate view with its own lookup and field, so a layout that drops either one fails
 * to bind.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hb.aldalin.R;
import com.hb.aldalin.widget.VerticalProgress;

import pl.droidsonroids.gif.GifImageView;

/**
 * Exposes the views as final public fields so that callers read them directly instead of calling
 * findViewById each time.
 */
public final class ControlFragmentGridsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView context;

  @NonNull
  public final ImageView context2;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView firstText2;

  /**
   * Typed as the GifImageView from the android-gif-drawable library, so the layout must declare
   * that class for the gif id.
   */
  @NonNull
  public final GifImageView gif;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final TextView max;

  @NonNull
  public final TextView max2;

  @NonNull
  public final TextView min;

  @NonNull
  public final TextView min2;

  @NonNull
  public final TextView now;

  @NonNull
  public final TextView now2;

  /**
   * Its class is the project's VerticalProgress widget, so the layout must use that class for the
   * process id.
   */
  @NonNull
  public final VerticalProgress process;

  @NonNull
  public final LinearLayout second;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout tips;

  @NonNull
  public final LinearLayout topText;

  @NonNull
  public final LinearLayout topText2;

  /**
   * The layout names this id in camel case, so the field name matches the id unchanged, unlike the
   * snake_case ids elsewhere.
   */
  @NonNull
  public final AbsoluteLayout trainLayout;

  @NonNull
  public final AbsoluteLayout trainLayout2;

  /**
   * Takes the root and then the views in the same alphabetical order bind finds them. Adding a
   * view means keeping this parameter list, the field list and the bind call in step.
   */
  private ControlFragmentGridsBinding(@NonNull LinearLayout rootView, @NonNull ImageView context,
      @NonNull ImageView context2, @NonNull TextView firstText, @NonNull TextView firstText2,
      @NonNull GifImageView gif, @NonNull ConstraintLayout layout1,
      @NonNull ConstraintLayout layout2, @NonNull TextView max, @NonNull TextView max2,
      @NonNull TextView min, @NonNull TextView min2, @NonNull TextView now, @NonNull TextView now2,
      @NonNull VerticalProgress process, @NonNull LinearLayout second,
      @NonNull TextView secondText, @NonNull LinearLayout tips, @NonNull LinearLayout topText,
      @NonNull LinearLayout topText2, @NonNull AbsoluteLayout trainLayout,
      @NonNull AbsoluteLayout trainLayout2) {
    this.rootView = rootView;
    this.context = context;
    this.context2 = context2;
    this.firstText = firstText;
    this.firstText2 = firstText2;
    this.gif = gif;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.max = max;
    this.max2 = max2;
    this.min = min;
    this.min2 = min2;
    this.now = now;
    this.now2 = now2;
    this.process = process;
    this.second = second;
    this.secondText = secondText;
    this.tips = tips;
    this.topText = topText;
    this.topText2 = topText2;
    this.trainLayout = trainLayout;
    this.trainLayout2 = trainLayout2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlFragmentGridsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlFragmentGridsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a root added through attachToParent is added exactly once, by
    // the explicit addView.
    View root = inflater.inflate(R.layout.control_fragment_grids, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlFragmentGridsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Lookups run in alphabetical id order, and only the first missing one is reported. For
      // example, if both max and tips are absent, the message names max.
      id = R.id.context;
      // findChildViewById returns the view cast to the declared type without checking it. If the
      // layout declares another class for this id, the assignment throws ClassCastException rather
      // than the missing-view error.
      ImageView context = ViewBindings.findChildViewById(rootView, id);
      if (context == null) {
        break missingId;
      }

      id = R.id.context2;
      ImageView context2 = ViewBindings.findChildViewById(rootView, id);
      if (context2 == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.first_text2;
      TextView firstText2 = ViewBindings.findChildViewById(rootView, id);
      if (firstText2 == null) {
        break missingId;
      }

      id = R.id.gif;
      GifImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.layout1;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.max;
      TextView max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.max2;
      TextView max2 = ViewBindings.findChildViewById(rootView, id);
      if (max2 == null) {
        break missingId;
      }

      id = R.id.min;
      TextView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.min2;
      TextView min2 = ViewBindings.findChildViewById(rootView, id);
      if (min2 == null) {
        break missingId;
      }

      id = R.id.now;
      TextView now = ViewBindings.findChildViewById(rootView, id);
      if (now == null) {
        break missingId;
      }

      id = R.id.now2;
      TextView now2 = ViewBindings.findChildViewById(rootView, id);
      if (now2 == null) {
        break missingId;
      }

      id = R.id.process;
      VerticalProgress process = ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }

      id = R.id.second;
      LinearLayout second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.tips;
      LinearLayout tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.top_text;
      LinearLayout topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.top_text2;
      LinearLayout topText2 = ViewBindings.findChildViewById(rootView, id);
      if (topText2 == null) {
        break missingId;
      }

      // Looked up as an AbsoluteLayout, so the layout must use exactly that class or a subclass
      // for this id.
      id = R.id.trainLayout;
      AbsoluteLayout trainLayout = ViewBindings.findChildViewById(rootView, id);
      if (trainLayout == null) {
        break missingId;
      }

      id = R.id.trainLayout2;
      AbsoluteLayout trainLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (trainLayout2 == null) {
        break missingId;
      }

      // Only reached when all twenty-one views were found.
      return new ControlFragmentGridsBinding((LinearLayout) rootView, context, context2, firstText,
          firstText2, gif, layout1, layout2, max, max2, min, min2, now, now2, process, second,
          secondText, tips, topText, topText2, trainLayout, trainLayout2);
    }
    // Runs only after a break. id then holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
