/*
 * Maps nine views of the home_fragment_painselect layout to typed fields under its LinearLayout
 * root: three CardViews, four TextViews, an ImageView and a MaterialToolbar. inflate builds the
 * tree and calls bind. bind walks the IDs from back to viewMore and throws a NullPointerException
 * naming the first one not found, so partially bound objects never escape.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

/**
 * Binds the views of home_fragment_painselect. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeFragmentPainselectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * back is a CardView here, not an image; backText and frontText are separate TextViews found by
   * their own IDs.
   */
  @NonNull
  public final CardView back;

  @NonNull
  public final TextView backText;

  @NonNull
  public final CardView front;

  @NonNull
  public final TextView frontText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView reset;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CardView uploadCard;

  @NonNull
  public final TextView viewMore;

  /**
   * Four TextView and three CardView parameters sit in this list, and only position ties each one
   * to a field. Keep this order and the call in bind aligned.
   */
  private HomeFragmentPainselectBinding(@NonNull LinearLayout rootView, @NonNull CardView back, @NonNull TextView backText, @NonNull CardView front, @NonNull TextView frontText, @NonNull ImageView image, @NonNull TextView reset, @NonNull MaterialToolbar toolbar, @NonNull CardView uploadCard, @NonNull TextView viewMore) {
    this.rootView = rootView;
    this.back = back;
    this.backText = backText;
    this.front = front;
    this.frontText = frontText;
    this.image = image;
    this.reset = reset;
    this.toolbar = toolbar;
    this.uploadCard = uploadCard;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentPainselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentPainselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent for layout params but does not attach. Attaching happens below only
    // when asked, and calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.home_fragment_painselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentPainselectBinding bind(@NonNull View rootView) {
    int id;
    // When a view is missing, id keeps its ID. If back, backText and front exist but frontText
    // does not, the block is left there with id equal to R.id.frontText, and the remaining five
    // are never searched.
    missingId: {
      id = R.id.back;
      CardView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.backText;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.front;
      CardView front = ViewBindings.findChildViewById(rootView, id);
      if (front == null) {
        break missingId;
      }

      id = R.id.frontText;
      TextView frontText = ViewBindings.findChildViewById(rootView, id);
      if (frontText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.uploadCard;
      CardView uploadCard = ViewBindings.findChildViewById(rootView, id);
      if (uploadCard == null) {
        break missingId;
      }

      id = R.id.viewMore;
      TextView viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      return new HomeFragmentPainselectBinding((LinearLayout) rootView, back, backText, front, frontText, image, reset, toolbar, uploadCard, viewMore);
    }
    // getResourceName turns the int ID into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
