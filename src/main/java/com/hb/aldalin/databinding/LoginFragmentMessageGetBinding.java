/*
 * Binds the login_fragment_message_get layout, whose LinearLayout root holds eight typed children.
 * These are a ToggleButton, an EditText, a RelativeLayout, an OtherLoginView and four TextViews.
 * inflate builds the tree and passes its root to bind. bind checks each child in declaration order
 * and stops at the first missing one with a NullPointerException naming it, so a returned binding
 * always has every field set.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hb.aldalin.R;
import com.hb.aldalin.widget.OtherLoginView;
import com.hb.aldalin.widget.ToggleButton;

public final class LoginFragmentMessageGetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same check_button_tips and et_account ids also appear in the code-login layout, but each
   * binding searches only its own tree.
   */
  @NonNull
  public final ToggleButton checkButtonTips;

  @NonNull
  public final TextView codeLogin;

  @NonNull
  public final EditText etAccount;

  /**
   * otherChoice must be a RelativeLayout and otherLoginView the widget-package OtherLoginView; a
   * layout element of any other class makes bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout otherChoice;

  @NonNull
  public final OtherLoginView otherLoginView;

  @NonNull
  public final TextView register;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvGetCode;

  private LoginFragmentMessageGetBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton checkButtonTips, @NonNull TextView codeLogin,
      @NonNull EditText etAccount, @NonNull RelativeLayout otherChoice,
      @NonNull OtherLoginView otherLoginView, @NonNull TextView register,
      @NonNull TextView tvBottom, @NonNull TextView tvGetCode) {
    this.rootView = rootView;
    this.checkButtonTips = checkButtonTips;
    this.codeLogin = codeLogin;
    this.etAccount = etAccount;
    this.otherChoice = otherChoice;
    this.otherLoginView = otherLoginView;
    this.register = register;
    this.tvBottom = tvBottom;
    this.tvGetCode = tvGetCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentMessageGetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentMessageGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout root and not the parent. The addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.login_fragment_message_get, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentMessageGetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.check_button_tips;
      ToggleButton checkButtonTips = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (checkButtonTips == null) {
        break missingId;
      }

      id = R.id.code_login;
      TextView codeLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (codeLogin == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.other_choice;
      RelativeLayout otherChoice = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherChoice == null) {
        break missingId;
      }

      id = R.id.other_login_view;
      // The cast succeeds only if the element with this id is an OtherLoginView or a subclass of
      // it.
      OtherLoginView otherLoginView = (OtherLoginView) ViewBindings.findChildViewById(rootView, id);
      if (otherLoginView == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      // All eight lookups have succeeded here. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new LoginFragmentMessageGetBinding((LinearLayout) rootView, checkButtonTips, codeLogin,
          etAccount, otherChoice, otherLoginView, register, tvBottom, tvGetCode);
    }
    // With both register and tv_get_code missing, only register is named, because it is looked up
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
