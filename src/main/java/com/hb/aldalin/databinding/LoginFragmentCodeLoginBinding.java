/*
 * Maps the login_fragment_code_login layout onto nine typed fields under a LinearLayout root: a
 * ToggleButton, an EditText, a CodeTextView and six TextViews. inflate creates the views from the
 * layout, attaches them if asked, and then calls bind. bind fetches each field in declaration
 * order, and the first failed lookup ends the search with a NullPointerException naming that id. A
 * binding therefore exists only when all nine views are present.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hb.aldalin.R;
import com.hb.aldalin.widget.CodeTextView;
import com.hb.aldalin.widget.ToggleButton;

public final class LoginFragmentCodeLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ToggleButton and CodeTextView come from the widget package, so the layout must declare those
   * classes, or subclasses of them, for the casts in bind to succeed.
   */
  @NonNull
  public final ToggleButton checkButtonTips;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final CodeTextView etCode;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvMiddle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so callers obtain instances only through inflate or bind, which supply only non-null
   * views.
   */
  private LoginFragmentCodeLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton checkButtonTips, @NonNull EditText etAccount,
      @NonNull CodeTextView etCode, @NonNull TextView tvBottom, @NonNull TextView tvLeft,
      @NonNull TextView tvLogin, @NonNull TextView tvMiddle, @NonNull TextView tvRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkButtonTips = checkButtonTips;
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.tvBottom = tvBottom;
    this.tvLeft = tvLeft;
    this.tvLogin = tvLogin;
    this.tvMiddle = tvMiddle;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root and not the parent.
    // Attaching happens through the explicit addView below.
    View root = inflater.inflate(R.layout.login_fragment_code_login, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentCodeLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.check_button_tips;
      // The cast throws ClassCastException if the element with this id is any other class,
      // including android.widget.ToggleButton, whose instances are never instances of the
      // widget-package type.
      ToggleButton checkButtonTips = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (checkButtonTips == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_code;
      // Likewise, this lookup requires the et_code element to be a CodeTextView.
      CodeTextView etCode = (CodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_middle;
      TextView tvMiddle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMiddle == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups are non-null. The root cast throws ClassCastException
      // if the outermost view is not a LinearLayout.
      return new LoginFragmentCodeLoginBinding((LinearLayout) rootView, checkButtonTips, etAccount,
          etCode, tvBottom, tvLeft, tvLogin, tvMiddle, tvRight, tvTitle);
    }
    // For example, if tv_left and tv_title are both missing, only tv_left is named, because it is
    // looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
