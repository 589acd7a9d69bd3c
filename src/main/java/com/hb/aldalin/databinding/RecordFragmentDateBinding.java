/*
 * Holds direct references to the views of the record_fragment_date layout so callers can reach
 * them without repeated ID lookups. Either inflate overload builds the view tree from that layout
 * and hands it to bind. bind looks up every required child by ID in a fixed order and passes the
 * results to the private constructor. A missing child stops binding with a NullPointerException
 * naming that ID, so a returned binding never holds a null view. The data_empty child is bound
 * through RecordItemDataEmptyBinding, so that child's own image and text views are required too.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.hb.aldalin.R;

/**
 * The constructor is private, so instances come only from bind, called directly or through
 * inflate. Every field is final and set once, so a binding describes one view tree for its whole
 * life.
 */
public final class RecordFragmentDateBinding implements ViewBinding {
  /**
   * This is the very view passed to bind, cast to LinearLayout; getRoot returns that same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backToday;

  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final ImageView calenderControl;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView currentDate;

  /**
   * A nested binding rather than a view: its getRoot is the data_empty view inside this layout,
   * and its image and text fields are that view's children.
   */
  @NonNull
  public final RecordItemDataEmptyBinding dataEmpty;

  @NonNull
  public final TextView deviceText;

  @NonNull
  public final LinearLayout first;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView firstUnit;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final LinearLayout second;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView secondUnit;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final ImageView selector;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final LinearLayout third;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView thirdUnit;

  @NonNull
  public final TextView thirdValue;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toMore;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView topLeftText;

  @NonNull
  public final TextView topLeftUnit;

  @NonNull
  public final TextView topLeftValue;

  @NonNull
  public final TextView topRightText;

  @NonNull
  public final TextView topRightUnit;

  @NonNull
  public final TextView topRightValue;

  @NonNull
  public final RecyclerView device;

  @NonNull
  public final LinearLayout forth;

  @NonNull
  public final TextView topUnit;

