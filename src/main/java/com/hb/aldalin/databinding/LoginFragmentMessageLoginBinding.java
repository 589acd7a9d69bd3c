/*
 * Binds the login_fragment_message_login layout: a LinearLayout root holding a CountDownTimerView,
 * a CodeView and a TextView. inflate creates the views and passes the root to bind. bind looks up
 * the three children in order, throws a NullPointerException naming the first one absent, and
 * otherwise returns a binding in which all three are present.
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
import com.hb.aldalin.widget.CodeView;
import com.hb.aldalin.widget.CountDownTimerView;

public final class LoginFragmentMessageLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * CountDownTimerView and CodeView come from the widget package, so the layout must use those
   * classes, or subclasses of them, at these ids.
   */
  @NonNull
  public final CountDownTimerView cdVerifyCode;

  @NonNull
  public final CodeView codeView;

  @NonNull
  public final TextView tipsText;

  private LoginFragmentMessageLoginBinding(@NonNull LinearLayout rootView,
      @NonNull CountDownTimerView cdVerifyCode, @NonNull CodeView codeView,
      @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.cdVerifyCode = cdVerifyCode;
    this.codeView = codeView;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentMessageLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentMessageLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind needs to search.
    View root = inflater.inflate(R.layout.login_fragment_message_login, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentMessageLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.cd_verify_code;
      // Throws ClassCastException if the cd_verify_code element is not a CountDownTimerView.
      CountDownTimerView cdVerifyCode = (CountDownTimerView) ViewBindings.findChildViewById(rootView, id);
      if (cdVerifyCode == null) {
        break missingId;
      }

      id = R.id.code_view;
      CodeView codeView = (CodeView) ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.tips_text;
      TextView tipsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root must be a LinearLayout for the cast
      // to succeed.
      return new LoginFragmentMessageLoginBinding((LinearLayout) rootView, cdVerifyCode, codeView,
          tipsText);
    }
    // A missing code_view alone yields a message ending in :id/code_view. If cd_verify_code were
    // also missing, it would be named instead, since it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
