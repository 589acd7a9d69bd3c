/*
 * Binds the home_fragment_science_mission layout, whose root must be a LinearLayout, to typed
 * final fields. These cover its calendar, device and connection status, help, mission list,
 * training counts and toolbar views. The layout is either inflated here and passed to bind, or
 * bound from an existing root such as the science_mission subtree that the science binding hands
 * over. bind looks up each required child in a fixed order and throws on the first one it cannot
 * find, so every field of a returned binding is set.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.NestScrollView;

public final class HomeFragmentScienceMissionBinding implements ViewBinding {
  /**
   * Same object as parent, since bind casts the one root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accessAll;

  @NonNull
  public final TextView backToday;

  /**
   * Both calendar fields hold views from the com.haibin.calendarview library, found by the
   * calendar and calendar_layout ids.
   */
  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final LinearLayout calendarOutSideLayout;

  @NonNull
  public final LinearLayout calendarTopLayout;

  @NonNull
  public final ImageView calenderControl;

  @NonNull
  public final ImageView connectIcon;

  @NonNull
  public final LinearLayout connectLayout;

  @NonNull
  public final TextView connectState;

  @NonNull
  public final TextView currentDate;

  @NonNull
  public final CardView deviceBackground;

  @NonNull
  public final CardView deviceLayout;

  @NonNull
  public final ImageView devicePicture;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final TextView helpState;

  @NonNull
  public final CardView helpText;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView mainTitle;

  /**
   * A RecyclerView under the mission id; the CardView with the mission_layout id goes to
   * missionLayout.
   */
  @NonNull
  public final RecyclerView mission;

  @NonNull
  public final CardView missionLayout;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final LinearLayout recordLayout;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final NestScrollView scroll;

  @NonNull
  public final CardView searchText;

  @NonNull
  public final View statusScience;

  @NonNull
  public final CardView toAccessLayout;

  @NonNull
  public final CardView toTrainLayout;

  @NonNull
  public final CardView toTrainLayout2;

  /**
   * Typed LinearLayout, unlike toTrainLayout and toTrainLayout2, which are CardView, so the view
   * behind to_train_layout3 must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout toTrainLayout3;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView trainAll;

  @NonNull
  public final TextView trainDay;

  @NonNull
  public final TextView trainToday;

  /**
   * Arguments are positional and most share a type, such as ten TextView and eight CardView
   * parameters. A swapped pair still compiles but binds the wrong views, so keep this order in
   * step with the call at the end of bind.
   */
  private HomeFragmentScienceMissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accessAll, @NonNull TextView backToday, @NonNull CalendarView calendar,
      @NonNull CalendarLayout calendarLayout, @NonNull LinearLayout calendarOutSideLayout,
      @NonNull LinearLayout calendarTopLayout, @NonNull ImageView calenderControl,
      @NonNull ImageView connectIcon, @NonNull LinearLayout connectLayout,
      @NonNull TextView connectState, @NonNull TextView currentDate,
      @NonNull CardView deviceBackground, @NonNull CardView deviceLayout,
      @NonNull ImageView devicePicture, @NonNull ImageView helpIcon,
      @NonNull LinearLayout helpLayout, @NonNull TextView helpState, @NonNull CardView helpText,
      @NonNull LinearLayout layout, @NonNull TextView mainTitle, @NonNull RecyclerView mission,
      @NonNull CardView missionLayout, @NonNull LinearLayout parent,
      @NonNull LinearLayout recordLayout, @NonNull TextView reviewText,
      @NonNull NestScrollView scroll, @NonNull CardView searchText, @NonNull View statusScience,
      @NonNull CardView toAccessLayout, @NonNull CardView toTrainLayout,
      @NonNull CardView toTrainLayout2, @NonNull LinearLayout toTrainLayout3,
      @NonNull MaterialToolbar toolbar, @NonNull TextView trainAll, @NonNull TextView trainDay,
      @NonNull TextView trainToday) {
    this.rootView = rootView;
    this.accessAll = accessAll;
    this.backToday = backToday;
    this.calendar = calendar;
    this.calendarLayout = calendarLayout;
    this.calendarOutSideLayout = calendarOutSideLayout;
    this.calendarTopLayout = calendarTopLayout;
    this.calenderControl = calenderControl;
    this.connectIcon = connectIcon;
    this.connectLayout = connectLayout;
    this.connectState = connectState;
    this.currentDate = currentDate;
    this.deviceBackground = deviceBackground;
    this.deviceLayout = deviceLayout;
    this.devicePicture = devicePicture;
    this.helpIcon = helpIcon;
    this.helpLayout = helpLayout;
    this.helpState = helpState;
    this.helpText = helpText;
    this.layout = layout;
    this.mainTitle = mainTitle;
    this.mission = mission;
    this.missionLayout = missionLayout;
    this.parent = parent;
    this.recordLayout = recordLayout;
    this.reviewText = reviewText;
    this.scroll = scroll;
    this.searchText = searchText;
    this.statusScience = statusScience;
    this.toAccessLayout = toAccessLayout;
    this.toTrainLayout = toTrainLayout;
    this.toTrainLayout2 = toTrainLayout2;
    this.toTrainLayout3 = toTrainLayout3;
    this.toolbar = toolbar;
    this.trainAll = trainAll;
    this.trainDay = trainDay;
    this.trainToday = trainToday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no container layout params and stays detached.
   */
  @NonNull
  public static HomeFragmentScienceMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentScienceMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. attachToRoot stays false so the returned view is
    // the layout root, and addView attaches it instead. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.home_fragment_science_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing id. Throws ClassCastException when rootView
   * is not a LinearLayout or a found view's class differs from its variable's type.
   */
  @NonNull
  public static HomeFragmentScienceMissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in this order and the first miss ends the search, so if access_all and
      // train_today are both absent only access_all is reported.
      id = R.id.access_all;
      TextView accessAll = ViewBindings.findChildViewById(rootView, id);
      if (accessAll == null) {
        break missingId;
      }

      id = R.id.back_today;
      TextView backToday = ViewBindings.findChildViewById(rootView, id);
      if (backToday == null) {
        break missingId;
      }

      id = R.id.calendar;
      // findChildViewById takes its return type from this assignment, so a calendar view of
      // another class fails here with ClassCastException instead of yielding null.
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calendar_layout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendar_out_side_layout;
      LinearLayout calendarOutSideLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarOutSideLayout == null) {
        break missingId;
      }

      id = R.id.calendar_top_layout;
      LinearLayout calendarTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarTopLayout == null) {
        break missingId;
      }

      id = R.id.calender_control;
      ImageView calenderControl = ViewBindings.findChildViewById(rootView, id);
      if (calenderControl == null) {
        break missingId;
      }

      id = R.id.connect_icon;
      ImageView connectIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectIcon == null) {
        break missingId;
      }

      id = R.id.connect_layout;
      LinearLayout connectLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectLayout == null) {
        break missingId;
      }

      id = R.id.connect_state;
      TextView connectState = ViewBindings.findChildViewById(rootView, id);
      if (connectState == null) {
        break missingId;
      }

      id = R.id.current_date;
      TextView currentDate = ViewBindings.findChildViewById(rootView, id);
      if (currentDate == null) {
        break missingId;
      }

      id = R.id.device_background;
      CardView deviceBackground = ViewBindings.findChildViewById(rootView, id);
      if (deviceBackground == null) {
        break missingId;
      }

      id = R.id.device_layout;
      CardView deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }

      id = R.id.device_picture;
      ImageView devicePicture = ViewBindings.findChildViewById(rootView, id);
      if (devicePicture == null) {
        break missingId;
      }

      id = R.id.help_icon;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.help_layout;
      LinearLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.help_state;
      TextView helpState = ViewBindings.findChildViewById(rootView, id);
      if (helpState == null) {
        break missingId;
      }

      id = R.id.help_text;
      CardView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      // A LinearLayout child found by the layout id; it is not the root, which is taken as parent
      // below.
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.mission;
      RecyclerView mission = ViewBindings.findChildViewById(rootView, id);
      if (mission == null) {
        break missingId;
      }

      id = R.id.mission_layout;
      CardView missionLayout = ViewBindings.findChildViewById(rootView, id);
      if (missionLayout == null) {
        break missingId;
      }

      // findChildViewById searches only inside rootView's children, so parent comes from a cast.
      // Because the cast comes after twenty lookups, a root of the wrong type fails in two ways.
      // If it is not a ViewGroup, every lookup returns null and the error names access_all. If it
      // is a ViewGroup holding all earlier ids, this cast throws ClassCastException.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.record_layout;
      LinearLayout recordLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.review_text;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      // The scroll and status_Science ids are also required by the science and questionnaire
      // bindings. Here the search is limited to this root's subtree, so the match is the view
      // inside this layout.
      id = R.id.scroll;
      NestScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.search_text;
      CardView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.status_Science;
      View statusScience = ViewBindings.findChildViewById(rootView, id);
      if (statusScience == null) {
        break missingId;
      }

      id = R.id.to_access_layout;
      CardView toAccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (toAccessLayout == null) {
        break missingId;
      }

      id = R.id.to_train_layout;
      CardView toTrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (toTrainLayout == null) {
        break missingId;
      }

      // to_train_layout and to_train_layout2 resolve to CardView, while to_train_layout3 below
      // must be a LinearLayout.
      id = R.id.to_train_layout2;
      CardView toTrainLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (toTrainLayout2 == null) {
        break missingId;
      }

      id = R.id.to_train_layout3;
      LinearLayout toTrainLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (toTrainLayout3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.train_all;
      TextView trainAll = ViewBindings.findChildViewById(rootView, id);
      if (trainAll == null) {
        break missingId;
      }

      id = R.id.train_day;
      TextView trainDay = ViewBindings.findChildViewById(rootView, id);
      if (trainDay == null) {
        break missingId;
      }

      // Last lookup; control reaches the constructor only once train_today is found too.
      id = R.id.train_today;
      TextView trainToday = ViewBindings.findChildViewById(rootView, id);
      if (trainToday == null) {
        break missingId;
      }

      // rootView and parent are the same object, passed twice after being cast again.
      return new HomeFragmentScienceMissionBinding((LinearLayout) rootView, accessAll, backToday,
          calendar, calendarLayout, calendarOutSideLayout, calendarTopLayout, calenderControl,
          connectIcon, connectLayout, connectState, currentDate, deviceBackground, deviceLayout,
          devicePicture, helpIcon, helpLayout, helpState, helpText, layout, mainTitle, mission,
          missionLayout, parent, recordLayout, reviewText, scroll, searchText, statusScience,
          toAccessLayout, toTrainLayout, toTrainLayout2, toTrainLayout3, toolbar, trainAll,
          trainDay, trainToday);
    }
    // id still holds the failed lookup's value because each break follows its assignment directly;
    // with access_all missing, the message ends in id/access_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
