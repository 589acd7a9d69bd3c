/*
 * Gives typed access to the views of the control_fragment_currentshow layout, whose root must be a
 * LinearLayout. Both inflate overloads end in bind, and callers holding an already inflated tree
 * can call bind directly. bind looks up sixteen child ids in a fixed order and passes the results
 * to the private constructor, which stores each one in a final field. Because the fields are
 * final, a binding keeps pointing at the view objects of the tree it was built from; the views
 * themselves can still change.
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
import com.hb.aldalin.widget.PlusMinusView;

/**
 * Implements ViewBinding so that generic code can get the root through getRoot without knowing
 * which layout it came from.
 */
public final class ControlFragmentCurrentshowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channel;

  @NonNull
  public final TextView channelText;

  @NonNull
  public final LinearLayout context;

  @NonNull
  public final PlusMinusView countdown;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final TextView frequency;

  @NonNull
  public final ImageView frequencyImage;

  @NonNull
  public final TextView frequencyText;

  @NonNull
  public final PlusMinusView leftSet;

  @NonNull
  public final LinearLayout leftSetLayout;

  @NonNull
  public final ImageView leftShow;

  @NonNull
  public final PlusMinusView rightSet;

  @NonNull
  public final LinearLayout rightSetLayout;

  @NonNull
  public final ImageView rightShow;

  @NonNull
  public final TextView width;

  @NonNull
  public final TextView widthText;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * view for null before calling here.
   */
  private ControlFragmentCurrentshowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView channel, @NonNull TextView channelText, @NonNull LinearLayout context,
      @NonNull PlusMinusView countdown, @NonNull LinearLayout details,
      @NonNull TextView frequency, @NonNull ImageView frequencyImage,
      @NonNull TextView frequencyText, @NonNull PlusMinusView leftSet,
      @NonNull LinearLayout leftSetLayout, @NonNull ImageView leftShow,
      @NonNull PlusMinusView rightSet, @NonNull LinearLayout rightSetLayout,
      @NonNull ImageView rightShow, @NonNull TextView width, @NonNull TextView widthText) {
    this.rootView = rootView;
    this.channel = channel;
    this.channelText = channelText;
    this.context = context;
    this.countdown = countdown;
    this.details = details;
    this.frequency = frequency;
    this.frequencyImage = frequencyImage;
    this.frequencyText = frequencyText;
    this.leftSet = leftSet;
    this.leftSetLayout = leftSetLayout;
    this.leftShow = leftShow;
    this.rightSet = rightSet;
    this.rightSetLayout = rightSetLayout;
    this.rightShow = rightShow;
    this.width = width;
    this.widthText = widthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlFragmentCurrentshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlFragmentCurrentshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is still passed so that the root gets
    // layout parameters suited to it, and any attaching happens explicitly afterwards.
    View root = inflater.inflate(R.layout.control_fragment_currentshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlFragmentCurrentshowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Each id is stored in id before its lookup. For example, if channel_text is absent, id
      // still holds R.id.channel_text when the break reaches the error path.
      id = R.id.channel;
      // findChildViewById searches the root's descendants, not the root itself, and gives null
      // when no view has the id.
      TextView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.channel_text;
      TextView channelText = ViewBindings.findChildViewById(rootView, id);
      if (channelText == null) {
        break missingId;
      }

      id = R.id.context;
      LinearLayout context = ViewBindings.findChildViewById(rootView, id);
      if (context == null) {
        break missingId;
      }

      id = R.id.countdown;
      PlusMinusView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.details;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.frequency;
      TextView frequency = ViewBindings.findChildViewById(rootView, id);
      if (frequency == null) {
        break missingId;
      }

      id = R.id.frequency_image;
      ImageView frequencyImage = ViewBindings.findChildViewById(rootView, id);
      if (frequencyImage == null) {
        break missingId;
      }

      id = R.id.frequency_text;
      TextView frequencyText = ViewBindings.findChildViewById(rootView, id);
      if (frequencyText == null) {
        break missingId;
      }

      id = R.id.left_set;
      PlusMinusView leftSet = ViewBindings.findChildViewById(rootView, id);
      if (leftSet == null) {
        break missingId;
      }

      id = R.id.left_set_layout;
      LinearLayout leftSetLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftSetLayout == null) {
        break missingId;
      }

      id = R.id.left_show;
      ImageView leftShow = ViewBindings.findChildViewById(rootView, id);
      if (leftShow == null) {
        break missingId;
      }

      id = R.id.right_set;
      PlusMinusView rightSet = ViewBindings.findChildViewById(rootView, id);
      if (rightSet == null) {
        break missingId;
      }

      id = R.id.right_set_layout;
      LinearLayout rightSetLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightSetLayout == null) {
        break missingId;
      }

      id = R.id.right_show;
      ImageView rightShow = ViewBindings.findChildViewById(rootView, id);
      if (rightShow == null) {
        break missingId;
      }

      id = R.id.width;
      TextView width = ViewBindings.findChildViewById(rootView, id);
      if (width == null) {
        break missingId;
      }

      id = R.id.width_text;
      TextView widthText = ViewBindings.findChildViewById(rootView, id);
      if (widthText == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups found a view. The root is cast here, after the
      // lookups, so a missing child is reported before a wrong root type.
      return new ControlFragmentCurrentshowBinding((LinearLayout) rootView, channel, channelText,
          context, countdown, details, frequency, frequencyImage, frequencyText, leftSet,
          leftSetLayout, leftShow, rightSet, rightSetLayout, rightShow, width, widthText);
    }
    // Converts the numeric id into its full resource name (package:type/entry) so the message
    // names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, so any caller handling a failed bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
