/*
 * Wraps the view tree of the weight_fragment_main layout so callers reach each named view through
 * a typed final field instead of repeated lookups. Both inflate overloads build the tree from the
 * layout resource and pass its root to bind. bind resolves every required id beneath that root and
 * only then calls the private constructor, so a returned instance has no null field. If an id is
 * not found, bind stops at that id and throws a NullPointerException naming it. The object only
 * holds references to the views and never changes them; getRoot hands out the root LinearLayout
 * for placing on screen.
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
import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.PictureScroll;

public final class WeightFragmentMainBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and exposed through getRoot as the LinearLayout
   * that bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bmi;

  @NonNull
  public final TextView bmiUnit;

  @NonNull
  public final CardView calorieCard;

  @NonNull
  public final TextView caloriesLeft;

  /**
   * Declared as the Material CircularProgressIndicator, so callers can use its progress API
   * without casting. The view under R.id.circle must be that class or a subclass.
   */
  @NonNull
  public final CircularProgressIndicator circle;

  @NonNull
  public final TextView foodCalories;

  @NonNull
  public final TextView foodTitle;

  @NonNull
  public final CardView healthReport;

  /**
   * A LinearLayout reached by its own id, separate from the healthReport CardView. Both are
   * required by bind.
   */
  @NonNull
  public final LinearLayout healthReportLayout;

  @NonNull
  public final TextView healthTips;

  @NonNull
  public final TextView info;

  @NonNull
  public final CardView jin;

  @NonNull
  public final TextView jinText;

  @NonNull
  public final CardView kg;

  @NonNull
  public final TextView kgText;

  /**
   * Typed as the project's PictureScroll widget. The layout element under R.id.picture_scroll must
   * be that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final PictureScroll pictureScroll;

  @NonNull
  public final CardView quesCard;

  @NonNull
  public final TextView quesStage;

  @NonNull
  public final TextView quesTips;

  @NonNull
  public final TextView quesTitle;

  @NonNull
  public final TextView recommendCalories;

  @NonNull
  public final CardView redPoint;

  @NonNull
  public final TextView sportCalories;

  @NonNull
  public final TextView succeedTitle;

  @NonNull
  public final CardView tempCard;

  /**
   * One of two LineChart fields, with weightChart below. bind only locates the chart and applies
   * no data or styling, so all chart setup belongs to the caller.
   */
  @NonNull
  public final LineChart tempChart;

  @NonNull
  public final TextView tempCurrent;

  @NonNull
  public final TextView tempCurrentDes;

  @NonNull
  public final TextView tempDiff;

  @NonNull
  public final TextView tempLast;

  @NonNull
  public final TextView tempLastDes;

  @NonNull
  public final TextView tempTips;

  @NonNull
  public final TextView tempTitle;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView titleCenter;

  /**
   * Bound from R.id.toolbar, the same id name the ranking binding requires. Each binding looks ids
   * up only inside its own root, so the shared name does not clash.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView updateQuesTime;

  @NonNull
  public final TextView updateTempTime;

  @NonNull
  public final TextView updateWaffTime;

  @NonNull
  public final TextView updateWeightTime;

  @NonNull
  public final TextView waff;

  @NonNull
  public final CardView waffCard;

  /**
   * A LinearLayout container, while the neighbouring waffTime* fields are TextViews. Changing the
   * element type in the layout means changing this declared type as well.
   */
  @NonNull
  public final LinearLayout waffTime;

  @NonNull
  public final TextView waffTimeFull;

  @NonNull
  public final TextView waffTimeNow;

  @NonNull
  public final TextView waffTimeUnit;

  @NonNull
  public final TextView waffTitle;

  @NonNull
  public final TextView weight;

  @NonNull
  public final CardView weightCard;

  @NonNull
  public final LineChart weightChart;

  @NonNull
  public final TextView weightDiff;

  @NonNull
  public final TextView weightFinish;

  @NonNull
  public final TextView weightLoss;

  @NonNull
  public final TextView weightNow;

  @NonNull
  public final TextView weightNowText;

  @NonNull
  public final TextView weightStart;

  @NonNull
  public final TextView weightStartText;

  @NonNull
  public final TextView weightTarget;

  @NonNull
  public final TextView weightTargetText;

  @NonNull
  public final TextView weightTips;

  @NonNull
  public final TextView weightTitle;

  @NonNull
  public final TextView weightUnit;

  /**
   * Private, so bind is the only way to get an instance, and by then every argument has passed its
   * null check. The parameter order must match the argument order in bind's return. Many
   * neighbouring parameters are TextViews, so a swap would still compile but would bind views to
   * the wrong fields.
   */
  private WeightFragmentMainBinding(@NonNull LinearLayout rootView, @NonNull TextView bmi,
      @NonNull TextView bmiUnit, @NonNull CardView calorieCard, @NonNull TextView caloriesLeft,
      @NonNull CircularProgressIndicator circle, @NonNull TextView foodCalories,
      @NonNull TextView foodTitle, @NonNull CardView healthReport,
      @NonNull LinearLayout healthReportLayout, @NonNull TextView healthTips, @NonNull TextView info,
      @NonNull CardView jin, @NonNull TextView jinText, @NonNull CardView kg,
      @NonNull TextView kgText, @NonNull PictureScroll pictureScroll, @NonNull CardView quesCard,
      @NonNull TextView quesStage, @NonNull TextView quesTips, @NonNull TextView quesTitle,
      @NonNull TextView recommendCalories, @NonNull CardView redPoint,
      @NonNull TextView sportCalories, @NonNull TextView succeedTitle, @NonNull CardView tempCard,
      @NonNull LineChart tempChart, @NonNull TextView tempCurrent,
      @NonNull TextView tempCurrentDes, @NonNull TextView tempDiff, @NonNull TextView tempLast,
      @NonNull TextView tempLastDes, @NonNull TextView tempTips, @NonNull TextView tempTitle,
      @NonNull TextView time, @NonNull TextView titleCenter, @NonNull MaterialToolbar toolbar,
      @NonNull TextView updateQuesTime, @NonNull TextView updateTempTime,
      @NonNull TextView updateWaffTime, @NonNull TextView updateWeightTime,
      @NonNull TextView waff, @NonNull CardView waffCard, @NonNull LinearLayout waffTime,
      @NonNull TextView waffTimeFull, @NonNull TextView waffTimeNow, @NonNull TextView waffTimeUnit,
      @NonNull TextView waffTitle, @NonNull TextView weight, @NonNull CardView weightCard,
      @NonNull LineChart weightChart, @NonNull TextView weightDiff, @NonNull TextView weightFinish,
      @NonNull TextView weightLoss, @NonNull TextView weightNow, @NonNull TextView weightNowText,
      @NonNull TextView weightStart, @NonNull TextView weightStartText,
      @NonNull TextView weightTarget, @NonNull TextView weightTargetText,
      @NonNull TextView weightTips, @NonNull TextView weightTitle, @NonNull TextView weightUnit) {
    // Stores references only, with no checks. The fields are final, so the binding keeps the same
    // view objects for its whole life.
    this.rootView = rootView;
    this.bmi = bmi;
    this.bmiUnit = bmiUnit;
    this.calorieCard = calorieCard;
    this.caloriesLeft = caloriesLeft;
    this.circle = circle;
    this.foodCalories = foodCalories;
    this.foodTitle = foodTitle;
    this.healthReport = healthReport;
    this.healthReportLayout = healthReportLayout;
    this.healthTips = healthTips;
    this.info = info;
    this.jin = jin;
    this.jinText = jinText;
    this.kg = kg;
    this.kgText = kgText;
    this.pictureScroll = pictureScroll;
    this.quesCard = quesCard;
    this.quesStage = quesStage;
    this.quesTips = quesTips;
    this.quesTitle = quesTitle;
    this.recommendCalories = recommendCalories;
    this.redPoint = redPoint;
    this.sportCalories = sportCalories;
    this.succeedTitle = succeedTitle;
    this.tempCard = tempCard;
    this.tempChart = tempChart;
    this.tempCurrent = tempCurrent;
    this.tempCurrentDes = tempCurrentDes;
    this.tempDiff = tempDiff;
    this.tempLast = tempLast;
    this.tempLastDes = tempLastDes;
    this.tempTips = tempTips;
    this.tempTitle = tempTitle;
    this.time = time;
    this.titleCenter = titleCenter;
    this.toolbar = toolbar;
    this.updateQuesTime = updateQuesTime;
    this.updateTempTime = updateTempTime;
    this.updateWaffTime = updateWaffTime;
    this.updateWeightTime = updateWeightTime;
    this.waff = waff;
    this.waffCard = waffCard;
    this.waffTime = waffTime;
    this.waffTimeFull = waffTimeFull;
    this.waffTimeNow = waffTimeNow;
    this.waffTimeUnit = waffTimeUnit;
    this.waffTitle = waffTitle;
    this.weight = weight;
    this.weightCard = weightCard;
    this.weightChart = weightChart;
    this.weightDiff = weightDiff;
    this.weightFinish = weightFinish;
    this.weightLoss = weightLoss;
    this.weightNow = weightNow;
    this.weightNowText = weightNowText;
    this.weightStart = weightStart;
    this.weightStartText = weightStartText;
    this.weightTarget = weightTarget;
    this.weightTargetText = weightTargetText;
    this.weightTips = weightTips;
    this.weightTitle = weightTitle;
    this.weightUnit = weightUnit;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout. bind guarantees this type by casting
   * the root before construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the layout's root element are not resolved
   * against any container. The caller must attach getRoot itself, for example with setContentView
   * or addView.
   */
  @NonNull
  public static WeightFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the root gets layout params suited to that container.
   * Attach is always false there, because inflating with attach true would return parent instead
   * of the layout's own root, and bind needs that root.
   */
  @NonNull
  public static WeightFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weight_fragment_main, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws after the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Also works on a view tree that was inflated elsewhere. rootView must be a LinearLayout that
   * holds every required id beneath it, or this method throws.
   */
  @NonNull
  public static WeightFragmentMainBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is set before each find, so after a break it is
    // exactly the id that was not found.
    int id;
    // A labelled block used as a forward jump. Any failed lookup breaks out to the error path
    // after the block, and a complete run returns from inside it, so the code after the block runs
    // only on a miss.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so when several ids are absent
      // only the earliest one here is reported. findChildViewById searches the views beneath
      // rootView, not rootView itself. Its result is checked against the declared type on
      // assignment, so a view found under the id but of another class fails with
      // ClassCastException, not the missing-id message.
      id = R.id.bmi;
      TextView bmi = ViewBindings.findChildViewById(rootView, id);
      if (bmi == null) {
        break missingId;
      }

      id = R.id.bmi_unit;
      TextView bmiUnit = ViewBindings.findChildViewById(rootView, id);
      if (bmiUnit == null) {
        break missingId;
      }

      id = R.id.calorie_card;
      CardView calorieCard = ViewBindings.findChildViewById(rootView, id);
      if (calorieCard == null) {
        break missingId;
      }

      id = R.id.calories_left;
      TextView caloriesLeft = ViewBindings.findChildViewById(rootView, id);
      if (caloriesLeft == null) {
        break missingId;
      }

      // The widget type here must stay compatible with the layout. If circle were changed in the
      // layout to a different progress view class, this assignment would throw ClassCastException.
      id = R.id.circle;
      CircularProgressIndicator circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.food_calories;
      TextView foodCalories = ViewBindings.findChildViewById(rootView, id);
      if (foodCalories == null) {
        break missingId;
      }

      id = R.id.food_title;
      TextView foodTitle = ViewBindings.findChildViewById(rootView, id);
      if (foodTitle == null) {
        break missingId;
      }

      // health_report and health_report_layout are separate ids with different types, CardView and
      // then LinearLayout. Removing either from the layout makes bind throw.
      id = R.id.health_report;
      CardView healthReport = ViewBindings.findChildViewById(rootView, id);
      if (healthReport == null) {
        break missingId;
      }

      id = R.id.health_report_layout;
      LinearLayout healthReportLayout = ViewBindings.findChildViewById(rootView, id);
      if (healthReportLayout == null) {
        break missingId;
      }

      id = R.id.health_tips;
      TextView healthTips = ViewBindings.findChildViewById(rootView, id);
      if (healthTips == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.jin;
      CardView jin = ViewBindings.findChildViewById(rootView, id);
      if (jin == null) {
        break missingId;
      }

      id = R.id.jin_text;
      TextView jinText = ViewBindings.findChildViewById(rootView, id);
      if (jinText == null) {
        break missingId;
      }

      id = R.id.kg;
      CardView kg = ViewBindings.findChildViewById(rootView, id);
      if (kg == null) {
        break missingId;
      }

      id = R.id.kg_text;
      TextView kgText = ViewBindings.findChildViewById(rootView, id);
      if (kgText == null) {
        break missingId;
      }

      // PictureScroll is a project widget, and only the declared class is checked here. bind reads
      // nothing from it and does not configure it.
      id = R.id.picture_scroll;
      PictureScroll pictureScroll = ViewBindings.findChildViewById(rootView, id);
      if (pictureScroll == null) {
        break missingId;
      }

      id = R.id.ques_card;
      CardView quesCard = ViewBindings.findChildViewById(rootView, id);
      if (quesCard == null) {
        break missingId;
      }

      id = R.id.ques_stage;
      TextView quesStage = ViewBindings.findChildViewById(rootView, id);
      if (quesStage == null) {
        break missingId;
      }

      id = R.id.ques_tips;
      TextView quesTips = ViewBindings.findChildViewById(rootView, id);
      if (quesTips == null) {
        break missingId;
      }

      id = R.id.ques_title;
      TextView quesTitle = ViewBindings.findChildViewById(rootView, id);
      if (quesTitle == null) {
        break missingId;
      }

      id = R.id.recommend_calories;
      TextView recommendCalories = ViewBindings.findChildViewById(rootView, id);
      if (recommendCalories == null) {
        break missingId;
      }

      id = R.id.red_point;
      CardView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.sport_calories;
      TextView sportCalories = ViewBindings.findChildViewById(rootView, id);
      if (sportCalories == null) {
        break missingId;
      }

      id = R.id.succeed_title;
      TextView succeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (succeedTitle == null) {
        break missingId;
      }

      id = R.id.temp_card;
      CardView tempCard = ViewBindings.findChildViewById(rootView, id);
      if (tempCard == null) {
        break missingId;
      }

      // Located like any other view. A LineChart placed under a different id would be reported as
      // a missing temp_chart.
      id = R.id.temp_chart;
      LineChart tempChart = ViewBindings.findChildViewById(rootView, id);
      if (tempChart == null) {
        break missingId;
      }

      id = R.id.temp_current;
      TextView tempCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tempCurrent == null) {
        break missingId;
      }

      id = R.id.temp_current_des;
      TextView tempCurrentDes = ViewBindings.findChildViewById(rootView, id);
      if (tempCurrentDes == null) {
        break missingId;
      }

      id = R.id.temp_diff;
      TextView tempDiff = ViewBindings.findChildViewById(rootView, id);
      if (tempDiff == null) {
        break missingId;
      }

      id = R.id.temp_last;
      TextView tempLast = ViewBindings.findChildViewById(rootView, id);
      if (tempLast == null) {
        break missingId;
      }

      id = R.id.temp_last_des;
      TextView tempLastDes = ViewBindings.findChildViewById(rootView, id);
      if (tempLastDes == null) {
        break missingId;
      }

      id = R.id.temp_tips;
      TextView tempTips = ViewBindings.findChildViewById(rootView, id);
      if (tempTips == null) {
        break missingId;
      }

      id = R.id.temp_title;
      TextView tempTitle = ViewBindings.findChildViewById(rootView, id);
      if (tempTitle == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title_center;
      TextView titleCenter = ViewBindings.findChildViewById(rootView, id);
      if (titleCenter == null) {
        break missingId;
      }

      // Toolbar setup, such as making it the activity's action bar, is left entirely to the
      // caller. bind only finds the view.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.update_ques_time;
      TextView updateQuesTime = ViewBindings.findChildViewById(rootView, id);
      if (updateQuesTime == null) {
        break missingId;
      }

      id = R.id.update_temp_time;
      TextView updateTempTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTempTime == null) {
        break missingId;
      }

      id = R.id.update_waff_time;
      TextView updateWaffTime = ViewBindings.findChildViewById(rootView, id);
      if (updateWaffTime == null) {
        break missingId;
      }

      id = R.id.update_weight_time;
      TextView updateWeightTime = ViewBindings.findChildViewById(rootView, id);
      if (updateWeightTime == null) {
        break missingId;
      }

      id = R.id.waff;
      TextView waff = ViewBindings.findChildViewById(rootView, id);
      if (waff == null) {
        break missingId;
      }

      id = R.id.waff_card;
      CardView waffCard = ViewBindings.findChildViewById(rootView, id);
      if (waffCard == null) {
        break missingId;
      }

      // waff_time must be a LinearLayout, unlike the TextView lookups around it.
      id = R.id.waff_time;
      LinearLayout waffTime = ViewBindings.findChildViewById(rootView, id);
      if (waffTime == null) {
        break missingId;
      }

      id = R.id.waff_time_full;
      TextView waffTimeFull = ViewBindings.findChildViewById(rootView, id);
      if (waffTimeFull == null) {
        break missingId;
      }

      id = R.id.waff_time_now;
      TextView waffTimeNow = ViewBindings.findChildViewById(rootView, id);
      if (waffTimeNow == null) {
        break missingId;
      }

      id = R.id.waff_time_unit;
      TextView waffTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (waffTimeUnit == null) {
        break missingId;
      }

      id = R.id.waff_title;
      TextView waffTitle = ViewBindings.findChildViewById(rootView, id);
      if (waffTitle == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weight_card;
      CardView weightCard = ViewBindings.findChildViewById(rootView, id);
      if (weightCard == null) {
        break missingId;
      }

      // The second LineChart lookup, checked the same way as temp_chart.
      id = R.id.weight_chart;
      LineChart weightChart = ViewBindings.findChildViewById(rootView, id);
      if (weightChart == null) {
        break missingId;
      }

      id = R.id.weight_diff;
      TextView weightDiff = ViewBindings.findChildViewById(rootView, id);
      if (weightDiff == null) {
        break missingId;
      }

      id = R.id.weight_finish;
      TextView weightFinish = ViewBindings.findChildViewById(rootView, id);
      if (weightFinish == null) {
        break missingId;
      }

      id = R.id.weight_loss;
      TextView weightLoss = ViewBindings.findChildViewById(rootView, id);
      if (weightLoss == null) {
        break missingId;
      }

      id = R.id.weight_now;
      TextView weightNow = ViewBindings.findChildViewById(rootView, id);
      if (weightNow == null) {
        break missingId;
      }

      id = R.id.weight_now_text;
      TextView weightNowText = ViewBindings.findChildViewById(rootView, id);
      if (weightNowText == null) {
        break missingId;
      }

      id = R.id.weight_start;
      TextView weightStart = ViewBindings.findChildViewById(rootView, id);
      if (weightStart == null) {
        break missingId;
      }

      id = R.id.weight_start_text;
      TextView weightStartText = ViewBindings.findChildViewById(rootView, id);
      if (weightStartText == null) {
        break missingId;
      }

      id = R.id.weight_target;
      TextView weightTarget = ViewBindings.findChildViewById(rootView, id);
      if (weightTarget == null) {
        break missingId;
      }

      id = R.id.weight_target_text;
      TextView weightTargetText = ViewBindings.findChildViewById(rootView, id);
      if (weightTargetText == null) {
        break missingId;
      }

      id = R.id.weight_tips;
      TextView weightTips = ViewBindings.findChildViewById(rootView, id);
      if (weightTips == null) {
        break missingId;
      }

      id = R.id.weight_title;
      TextView weightTitle = ViewBindings.findChildViewById(rootView, id);
      if (weightTitle == null) {
        break missingId;
      }

      // The last required id. Getting past this check means every lookup above succeeded.
      id = R.id.weight_unit;
      TextView weightUnit = ViewBindings.findChildViewById(rootView, id);
      if (weightUnit == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A rootView that is not a LinearLayout but
      // still holds every id therefore fails with ClassCastException at this point, not with the
      // missing-id message. The argument order mirrors the constructor's parameter list.
      return new WeightFragmentMainBinding((LinearLayout) rootView, bmi, bmiUnit, calorieCard,
          caloriesLeft, circle, foodCalories, foodTitle, healthReport, healthReportLayout,
          healthTips, info, jin, jinText, kg, kgText, pictureScroll, quesCard, quesStage, quesTips,
          quesTitle, recommendCalories, redPoint, sportCalories, succeedTitle, tempCard, tempChart,
          tempCurrent, tempCurrentDes, tempDiff, tempLast, tempLastDes, tempTips, tempTitle, time,
          titleCenter, toolbar, updateQuesTime, updateTempTime, updateWaffTime, updateWeightTime,
          waff, waffCard, waffTime, waffTimeFull, waffTimeNow, waffTimeUnit, waffTitle, weight,
          weightCard, weightChart, weightDiff, weightFinish, weightLoss, weightNow, weightNowText,
          weightStart, weightStartText, weightTarget, weightTargetText, weightTips, weightTitle,
          weightUnit);
    }
    // Turns the numeric id back into its resource name for the message. For example, if circle
    // were absent, id would still hold R.id.circle, giving a name of the form package:id/circle.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind and both inflate overloads never return a partly filled binding.
    // Code that must handle a layout without these ids has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
