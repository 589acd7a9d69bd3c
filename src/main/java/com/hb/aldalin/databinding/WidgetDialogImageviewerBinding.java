/*
 * Binds widget_dialog_imageviewer: an ImageView ivBack, a ViewPager2 rvPhoto and a TextView
 * topBackground under a LinearLayout root. Inflation and direct binding both end in bind. bind
 * returns the binding only after all three views are found and otherwise throws, naming the first
 * absent id.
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
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.aldalin.R;

/**
 * Binds the views of widget_dialog_imageviewer. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class WidgetDialogImageviewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ViewPager2 rvPhoto;

  @NonNull
  public final TextView topBackground;

  private WidgetDialogImageviewerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ViewPager2 rvPhoto, @NonNull TextView topBackground) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvPhoto = rvPhoto;
    this.topBackground = topBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent drops the root element's layout attributes.
   */
  @NonNull
  public static WidgetDialogImageviewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogImageviewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added with addView rather than by the inflater so that bind receives it and not
    // the parent; a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.widget_dialog_imageviewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogImageviewerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the view that failed.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvPhoto;
      // The assignment casts to ViewPager2, so a view of another class under this id throws
      // ClassCastException rather than being reported missing.
      ViewPager2 rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.topBackground;
      TextView topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      return new WidgetDialogImageviewerBinding((LinearLayout) rootView, ivBack, rvPhoto, topBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If topBackground is missing, the message ends in id/topBackground.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
