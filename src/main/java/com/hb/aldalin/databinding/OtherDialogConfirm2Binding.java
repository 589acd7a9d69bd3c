/*
 * Exposes the other_dialog_confirm2 layout's image, CheckBox and four TextViews, plus its
 * LinearLayout root, which is available both through getRoot and as llRoot. Both inflate overloads
 * inflate the layout and pass the root to bind. bind fills the fields and throws at the first
 * child id it cannot find.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.aldalin.R;

/**
 * Binds the views of other_dialog_confirm2. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class OtherDialogConfirm2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final CheckBox radio;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are stored by position. tvCancel, tvConfirm, tvContent and tvTitle are all
   * TextViews, so reordering them compiles and binds the wrong views.
   */
  private OtherDialogConfirm2Binding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull LinearLayout llRoot, @NonNull CheckBox radio, @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.image = image;
    this.llRoot = llRoot;
    this.radio = radio;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherDialogConfirm2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherDialogConfirm2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams without attaching the view. Attaching happens next, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.other_dialog_confirm2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherDialogConfirm2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it holding the missing child's id for the
    // message after the block.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // llRoot is the root itself, cast without a lookup or null check, because findChildViewById
      // searches only descendants. The cast runs after image is found, so a missing image is
      // reported before a root that is not a LinearLayout fails here.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.radio;
      CheckBox radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      // The lookup uses the layout id tv_cancel, while the field is named tvCancel.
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new OtherDialogConfirm2Binding((LinearLayout) rootView, image, llRoot, radio, tvCancel, tvConfirm, tvContent, tvTitle);
    }
    // With image present but tv_confirm absent, id holds R.id.tv_confirm and the message ends in
    // id/tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
