/*
 * Binds home_fragment_ip's eleven child views under a LinearLayout root: three Spinners, two of
 * the app's ToggleButton widgets, an EditText, a Button, a MaterialToolbar and three TextViews.
 * Both inflate overloads end in bind, which checks each id in a fixed order and throws, naming the
 * first view that is absent. Otherwise it hands all eleven to the private constructor. getRoot
 * returns the root the layout was inflated into, and the binding keeps no other state.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.ToggleButton;

/**
 * Bindings for home_fragment_ip. ToggleButton here is the app's own widget class from
 * com.hb.aldalin.widget, not android.widget.ToggleButton.
 */
public final class HomeFragmentIpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field below, final and non-null once built, because bind throws instead of
   * constructing with a missing view.
   */
  @NonNull
  public final Spinner downLoadSpinner;

  @NonNull
  public final Button download;

  @NonNull
  public final TextView huaweiPushCore;

  /**
   * A Spinner; bind casts the view under R.id.ip to Spinner, so the layout must declare one of
   * that class there.
   */
  @NonNull
  public final Spinner ip;

  @NonNull
  public final TextView jpushCore;

  @NonNull
  public final Spinner languageSpinner;

  /**
   * log and nowFrequencyWidth share the app's ToggleButton type, so the compiler cannot catch a
   * mix-up in their order in the constructor call.
   */
  @NonNull
  public final ToggleButton log;

  @NonNull
  public final ToggleButton nowFrequencyWidth;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView save;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores references only. The three Spinners and the three TextViews each share a type, so only
   * their position in bind's call keeps each field paired with the right view.
   */
  private HomeFragmentIpBinding(@NonNull LinearLayout rootView, @NonNull Spinner downLoadSpinner,
      @NonNull Button download, @NonNull TextView huaweiPushCore, @NonNull Spinner ip,
      @NonNull TextView jpushCore, @NonNull Spinner languageSpinner, @NonNull ToggleButton log,
      @NonNull ToggleButton nowFrequencyWidth, @NonNull EditText password, @NonNull TextView save,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.downLoadSpinner = downLoadSpinner;
    this.download = download;
    this.huaweiPushCore = huaweiPushCore;
    this.ip = ip;
    this.jpushCore = jpushCore;
    this.languageSpinner = languageSpinner;
    this.log = log;
    this.nowFrequencyWidth = nowFrequencyWidth;
    this.password = password;
    this.save = save;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentIpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; attaching happens below when requested,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentIpBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      // Lookups run in this order, so with several ids missing, down_load_spinner is reported
      // before any later one.
      id = R.id.down_load_spinner;
      Spinner downLoadSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (downLoadSpinner == null) {
        break missingId;
      }

      id = R.id.download;
      Button download = (Button) ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.huawei_push_core;
      TextView huaweiPushCore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (huaweiPushCore == null) {
        break missingId;
      }

      id = R.id.ip;
      Spinner ip = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (ip == null) {
        break missingId;
      }

      id = R.id.jpush_core;
      TextView jpushCore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jpushCore == null) {
        break missingId;
      }

      id = R.id.language_spinner;
      Spinner languageSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (languageSpinner == null) {
        break missingId;
      }

      id = R.id.log;
      // The cast is to the imported app ToggleButton; a platform ToggleButton under this id would
      // fail with ClassCastException rather than take the missing-view path.
      ToggleButton log = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (log == null) {
        break missingId;
      }

      id = R.id.now_frequency_width;
      ToggleButton nowFrequencyWidth = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (nowFrequencyWidth == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new HomeFragmentIpBinding((LinearLayout) rootView, downLoadSpinner, download,
          huaweiPushCore, ip, jpushCore, languageSpinner, log, nowFrequencyWidth, password, save,
          toolbar);
    }
    // id holds the resource of the first view found missing; getResourceName turns it into
    // readable text for the message and throws Resources.NotFoundException if these resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
