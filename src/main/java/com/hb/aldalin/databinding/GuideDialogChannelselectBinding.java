/*
 * Gives typed access to the views of the guide_dialog_channelselect layout, whose root is a
 * CardView. inflate loads the layout and calls bind. bind finds seven children by id and takes one
 * more reference, llRoot, straight from the root. The private constructor then stores every
 * reference in a final field, and a missing child aborts with NullPointerException naming its id.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.hb.aldalin.R;

public final class GuideDialogChannelselectBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox channel1;

  @NonNull
  public final CheckBox channel2;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Holds the same object as rootView, so getRoot and llRoot return one CardView.
   */
  @NonNull
  public final CardView llRoot;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  private GuideDialogChannelselectBinding(@NonNull CardView rootView, @NonNull CheckBox channel1,
      @NonNull CheckBox channel2, @NonNull ImageView closeImage, @NonNull LinearLayout llBottom,
      @NonNull CardView llRoot, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.channel1 = channel1;
    this.channel2 = channel2;
    this.closeImage = closeImage;
    this.llBottom = llBottom;
    this.llRoot = llRoot;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideDialogChannelselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideDialogChannelselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_dialog_channelselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideDialogChannelselectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // The layout's id channel_1 becomes the field channel1; the underscore before the digit is
      // dropped.
      id = R.id.channel_1;
      CheckBox channel1 = ViewBindings.findChildViewById(rootView, id);
      if (channel1 == null) {
        break missingId;
      }

      id = R.id.channel_2;
      CheckBox channel2 = ViewBindings.findChildViewById(rootView, id);
      if (channel2 == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // Taken by casting the root instead of looking it up, because findChildViewById searches
      // only the root's descendants and would never find the root's own id. This step therefore
      // cannot fail with a missing-view error.
      CardView llRoot = (CardView) rootView;

      // Lookups continue after llRoot. A missing tv_cancel, tv_confirm or tv_content is still
      // reported by the same break.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Only reached when all seven looked-up children were found.
      return new GuideDialogChannelselectBinding((CardView) rootView, channel1, channel2, closeImage,
          llBottom, llRoot, tvCancel, tvConfirm, tvContent);
    }
    // id holds the last id assigned before the break. The root's own id is never stored in it, so
    // it can never be the one named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
