/*
 * Provides typed references into home_fragment_verifycode: a CountDownTimerView cdVerifyCode, a
 * CodeView codeView, a TextView tipsText and a MaterialToolbar under a LinearLayout root. inflate
 * loads the layout and hands its root to bind. bind resolves the four children in declared order
 * and throws NullPointerException naming the first one it cannot find. The constructor is private,
 * so bind is the only way an instance is created.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.CodeView;
import com.hb.aldalin.widget.CountDownTimerView;

/**
 * Binds the views of home_fragment_verifycode. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeFragmentVerifycodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountDownTimerView cdVerifyCode;

  @NonNull
  public final CodeView codeView;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final MaterialToolbar toolbar;

  private HomeFragmentVerifycodeBinding(@NonNull LinearLayout rootView, @NonNull CountDownTimerView cdVerifyCode, @NonNull CodeView codeView, @NonNull TextView tipsText, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.cdVerifyCode = cdVerifyCode;
    this.codeView = codeView;
    this.tipsText = tipsText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentVerifycodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentVerifycodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false applies the root's layout params for that
    // parent while returning the new root, which bind requires.
    View root = inflater.inflate(R.layout.home_fragment_verifycode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentVerifycodeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a failed check leaves the missing view's id here for the
    // error message.
    int id;
    missingId: {
      id = R.id.cdVerifyCode;
      CountDownTimerView cdVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (cdVerifyCode == null) {
        break missingId;
      }

      id = R.id.codeView;
      CodeView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.tipsText;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. A root that is not a LinearLayout still
      // fails at this cast.
      return new HomeFragmentVerifycodeBinding((LinearLayout) rootView, cdVerifyCode, codeView, tipsText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
