/*
 * Binds the login_fragment_set_pwd layout: a LinearLayout root with two CodeTextViews, codeConfirm
 * and codeInput, and one TextView, tvConfirm. inflate builds the tree and hands the root to bind.
 * bind looks the three views up in that order and fails on the first missing one with a
 * NullPointerException naming its id.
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

import com.hb.aldalin.R;
import com.hb.aldalin.widget.CodeTextView;

public final class LoginFragmentSetPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both code fields share the CodeTextView type, so if the two ids were swapped in the layout,
   * bind would still succeed with each field holding the other view.
   */
  @NonNull
  public final CodeTextView codeConfirm;

  @NonNull
  public final CodeTextView codeInput;

  @NonNull
  public final TextView tvConfirm;

  private LoginFragmentSetPwdBinding(@NonNull LinearLayout rootView,
      @NonNull CodeTextView codeConfirm, @NonNull CodeTextView codeInput,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.codeConfirm = codeConfirm;
    this.codeInput = codeInput;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentSetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentSetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.login_fragment_set_pwd, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentSetPwdBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // code_confirm is checked before code_input, so if both are missing the message names
      // code_confirm.
      id = R.id.code_confirm;
      CodeTextView codeConfirm = (CodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (codeConfirm == null) {
        break missingId;
      }

      id = R.id.code_input;
      CodeTextView codeInput = (CodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the outermost view of the layout is not a
      // LinearLayout.
      return new LoginFragmentSetPwdBinding((LinearLayout) rootView, codeConfirm, codeInput,
          tvConfirm);
    }
    // A missing tv_confirm alone yields a message ending in :id/tv_confirm, in getResourceName's
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
