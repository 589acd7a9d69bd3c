/*
 * Wraps an inflated videotrain_activity_train layout in an object whose public final fields point
 * at twenty of its child views, plus the LinearLayout root, so callers can reach them without
 * findViewById. Construction runs one way: either inflate overload builds the view tree and hands
 * it to bind. bind resolves every id in a fixed order and calls the private constructor only if
 * all are found. An instance therefore never holds a null field; a layout that lacks any listed id
 * fails in bind with a NullPointerException naming that id.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.FixHeightTopTabView;
import com.hb.aldalin.widget.NestScrollView;
import com.hb.aldalin.widget.player.MyPlayerView;

/**
 * Instances cannot change after construction and have no setters, so binding a different view tree
 * needs a fresh bind call.
 */
public final class VideotrainActivityTrainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the interface's View
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView continues;

  @NonNull
  public final CardView end;

  @NonNull
  public final FixHeightTopTabView infoNotice;

  @NonNull
  public final TextView more;

  @NonNull
  public final CardView pause;

  @NonNull
  public final NestScrollView scroll;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final CardView starts;

  /**
   * Typed as plain View, so bind never checks its concrete class, and callers must cast if they
   * need a subclass API.
   */
  @NonNull
  public final View status;

  @NonNull
  public final RelativeLayout tipsLayout;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView tipsTitle;

  @NonNull
  public final TextView titleCenter;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView trainTime;

  @NonNull
  public final TextView trainTimeText;

  @NonNull
  public final TextView trainType;

  /**
   * The binding only stores this player reference and configures nothing on it.
   */
  @NonNull
  public final MyPlayerView video;

  /**
   * Private, so the only way to get an instance is bind, which has already checked that every
   * argument was found and non-null.
   */
  private VideotrainActivityTrainBinding(@NonNull LinearLayout rootView,
      @NonNull CardView continues, @NonNull CardView end, @NonNull FixHeightTopTabView infoNotice,
      @NonNull TextView more, @NonNull CardView pause, @NonNull NestScrollView scroll,
      @NonNull TextView secondText, @NonNull TextView secondValue,
      @NonNull LinearLayout startLayout, @NonNull CardView starts, @NonNull View status,
      @NonNull RelativeLayout tipsLayout, @NonNull TextView tipsText, @NonNull TextView tipsTitle,
      @NonNull TextView titleCenter, @NonNull MaterialToolbar toolbar, @NonNull TextView trainTime,
      @NonNull TextView trainTimeText, @NonNull TextView trainType, @NonNull MyPlayerView video) {
    this.rootView = rootView;
    this.continues = continues;
    this.end = end;
    this.infoNotice = infoNotice;
    this.more = more;
    this.pause = pause;
    this.scroll = scroll;
    this.secondText = secondText;
    this.secondValue = secondValue;
    this.startLayout = startLayout;
    this.starts = starts;
    this.status = status;
    this.tipsLayout = tipsLayout;
    this.tipsText = tipsText;
    this.tipsTitle = tipsTitle;
    this.titleCenter = titleCenter;
    this.toolbar = toolbar;
    this.trainTime = trainTime;
    this.trainTimeText = trainTimeText;
    this.trainType = trainType;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static VideotrainActivityTrainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideotrainActivityTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater builds layout params suited to it. attachToRoot stays
    // false so that the inflated root, not the parent, is returned and can go to bind; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.videotrain_activity_train, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing id still throws even though the view is already
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static VideotrainActivityTrainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The label lets any failed lookup jump straight past the constructor call. id is overwritten
    // before each lookup, so after a break it holds exactly the id that came back null.
    missingId: {
      id = R.id.continues;
      // The generic result is cast to the declared local type on assignment, so a view of the
      // wrong class at this id raises ClassCastException here rather than the missing-view error.
      CardView continues = ViewBindings.findChildViewById(rootView, id);
      if (continues == null) {
        break missingId;
      }

      id = R.id.end;
      CardView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.info_notice;
      FixHeightTopTabView infoNotice = ViewBindings.findChildViewById(rootView, id);
      if (infoNotice == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.pause;
      CardView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.second_value;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.start_layout;
      LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.starts;
      CardView starts = ViewBindings.findChildViewById(rootView, id);
      if (starts == null) {
        break missingId;
      }

      id = R.id.status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tips_layout;
      RelativeLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.tips_text;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.tips_title;
      TextView tipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsTitle == null) {
        break missingId;
      }

      id = R.id.title_center;
      TextView titleCenter = ViewBindings.findChildViewById(rootView, id);
      if (titleCenter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.train_time;
      TextView trainTime = ViewBindings.findChildViewById(rootView, id);
      if (trainTime == null) {
        break missingId;
      }

      id = R.id.train_time_text;
      TextView trainTimeText = ViewBindings.findChildViewById(rootView, id);
      if (trainTimeText == null) {
        break missingId;
      }

      id = R.id.train_type;
      TextView trainType = ViewBindings.findChildViewById(rootView, id);
      if (trainType == null) {
        break missingId;
      }

      id = R.id.video;
      MyPlayerView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new VideotrainActivityTrainBinding((LinearLayout) rootView, continues, end,
          infoNotice, more, pause, scroll, secondText, secondValue, startLayout, starts, status,
          tipsLayout, tipsText, tipsTitle, titleCenter, toolbar, trainTime, trainTimeText,
          trainType, video);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so a missing video view is reported by its id name rather than its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
