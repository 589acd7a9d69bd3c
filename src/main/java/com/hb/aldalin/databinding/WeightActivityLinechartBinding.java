/*
 * Binds the weight_activity_linechart layout. Either inflate overload builds the view tree and
 * passes it to bind, which looks up seven required children under a LinearLayout root and stores
 * them in final fields. Any absent id aborts binding with a NullPointerException naming it, so a
 * returned instance has every field set.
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

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

public final class WeightActivityLinechartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A MPAndroidChart LineChart; the binding only holds it, so setting data, axes and styling is
   * left to the caller.
   */
  @NonNull
  public final LineChart chart1;

  @NonNull
  public final TextView titleCenter;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView typeDay;

  @NonNull
  public final TextView typeMonth;

  @NonNull
  public final TextView typeWeek;

  @NonNull
  public final TextView typeYear;

  private WeightActivityLinechartBinding(@NonNull LinearLayout rootView, @NonNull LineChart chart1,
      @NonNull TextView titleCenter, @NonNull MaterialToolbar toolbar, @NonNull TextView typeDay,
      @NonNull TextView typeMonth, @NonNull TextView typeWeek, @NonNull TextView typeYear) {
    this.rootView = rootView;
    this.chart1 = chart1;
    this.titleCenter = titleCenter;
    this.toolbar = toolbar;
    this.typeDay = typeDay;
    this.typeMonth = typeMonth;
    this.typeWeek = typeWeek;
    this.typeYear = typeYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightActivityLinechartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightActivityLinechartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root layout params that suit
    // the parent, while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.weight_activity_linechart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightActivityLinechartBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned ahead of each lookup, so when a lookup yields null and the block is left,
    // id still names the view that was not found.
    missingId: {
      id = R.id.chart1;
      LineChart chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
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

      id = R.id.type_day;
      TextView typeDay = ViewBindings.findChildViewById(rootView, id);
      if (typeDay == null) {
        break missingId;
      }

      id = R.id.type_month;
      TextView typeMonth = ViewBindings.findChildViewById(rootView, id);
      if (typeMonth == null) {
        break missingId;
      }

      id = R.id.type_week;
      TextView typeWeek = ViewBindings.findChildViewById(rootView, id);
      if (typeWeek == null) {
        break missingId;
      }

      id = R.id.type_year;
      TextView typeYear = ViewBindings.findChildViewById(rootView, id);
      if (typeYear == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new WeightActivityLinechartBinding((LinearLayout) rootView, chart1, titleCenter,
          toolbar, typeDay, typeMonth, typeWeek, typeYear);
    }
    // Converts the failed numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
