/*
 * Binds the views of the weight_fragment_calorie layout to typed final fields so callers can reach
 * each one without their own findViewById calls. Callers either inflate the layout through one of
 * the inflate methods or pass an already inflated root to bind. Both paths end in bind, which
 * looks up every required id in a fixed order and passes the results by position to the private
 * constructor. The first id that cannot be found stops the lookup and is reported by resource name
 * in a NullPointerException, so a returned binding has every field set. The one nested binding,
 * dataEmpty, is built during the same pass.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.hb.aldalin.R;

/**
 * Instances come only from bind, because the constructor is private. All fields are final, so a
 * binding keeps pointing at the same views for its whole life; inflating the layout again needs a
 * new binding.
 */
public final class WeightFragmentCalorieBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts its argument to LinearLayout, so the layout's top
   * element must be a LinearLayout or bind fails with a ClassCastException even after every lookup
   * succeeds.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field holds the descendant found under the R.id with the snake_case form of
   * its name, for example backToday from R.id.back_today. bind checks every one, so none is null
   * in a returned binding.
   */
  @NonNull
  public final TextView backToday;

  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final View calendarEmpty;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final LinearLayout calendarOutSideLayout;

  @NonNull
  public final LinearLayout calendarTopLayout;

  @NonNull
  public final LinearLayout calendarsLayout;

  @NonNull
  public final TextView caloriesLeft;

  @NonNull
  public final TextView carbohydrateText;

  @NonNull
  public final CircularProgressIndicator circle;

  @NonNull
  public final RelativeLayout circleLayout;

  @NonNull
  public final RelativeLayout circleLayout1;

  @NonNull
  public final TextView currentDate;

  /**
   * Unlike the other fields this holds a nested binding, not a view. bind finds R.id.data_empty
   * and wraps it with RecordItemDataEmptyBinding.bind, so callers work with that sub-binding
   * rather than the raw view.
   */
  @NonNull
  public final RecordItemDataEmptyBinding dataEmpty;

  @NonNull
  public final TextView dateShow;

  @NonNull
  public final CardView dateView;

  @NonNull
  public final TextView dayFri;

  @NonNull
  public final TextView dayMon;

  @NonNull
  public final TextView daySat;

  @NonNull
  public final TextView daySun;

  @NonNull
  public final TextView dayThu;

  @NonNull
  public final TextView dayTue;

  @NonNull
  public final TextView dayWed;

  @NonNull
  public final TextView end;

  @NonNull
  public final TextView fatText;

  @NonNull
  public final TextView foodCalories;

  @NonNull
  public final TextView foodIntakes;

  @NonNull
  public final View foodIntakesLine;

  @NonNull
  public final RelativeLayout foodLayout;

  @NonNull
  public final TextView foodProject;

  @NonNull
  public final LinearLayout foodProjectCard;

  @NonNull
  public final LinearLayout intakes;

  @NonNull
  public final LinearLayout intakes1;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final View line;

  @NonNull
  public final TextView lossSport;

  @NonNull
  public final LinearLayout lossSportLayout;

  /**
   * This is android.widget.GridLayout, the platform class from the imports, so the element with
   * this id must be that class for the lookup's implicit cast to succeed.
   */
  @NonNull
  public final GridLayout mealLayout;

  @NonNull
  public final TextView mealTitle;

  @NonNull
  public final TextView proteinText;

  @NonNull
  public final TextView rateSport;

  @NonNull
  public final TextView recommendCalories;

  @NonNull
  public final TextView recommendSport;

  /**
   * The list is only located here; this class sets no adapter or layout manager, so the owner must
   * attach them before the list can show items.
   */
  @NonNull
  public final RecyclerView recycleFood;

  @NonNull
  public final TextView sportCalories;

  @NonNull
  public final CircularProgressIndicator sportCircle;

  @NonNull
  public final CardView sportDetail;

  @NonNull
  public final TextView sportIntakes;

  @NonNull
  public final View sportIntakesLine;

  @NonNull
  public final RelativeLayout sportLayout;

  @NonNull
  public final TextView sportProject;

  @NonNull
  public final LinearLayout sportProjectCard;

  @NonNull
  public final TextView start;

  @NonNull
  public final CardView tabAddMeal;

  @NonNull
  public final CardView tabBreakfast;

  @NonNull
  public final CardView tabDinner;

  @NonNull
  public final CardView tabLunch;

  @NonNull
  public final CardView tabSport;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleCenter;

  /**
   * Looked up last in bind, so a layout missing only this id still runs every earlier lookup
   * before failing.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameters follow the same alphabetical order as the fields and as the argument list in bind.
   * Many neighbours share a type, for example the seven day TextViews dayFri through dayWed, so
   * swapping two of them still compiles but binds the wrong view.
   */
  private WeightFragmentCalorieBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backToday, @NonNull CalendarView calendar, @NonNull View calendarEmpty,
      @NonNull CalendarLayout calendarLayout, @NonNull LinearLayout calendarOutSideLayout,
      @NonNull LinearLayout calendarTopLayout, @NonNull LinearLayout calendarsLayout,
      @NonNull TextView caloriesLeft, @NonNull TextView carbohydrateText,
      @NonNull CircularProgressIndicator circle, @NonNull RelativeLayout circleLayout,
      @NonNull RelativeLayout circleLayout1, @NonNull TextView currentDate,
      @NonNull RecordItemDataEmptyBinding dataEmpty, @NonNull TextView dateShow,
      @NonNull CardView dateView, @NonNull TextView dayFri, @NonNull TextView dayMon,
      @NonNull TextView daySat, @NonNull TextView daySun, @NonNull TextView dayThu,
      @NonNull TextView dayTue, @NonNull TextView dayWed, @NonNull TextView end,
      @NonNull TextView fatText, @NonNull TextView foodCalories, @NonNull TextView foodIntakes,
      @NonNull View foodIntakesLine, @NonNull RelativeLayout foodLayout,
      @NonNull TextView foodProject, @NonNull LinearLayout foodProjectCard,
      @NonNull LinearLayout intakes, @NonNull LinearLayout intakes1, @NonNull LinearLayout layout,
      @NonNull View line, @NonNull TextView lossSport, @NonNull LinearLayout lossSportLayout,
      @NonNull GridLayout mealLayout, @NonNull TextView mealTitle, @NonNull TextView proteinText,
      @NonNull TextView rateSport, @NonNull TextView recommendCalories,
      @NonNull TextView recommendSport, @NonNull RecyclerView recycleFood,
      @NonNull TextView sportCalories, @NonNull CircularProgressIndicator sportCircle,
      @NonNull CardView sportDetail, @NonNull TextView sportIntakes, @NonNull View sportIntakesLine,
      @NonNull RelativeLayout sportLayout, @NonNull TextView sportProject,
      @NonNull LinearLayout sportProjectCard, @NonNull TextView start, @NonNull CardView tabAddMeal,
      @NonNull CardView tabBreakfast, @NonNull CardView tabDinner, @NonNull CardView tabLunch,
      @NonNull CardView tabSport, @NonNull LinearLayout tipLayout, @NonNull TextView title,
      @NonNull TextView titleCenter, @NonNull MaterialToolbar toolbar) {
    // Plain reference copies. The constructor does no checks of its own and relies on bind having
    // rejected every null.
    this.rootView = rootView;
    this.backToday = backToday;
    this.calendar = calendar;
    this.calendarEmpty = calendarEmpty;
    this.calendarLayout = calendarLayout;
    this.calendarOutSideLayout = calendarOutSideLayout;
    this.calendarTopLayout = calendarTopLayout;
    this.calendarsLayout = calendarsLayout;
    this.caloriesLeft = caloriesLeft;
    this.carbohydrateText = carbohydrateText;
    this.circle = circle;
    this.circleLayout = circleLayout;
    this.circleLayout1 = circleLayout1;
    this.currentDate = currentDate;
    // The stored value is the sub-binding built in bind, not the data_empty view itself.
    this.dataEmpty = dataEmpty;
    this.dateShow = dateShow;
    this.dateView = dateView;
    this.dayFri = dayFri;
    this.dayMon = dayMon;
    this.daySat = daySat;
    this.daySun = daySun;
    this.dayThu = dayThu;
    this.dayTue = dayTue;
    this.dayWed = dayWed;
    this.end = end;
    this.fatText = fatText;
    this.foodCalories = foodCalories;
    this.foodIntakes = foodIntakes;
    this.foodIntakesLine = foodIntakesLine;
    this.foodLayout = foodLayout;
    this.foodProject = foodProject;
    this.foodProjectCard = foodProjectCard;
    this.intakes = intakes;
    this.intakes1 = intakes1;
    this.layout = layout;
    this.line = line;
    this.lossSport = lossSport;
    this.lossSportLayout = lossSportLayout;
    this.mealLayout = mealLayout;
    this.mealTitle = mealTitle;
    this.proteinText = proteinText;
    this.rateSport = rateSport;
    this.recommendCalories = recommendCalories;
    this.recommendSport = recommendSport;
    this.recycleFood = recycleFood;
    this.sportCalories = sportCalories;
    this.sportCircle = sportCircle;
    this.sportDetail = sportDetail;
    this.sportIntakes = sportIntakes;
    this.sportIntakesLine = sportIntakesLine;
    this.sportLayout = sportLayout;
    this.sportProject = sportProject;
    this.sportProjectCard = sportProjectCard;
    this.start = start;
    this.tabAddMeal = tabAddMeal;
    this.tabBreakfast = tabBreakfast;
    this.tabDinner = tabDinner;
    this.tabLunch = tabLunch;
    this.tabSport = tabSport;
    this.tipLayout = tipLayout;
    this.title = title;
    this.titleCenter = titleCenter;
    this.toolbar = toolbar;
  }

  /**
   * Satisfies ViewBinding and returns the same LinearLayout that bind received, typed more
   * narrowly than View so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightFragmentCalorieBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls parent.addView
   * on it directly.
   */
  @NonNull
  public static WeightFragmentCalorieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build layout params for the
    // root from parent but leaves the view detached. This method, not the inflater, then decides
    // whether to add it.
    View root = inflater.inflate(R.layout.weight_fragment_calorie, parent, false);
    // The root is added here with the params computed above. With attachToParent false, the caller
    // is responsible for adding getRoot() to a hierarchy.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same lookups as an external bind call, so a layout missing an id fails right after
    // inflation.
    return bind(root);
  }

  /**
   * Works on any already inflated view whose tree holds all the ids below.
   * ViewBindings.findChildViewById searches only the descendants of rootView, not rootView itself,
   * and the root must be a LinearLayout.
   */
  @NonNull
  public static WeightFragmentCalorieBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value, the id that failed, can still be read
    // after a break.
    int id;
    // The labeled block serves as an early exit. Each failed lookup breaks out, skipping the
    // constructor call, and control falls through to the throw below; reaching the return means
    // every lookup succeeded.
    missingId: {
      // Each step sets id before its lookup. If back_today is absent, the break leaves id equal to
      // R.id.back_today and the error names exactly that view.
      id = R.id.back_today;
      TextView backToday = ViewBindings.findChildViewById(rootView, id);
      if (backToday == null) {
        break missingId;
      }

      id = R.id.calendar;
      // findChildViewById is generic, so if the view with this id is not a CalendarView, the
      // assignment throws ClassCastException instead of breaking out to the missing-id error.
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calendar_empty;
      // Typed as plain View, so any view class with this id passes the lookup.
      View calendarEmpty = ViewBindings.findChildViewById(rootView, id);
      if (calendarEmpty == null) {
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

      id = R.id.calendars_layout;
      LinearLayout calendarsLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarsLayout == null) {
        break missingId;
      }

      id = R.id.calories_left;
      TextView caloriesLeft = ViewBindings.findChildViewById(rootView, id);
      if (caloriesLeft == null) {
        break missingId;
      }

      id = R.id.carbohydrate_text;
      TextView carbohydrateText = ViewBindings.findChildViewById(rootView, id);
      if (carbohydrateText == null) {
        break missingId;
      }

      id = R.id.circle;
      CircularProgressIndicator circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.circle_layout;
      RelativeLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.circle_layout1;
      RelativeLayout circleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout1 == null) {
        break missingId;
      }

      id = R.id.current_date;
      TextView currentDate = ViewBindings.findChildViewById(rootView, id);
      if (currentDate == null) {
        break missingId;
      }

      id = R.id.data_empty;
      // Found as a plain View first so the null check runs before the nested bind. A missing
      // data_empty is reported as data_empty itself, not as some id inside it.
      View dataEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dataEmpty == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws leaves this
      // method directly, before date_show and the later ids are checked.
      RecordItemDataEmptyBinding binding_dataEmpty = RecordItemDataEmptyBinding.bind(dataEmpty);

      id = R.id.date_show;
      TextView dateShow = ViewBindings.findChildViewById(rootView, id);
      if (dateShow == null) {
        break missingId;
      }

      id = R.id.date_view;
      CardView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      // The seven day_* lookups run in alphabetical order of name (fri, mon, sat, sun, thu, tue,
      // wed), not weekday order. If both day_mon and day_sun are absent, day_mon is the one
      // reported.
      id = R.id.day_fri;
      TextView dayFri = ViewBindings.findChildViewById(rootView, id);
      if (dayFri == null) {
        break missingId;
      }

      id = R.id.day_mon;
      TextView dayMon = ViewBindings.findChildViewById(rootView, id);
      if (dayMon == null) {
        break missingId;
      }

      id = R.id.day_sat;
      TextView daySat = ViewBindings.findChildViewById(rootView, id);
      if (daySat == null) {
        break missingId;
      }

      id = R.id.day_sun;
      TextView daySun = ViewBindings.findChildViewById(rootView, id);
      if (daySun == null) {
        break missingId;
      }

      id = R.id.day_thu;
      TextView dayThu = ViewBindings.findChildViewById(rootView, id);
      if (dayThu == null) {
        break missingId;
      }

      id = R.id.day_tue;
      TextView dayTue = ViewBindings.findChildViewById(rootView, id);
      if (dayTue == null) {
        break missingId;
      }

      id = R.id.day_wed;
      TextView dayWed = ViewBindings.findChildViewById(rootView, id);
      if (dayWed == null) {
        break missingId;
      }

      id = R.id.end;
      TextView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.fat_text;
      TextView fatText = ViewBindings.findChildViewById(rootView, id);
      if (fatText == null) {
        break missingId;
      }

      id = R.id.food_calories;
      TextView foodCalories = ViewBindings.findChildViewById(rootView, id);
      if (foodCalories == null) {
        break missingId;
      }

      id = R.id.food_intakes;
      TextView foodIntakes = ViewBindings.findChildViewById(rootView, id);
      if (foodIntakes == null) {
        break missingId;
      }

      id = R.id.food_intakes_line;
      View foodIntakesLine = ViewBindings.findChildViewById(rootView, id);
      if (foodIntakesLine == null) {
        break missingId;
      }

      id = R.id.food_layout;
      RelativeLayout foodLayout = ViewBindings.findChildViewById(rootView, id);
      if (foodLayout == null) {
        break missingId;
      }

      id = R.id.food_project;
      TextView foodProject = ViewBindings.findChildViewById(rootView, id);
      if (foodProject == null) {
        break missingId;
      }

      id = R.id.food_project_card;
      LinearLayout foodProjectCard = ViewBindings.findChildViewById(rootView, id);
      if (foodProjectCard == null) {
        break missingId;
      }

      id = R.id.intakes;
      LinearLayout intakes = ViewBindings.findChildViewById(rootView, id);
      if (intakes == null) {
        break missingId;
      }

      id = R.id.intakes1;
      LinearLayout intakes1 = ViewBindings.findChildViewById(rootView, id);
      if (intakes1 == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loss_sport;
      TextView lossSport = ViewBindings.findChildViewById(rootView, id);
      if (lossSport == null) {
        break missingId;
      }

      id = R.id.loss_sport_layout;
      LinearLayout lossSportLayout = ViewBindings.findChildViewById(rootView, id);
      if (lossSportLayout == null) {
        break missingId;
      }

      id = R.id.meal_layout;
      // If the view under meal_layout is a different GridLayout class, for example the androidx
      // one, this assignment fails with ClassCastException.
      GridLayout mealLayout = ViewBindings.findChildViewById(rootView, id);
      if (mealLayout == null) {
        break missingId;
      }

      id = R.id.meal_title;
      TextView mealTitle = ViewBindings.findChildViewById(rootView, id);
      if (mealTitle == null) {
        break missingId;
      }

      id = R.id.protein_text;
      TextView proteinText = ViewBindings.findChildViewById(rootView, id);
      if (proteinText == null) {
        break missingId;
      }

      id = R.id.rate_sport;
      TextView rateSport = ViewBindings.findChildViewById(rootView, id);
      if (rateSport == null) {
        break missingId;
      }

      id = R.id.recommend_calories;
      TextView recommendCalories = ViewBindings.findChildViewById(rootView, id);
      if (recommendCalories == null) {
        break missingId;
      }

      id = R.id.recommend_sport;
      TextView recommendSport = ViewBindings.findChildViewById(rootView, id);
      if (recommendSport == null) {
        break missingId;
      }

      id = R.id.recycle_food;
      RecyclerView recycleFood = ViewBindings.findChildViewById(rootView, id);
      if (recycleFood == null) {
        break missingId;
      }

      id = R.id.sport_calories;
      TextView sportCalories = ViewBindings.findChildViewById(rootView, id);
      if (sportCalories == null) {
        break missingId;
      }

      id = R.id.sport_circle;
      CircularProgressIndicator sportCircle = ViewBindings.findChildViewById(rootView, id);
      if (sportCircle == null) {
        break missingId;
      }

      id = R.id.sport_detail;
      CardView sportDetail = ViewBindings.findChildViewById(rootView, id);
      if (sportDetail == null) {
        break missingId;
      }

      id = R.id.sport_intakes;
      TextView sportIntakes = ViewBindings.findChildViewById(rootView, id);
      if (sportIntakes == null) {
        break missingId;
      }

      id = R.id.sport_intakes_line;
      View sportIntakesLine = ViewBindings.findChildViewById(rootView, id);
      if (sportIntakesLine == null) {
        break missingId;
      }

      id = R.id.sport_layout;
      RelativeLayout sportLayout = ViewBindings.findChildViewById(rootView, id);
      if (sportLayout == null) {
        break missingId;
      }

      id = R.id.sport_project;
      TextView sportProject = ViewBindings.findChildViewById(rootView, id);
      if (sportProject == null) {
        break missingId;
      }

      id = R.id.sport_project_card;
      LinearLayout sportProjectCard = ViewBindings.findChildViewById(rootView, id);
      if (sportProjectCard == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tab_add_meal;
      CardView tabAddMeal = ViewBindings.findChildViewById(rootView, id);
      if (tabAddMeal == null) {
        break missingId;
      }

      id = R.id.tab_breakfast;
      CardView tabBreakfast = ViewBindings.findChildViewById(rootView, id);
      if (tabBreakfast == null) {
        break missingId;
      }

      id = R.id.tab_dinner;
      CardView tabDinner = ViewBindings.findChildViewById(rootView, id);
      if (tabDinner == null) {
        break missingId;
      }

      id = R.id.tab_lunch;
      CardView tabLunch = ViewBindings.findChildViewById(rootView, id);
      if (tabLunch == null) {
        break missingId;
      }

      id = R.id.tab_sport;
      CardView tabSport = ViewBindings.findChildViewById(rootView, id);
      if (tabSport == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      LinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_center;
      TextView titleCenter = ViewBindings.findChildViewById(rootView, id);
      if (titleCenter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Last lookup; once it passes, every local above is known to be non-null.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after all lookups, so a wrong root type
      // surfaces as ClassCastException even when every id exists. Arguments must match the
      // constructor's order exactly, with binding_dataEmpty in the dataEmpty slot.
      return new WeightFragmentCalorieBinding((LinearLayout) rootView, backToday, calendar,
          calendarEmpty, calendarLayout, calendarOutSideLayout, calendarTopLayout, calendarsLayout,
          caloriesLeft, carbohydrateText, circle, circleLayout, circleLayout1, currentDate,
          binding_dataEmpty, dateShow, dateView, dayFri, dayMon, daySat, daySun, dayThu, dayTue,
          dayWed, end, fatText, foodCalories, foodIntakes, foodIntakesLine, foodLayout, foodProject,
          foodProjectCard, intakes, intakes1, layout, line, lossSport, lossSportLayout, mealLayout,
          mealTitle, proteinText, rateSport, recommendCalories, recommendSport, recycleFood,
          sportCalories, sportCircle, sportDetail, sportIntakes, sportIntakesLine, sportLayout,
          sportProject, sportProjectCard, start, tabAddMeal, tabBreakfast, tabDinner, tabLunch,
          tabSport, tipLayout, title, titleCenter, toolbar);
    }
    // Turns the failing numeric id back into its full resource name, in package:type/entry form,
    // for the message. Resources.getResourceName throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view. Later ids were never checked, so fixing one may expose
    // the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