  /**
   * Only stores its arguments; bind has already checked every view for null, and bind is the only
   * caller.
   */
  private RecordFragmentDateBinding(@NonNull LinearLayout rootView, @NonNull TextView backToday,
      @NonNull CalendarView calendar, @NonNull CalendarLayout calendarLayout,
      @NonNull ImageView calenderControl, @NonNull RelativeLayout container,
      @NonNull TextView currentDate, @NonNull RecordItemDataEmptyBinding dataEmpty,
      @NonNull TextView deviceText, @NonNull LinearLayout first, @NonNull TextView firstText,
      @NonNull TextView firstUnit, @NonNull TextView firstValue, @NonNull LinearLayout layout,
      @NonNull RecyclerView rvContent, @NonNull LinearLayout second, @NonNull TextView secondText,
      @NonNull TextView secondUnit, @NonNull TextView secondValue, @NonNull ImageView selector,
      @NonNull TabLayout tab, @NonNull LinearLayout third, @NonNull TextView thirdText,
      @NonNull TextView thirdUnit, @NonNull TextView thirdValue, @NonNull TextView title,
      @NonNull TextView toMore, @NonNull MaterialToolbar toolbar, @NonNull LinearLayout top,
      @NonNull TextView topLeftText, @NonNull TextView topLeftUnit, @NonNull TextView topLeftValue,
      @NonNull TextView topRightText, @NonNull TextView topRightUnit,
      @NonNull TextView topRightValue, @NonNull RecyclerView device,
      @NonNull LinearLayout forth, @NonNull TextView topUnit) {
    this.rootView = rootView;
    this.backToday = backToday;
    this.calendar = calendar;
    this.calendarLayout = calendarLayout;
    this.calenderControl = calenderControl;
    this.container = container;
    this.currentDate = currentDate;
    this.dataEmpty = dataEmpty;
    this.deviceText = deviceText;
    this.first = first;
    this.firstText = firstText;
    this.firstUnit = firstUnit;
    this.firstValue = firstValue;
    this.layout = layout;
    this.rvContent = rvContent;
    this.second = second;
    this.secondText = secondText;
    this.secondUnit = secondUnit;
    this.secondValue = secondValue;
    this.selector = selector;
    this.tab = tab;
    this.third = third;
    this.thirdText = thirdText;
    this.thirdUnit = thirdUnit;
    this.thirdValue = thirdValue;
    this.title = title;
    this.toMore = toMore;
    this.toolbar = toolbar;
    this.top = top;
    this.topLeftText = topLeftText;
    this.topLeftUnit = topLeftUnit;
    this.topLeftValue = topLeftValue;
    this.topRightText = topRightText;
    this.topRightUnit = topRightUnit;
    this.topRightValue = topRightValue;
    this.device = device;
    this.forth = forth;
    this.topUnit = topUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent the inflater ignores the
   * layout attributes on the root, so the caller supplies layout parameters when it adds the view
   * to a container.
   */
  @NonNull
  public static RecordFragmentDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordFragmentDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here so the inflater can build root layout parameters that fit it. The
    // attach flag is always false, and the lines below decide whether to attach, so the root is
    // added at most once.
    View root = inflater.inflate(R.layout.record_fragment_date, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The view is attached before bind runs, so if bind then fails the view
    // stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the layout's required IDs one at a time. The labeled block lets any failed lookup jump
   * straight to the error path while id still holds the ID that failed. Example: if back_today and
   * calendar are found but calendarLayout is not, id equals R.id.calendarLayout at the break, the
   * exception names it, and later IDs are never tried.
   */
  @NonNull
  public static RecordFragmentDateBinding bind(@NonNull View rootView) {
    // Every break follows an assignment to id, so id is always set when the error path reads it.
    int id;
    missingId: {
      id = R.id.back_today;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when rootView is not a ViewGroup. The result is cast to the
      // declared type, so a view with the right ID but the wrong class throws ClassCastException
      // instead of taking the missing-ID path.
      TextView backToday = ViewBindings.findChildViewById(rootView, id);
      if (backToday == null) {
        break missingId;
      }

      id = R.id.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calender_control;
      ImageView calenderControl = ViewBindings.findChildViewById(rootView, id);
      if (calenderControl == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.current_date;
      TextView currentDate = ViewBindings.findChildViewById(rootView, id);
      if (currentDate == null) {
        break missingId;
      }

      id = R.id.data_empty;
      // Fetched as a plain View because it goes straight to the nested binding, which does its own
      // checks.
      View dataEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dataEmpty == null) {
        break missingId;
      }
      // The nested bind needs this view to be a LinearLayout holding image and text. If either is
      // absent, it throws its own NullPointerException naming that inner ID, so the message can
      // name an ID from the nested layout. It runs before device_text is tried.
      RecordItemDataEmptyBinding binding_dataEmpty = RecordItemDataEmptyBinding.bind(dataEmpty);

      id = R.id.device_text;
      TextView deviceText = ViewBindings.findChildViewById(rootView, id);
      if (deviceText == null) {
        break missingId;
      }

      id = R.id.first;
      LinearLayout first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.first_unit;
      TextView firstUnit = ViewBindings.findChildViewById(rootView, id);
      if (firstUnit == null) {
        break missingId;
      }

      id = R.id.first_value;
      TextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.second;
      LinearLayout second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.second_unit;
      TextView secondUnit = ViewBindings.findChildViewById(rootView, id);
      if (secondUnit == null) {
        break missingId;
      }

      id = R.id.second_value;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.selector;
      ImageView selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.third;
      LinearLayout third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.third_unit;
      TextView thirdUnit = ViewBindings.findChildViewById(rootView, id);
      if (thirdUnit == null) {
        break missingId;
      }

      id = R.id.third_value;
      TextView thirdValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_more;
      TextView toMore = ViewBindings.findChildViewById(rootView, id);
      if (toMore == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.top_left_text;
      TextView topLeftText = ViewBindings.findChildViewById(rootView, id);
      if (topLeftText == null) {
        break missingId;
      }

      id = R.id.top_left_unit;
      TextView topLeftUnit = ViewBindings.findChildViewById(rootView, id);
      if (topLeftUnit == null) {
        break missingId;
      }

      id = R.id.top_left_value;
      TextView topLeftValue = ViewBindings.findChildViewById(rootView, id);
      if (topLeftValue == null) {
        break missingId;
      }

      id = R.id.top_right_text;
      TextView topRightText = ViewBindings.findChildViewById(rootView, id);
      if (topRightText == null) {
        break missingId;
      }

      id = R.id.top_right_unit;
      TextView topRightUnit = ViewBindings.findChildViewById(rootView, id);
      if (topRightUnit == null) {
        break missingId;
      }

      id = R.id.top_right_value;
      TextView topRightValue = ViewBindings.findChildViewById(rootView, id);
      if (topRightValue == null) {
        break missingId;
      }

      // device, forth and top_unit are checked last, so when several views are missing, the
      // message names an earlier one.
      id = R.id.device;
      RecyclerView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.forth;
      LinearLayout forth = ViewBindings.findChildViewById(rootView, id);
      if (forth == null) {
        break missingId;
      }

      id = R.id.top_unit;
      TextView topUnit = ViewBindings.findChildViewById(rootView, id);
      if (topUnit == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root cast comes last, so a root of the
      // wrong type throws ClassCastException only after all IDs were found.
      return new RecordFragmentDateBinding((LinearLayout) rootView, backToday, calendar,
          calendarLayout, calenderControl, container, currentDate, binding_dataEmpty, deviceText,
          first, firstText, firstUnit, firstValue, layout, rvContent, second, secondText,
          secondUnit, secondValue, selector, tab, third, thirdText, thirdUnit, thirdValue, title,
          toMore, toolbar, top, topLeftText, topLeftUnit, topLeftValue, topRightText, topRightUnit,
          topRightValue, device, forth, topUnit);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // identifies the view. It throws Resources.NotFoundException if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding is what lets callers use every field without
    // null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
