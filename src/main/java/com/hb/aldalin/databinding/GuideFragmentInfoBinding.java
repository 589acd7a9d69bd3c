/*
 * Gives typed access to the eighteen required child views of the guide_fragment_info layout, whose
 * root is a ConstraintLayout; the children include a MaterialToolbar, a NestScrollView, a
 * MyPlayerView and many TextViews. Either inflate overload builds the tree from the layout
 * resource and passes its root to bind. bind finds each child by ID and only then runs the private
 * constructor, so no instance can exist with a missing view. Callers keep the instance, use its
 * public final fields, and attach getRoot() wherever the screen needs it.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.FixHeightTopTabView;
import com.hb.aldalin.widget.NestScrollView;
import com.hb.aldalin.widget.player.MyPlayerView;

public final class GuideFragmentInfoBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the very view handed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final FixHeightTopTabView infoNotice;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView more;

  @NonNull
  public final NestScrollView scroll;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final TextView start;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView tipsTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView trainTime;

  @NonNull
  public final TextView trainTimeText;

  @NonNull
  public final TextView trainType;

  @NonNull
  public final MyPlayerView video;

  @NonNull
  public final LinearLayout videoLayout;

  @NonNull
  public final TextView videoTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it checks nothing
   * itself.
   */
  private GuideFragmentInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover,
      @NonNull FixHeightTopTabView infoNotice, @NonNull TextView mainTitle,
      @NonNull TextView more, @NonNull NestScrollView scroll, @NonNull TextView secondText,
      @NonNull TextView secondValue, @NonNull TextView start, @NonNull LinearLayout startLayout,
      @NonNull TextView tipsText, @NonNull TextView tipsTitle, @NonNull MaterialToolbar toolbar,
      @NonNull TextView trainTime, @NonNull TextView trainTimeText, @NonNull TextView trainType,
      @NonNull MyPlayerView video, @NonNull LinearLayout videoLayout,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.cover = cover;
    this.infoNotice = infoNotice;
    this.mainTitle = mainTitle;
    this.more = more;
    this.scroll = scroll;
    this.secondText = secondText;
    this.secondValue = secondValue;
    this.start = start;
    this.startLayout = startLayout;
    this.tipsText = tipsText;
    this.tipsTitle = tipsTitle;
    this.toolbar = toolbar;
    this.trainTime = trainTime;
    this.trainTimeText = trainTimeText;
    this.trainType = trainType;
    this.video = video;
    this.videoLayout = videoLayout;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no parent layout params and is attached nowhere, so the caller
   * must place getRoot() in a container.
   */
  @NonNull
  public static GuideFragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so the inflater returns the layout root itself, while still
   * using parent, when given, to build matching layout params. Attachment is then done separately
   * by addView. With attachToParent true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static GuideFragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.hb.aldalin.R.layout.guide_fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideFragmentInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out of this labeled block, past the return. Because id is assigned
    // just before each lookup, it still holds the failing ID. Lookups run in alphabetical order of
    // ID name, so if both main_title and video are absent, the break happens at main_title and
    // only that name is reported.
    missingId: {
      id = R.id.cover;
      // findChildViewById searches the descendants of rootView. If the view found is not an
      // ImageView, the cast throws ClassCastException instead of reaching the missing-view report.
      ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.info_notice;
      FixHeightTopTabView infoNotice = (FixHeightTopTabView) ViewBindings.findChildViewById(rootView, id);
      if (infoNotice == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestScrollView scroll = (NestScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.second_value;
      TextView secondValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.start_layout;
      LinearLayout startLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.tips_text;
      TextView tipsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.tips_title;
      TextView tipsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipsTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.train_time;
      TextView trainTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trainTime == null) {
        break missingId;
      }

      id = R.id.train_time_text;
      TextView trainTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trainTimeText == null) {
        break missingId;
      }

      id = R.id.train_type;
      TextView trainType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trainType == null) {
        break missingId;
      }

      id = R.id.video;
      MyPlayerView video = (MyPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_layout;
      LinearLayout videoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The root cast here throws
      // ClassCastException if the passed view is not a ConstraintLayout.
      return new GuideFragmentInfoBinding((ConstraintLayout) rootView, cover, infoNotice,
          mainTitle, more, scroll, secondText, secondValue, start, startLayout, tipsText, tipsTitle,
          toolbar, trainTime, trainTimeText, trainType, video, videoLayout, videoTitle);
    }
    // getResourceName turns the numeric ID left in id into its package-qualified resource name, so
    // the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is caught here, so a layout lacking a required view fails at the call to bind or
    // inflate rather than later, at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
