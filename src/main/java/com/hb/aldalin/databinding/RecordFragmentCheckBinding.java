/*
 * Holds one inflated record_fragment_check layout, with typed references to 44 child views next to
 * its LinearLayout root. Both inflate overloads build the tree from that layout resource and hand
 * it to bind. bind looks up all 44 ids in a fixed order and passes the views positionally to the
 * private constructor, which only stores them. The result is all or nothing: the first id with no
 * matching view ends the lookups with an exception that names it. Every field is final and set
 * once, so a binding keeps pointing at the tree it was bound to.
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
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

public final class RecordFragmentCheckBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, after a cast to LinearLayout; getRoot hands back this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * advice1 through advice5 come from five separate lookups of R.id.advice1 to R.id.advice5, and
   * each one is required. The class keeps no array of them, so code that walks them has to name
   * each field.
   */
  @NonNull
  public final LinearLayout advice1;

  @NonNull
  public final LinearLayout advice2;

  @NonNull
  public final LinearLayout advice3;

  @NonNull
  public final LinearLayout advice4;

  @NonNull
  public final LinearLayout advice5;

  /**
   * Field names come from the layout ids, with each underscore dropped and the next letter made
   * upper case: advice_title becomes adviceTitle, and start_time2_unit becomes startTime2Unit.
   */
  @NonNull
  public final LinearLayout adviceTitle;

  @NonNull
  public final LinearLayout advices;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView average;

  @NonNull
  public final TextView average2;

  @NonNull
  public final TextView averageText;

  @NonNull
  public final TextView averageText2;

  /**
   * Typed as androidx CardView, so the element with id check must be a CardView or a subclass of
   * it.
   */
  @NonNull
  public final CardView check;

  @NonNull
  public final TextView checkDate;

  @NonNull
  public final TextView current;

  @NonNull
  public final TextView current2;

  /**
   * current2Unit and currentUnit come from R.id.current2_unit and R.id.current_unit. They are
   * separate required views, and bind looks them up in that order.
   */
  @NonNull
  public final TextView current2Unit;

  @NonNull
  public final TextView currentUnit;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final TextView max;

  @NonNull
  public final TextView max2;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final TextView maxText2;

  @NonNull
  public final TextView min;

  @NonNull
  public final TextView min2;

  @NonNull
  public final LinearLayout normalAdvice;

  @NonNull
  public final TextView normalOther;

  @NonNull
  public final TextView part;

  @NonNull
  public final TextView part2;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final TextView result;

  @NonNull
  public final ImageView share;

  @NonNull
  public final LinearLayout sport1;

  @NonNull
  public final LinearLayout sport2;

  @NonNull
  public final LinearLayout sport3;

  @NonNull
  public final LinearLayout sport4;

  @NonNull
  public final LinearLayout sport5;

  @NonNull
  public final LinearLayout sportAdvice;

  @NonNull
  public final TextView sportOther;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView startTime2;

  @NonNull
  public final TextView startTime2Unit;

  @NonNull
  public final TextView startTimeUnit;

  /**
   * Typed as the Material Components MaterialToolbar, so the same type rule as for check applies
   * to the element with id toolbar.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The parameters follow the order of the lookups in bind, and bind passes its arguments by
   * position. Many neighbours share a type: max, max2, maxText and maxText2 are all TextView. If
   * the order changed here but not at the call, the code would still compile, but those views
   * would be stored in the wrong fields.
   */
  private RecordFragmentCheckBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout advice1,
      @NonNull LinearLayout advice2, @NonNull LinearLayout advice3, @NonNull LinearLayout advice4,
      @NonNull LinearLayout advice5, @NonNull LinearLayout adviceTitle,
      @NonNull LinearLayout advices, @NonNull ImageView arrow, @NonNull TextView average,
      @NonNull TextView average2, @NonNull TextView averageText, @NonNull TextView averageText2,
      @NonNull CardView check, @NonNull TextView checkDate, @NonNull TextView current,
      @NonNull TextView current2, @NonNull TextView current2Unit, @NonNull TextView currentUnit,
      @NonNull ImageView image1, @NonNull TextView max, @NonNull TextView max2,
      @NonNull TextView maxText, @NonNull TextView maxText2, @NonNull TextView min,
      @NonNull TextView min2, @NonNull LinearLayout normalAdvice, @NonNull TextView normalOther,
      @NonNull TextView part, @NonNull TextView part2, @NonNull ImageView refresh,
      @NonNull TextView result, @NonNull ImageView share, @NonNull LinearLayout sport1,
      @NonNull LinearLayout sport2, @NonNull LinearLayout sport3, @NonNull LinearLayout sport4,
      @NonNull LinearLayout sport5, @NonNull LinearLayout sportAdvice,
      @NonNull TextView sportOther, @NonNull TextView startTime, @NonNull TextView startTime2,
      @NonNull TextView startTime2Unit, @NonNull TextView startTimeUnit,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.advice1 = advice1;
    this.advice2 = advice2;
    this.advice3 = advice3;
    this.advice4 = advice4;
    this.advice5 = advice5;
    this.adviceTitle = adviceTitle;
    this.advices = advices;
    this.arrow = arrow;
    this.average = average;
    this.average2 = average2;
    this.averageText = averageText;
    this.averageText2 = averageText2;
    this.check = check;
    this.checkDate = checkDate;
    this.current = current;
    this.current2 = current2;
    this.current2Unit = current2Unit;
    this.currentUnit = currentUnit;
    this.image1 = image1;
    this.max = max;
    this.max2 = max2;
    this.maxText = maxText;
    this.maxText2 = maxText2;
    this.min = min;
    this.min2 = min2;
    this.normalAdvice = normalAdvice;
    this.normalOther = normalOther;
    this.part = part;
    this.part2 = part2;
    this.refresh = refresh;
    this.result = result;
    this.share = share;
    this.sport1 = sport1;
    this.sport2 = sport2;
    this.sport3 = sport3;
    this.sport4 = sport4;
    this.sport5 = sport5;
    this.sportAdvice = sportAdvice;
    this.sportOther = sportOther;
    this.startTime = startTime;
    this.startTime2 = startTime2;
    this.startTime2Unit = startTime2Unit;
    this.startTimeUnit = startTimeUnit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, not a parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static RecordFragmentCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching; the caller decides where the returned root goes in the
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordFragmentCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false whatever the caller asked, so the returned view is the
    // layout's own root and can be cast in bind. The manual addView that follows then does the
    // attaching. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.record_fragment_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordFragmentCheckBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    // A lookup that fails breaks out of this labelled block with id still holding the id it tried.
    // The lines after the block then build the error message, and the return inside the block is
    // skipped.
    missingId: {
      // Lookups run in the alphabetical order of the id names. When several views are missing, the
      // exception names the first in that order: if both advice3 and toolbar are absent, the
      // message reports advice3.
      id = R.id.advice1;
      // findChildViewById takes its return type from the variable it is assigned to. A view that
      // has this id but a different class fails with ClassCastException here, not with the
      // missing-view message.
      LinearLayout advice1 = ViewBindings.findChildViewById(rootView, id);
      if (advice1 == null) {
        break missingId;
      }

      id = R.id.advice2;
      LinearLayout advice2 = ViewBindings.findChildViewById(rootView, id);
      if (advice2 == null) {
        break missingId;
      }

      id = R.id.advice3;
      LinearLayout advice3 = ViewBindings.findChildViewById(rootView, id);
      if (advice3 == null) {
        break missingId;
      }

      id = R.id.advice4;
      LinearLayout advice4 = ViewBindings.findChildViewById(rootView, id);
      if (advice4 == null) {
        break missingId;
      }

      id = R.id.advice5;
      LinearLayout advice5 = ViewBindings.findChildViewById(rootView, id);
      if (advice5 == null) {
        break missingId;
      }

      id = R.id.advice_title;
      LinearLayout adviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (adviceTitle == null) {
        break missingId;
      }

      id = R.id.advices;
      LinearLayout advices = ViewBindings.findChildViewById(rootView, id);
      if (advices == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.average;
      TextView average = ViewBindings.findChildViewById(rootView, id);
      if (average == null) {
        break missingId;
      }

      id = R.id.average2;
      TextView average2 = ViewBindings.findChildViewById(rootView, id);
      if (average2 == null) {
        break missingId;
      }

      id = R.id.average_text;
      TextView averageText = ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }

      id = R.id.average_text2;
      TextView averageText2 = ViewBindings.findChildViewById(rootView, id);
      if (averageText2 == null) {
        break missingId;
      }

      id = R.id.check;
      // A view with id check that is not a CardView throws ClassCastException on this assignment,
      // not the missing-view exception below.
      CardView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_date;
      TextView checkDate = ViewBindings.findChildViewById(rootView, id);
      if (checkDate == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.current2;
      TextView current2 = ViewBindings.findChildViewById(rootView, id);
      if (current2 == null) {
        break missingId;
      }

      id = R.id.current2_unit;
      TextView current2Unit = ViewBindings.findChildViewById(rootView, id);
      if (current2Unit == null) {
        break missingId;
      }

      id = R.id.current_unit;
      TextView currentUnit = ViewBindings.findChildViewById(rootView, id);
      if (currentUnit == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.max;
      TextView max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.max2;
      TextView max2 = ViewBindings.findChildViewById(rootView, id);
      if (max2 == null) {
        break missingId;
      }

      id = R.id.max_text;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.max_text2;
      TextView maxText2 = ViewBindings.findChildViewById(rootView, id);
      if (maxText2 == null) {
        break missingId;
      }

      id = R.id.min;
      TextView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.min2;
      TextView min2 = ViewBindings.findChildViewById(rootView, id);
      if (min2 == null) {
        break missingId;
      }

      id = R.id.normal_advice;
      LinearLayout normalAdvice = ViewBindings.findChildViewById(rootView, id);
      if (normalAdvice == null) {
        break missingId;
      }

      // normal_other is a TextView, while its neighbour normal_advice is a LinearLayout. Each
      // variable's declared type must match its own element, even where the names look related.
      id = R.id.normal_other;
      TextView normalOther = ViewBindings.findChildViewById(rootView, id);
      if (normalOther == null) {
        break missingId;
      }

      id = R.id.part;
      TextView part = ViewBindings.findChildViewById(rootView, id);
      if (part == null) {
        break missingId;
      }

      id = R.id.part2;
      TextView part2 = ViewBindings.findChildViewById(rootView, id);
      if (part2 == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.sport1;
      LinearLayout sport1 = ViewBindings.findChildViewById(rootView, id);
      if (sport1 == null) {
        break missingId;
      }

      id = R.id.sport2;
      LinearLayout sport2 = ViewBindings.findChildViewById(rootView, id);
      if (sport2 == null) {
        break missingId;
      }

      id = R.id.sport3;
      LinearLayout sport3 = ViewBindings.findChildViewById(rootView, id);
      if (sport3 == null) {
        break missingId;
      }

      id = R.id.sport4;
      LinearLayout sport4 = ViewBindings.findChildViewById(rootView, id);
      if (sport4 == null) {
        break missingId;
      }

      id = R.id.sport5;
      LinearLayout sport5 = ViewBindings.findChildViewById(rootView, id);
      if (sport5 == null) {
        break missingId;
      }

      id = R.id.sport_advice;
      LinearLayout sportAdvice = ViewBindings.findChildViewById(rootView, id);
      if (sportAdvice == null) {
        break missingId;
      }

      // sport_other is looked up after sport_advice, because the order is alphabetical by id name
      // and not by field type.
      id = R.id.sport_other;
      TextView sportOther = ViewBindings.findChildViewById(rootView, id);
      if (sportOther == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.start_time2;
      TextView startTime2 = ViewBindings.findChildViewById(rootView, id);
      if (startTime2 == null) {
        break missingId;
      }

      id = R.id.start_time2_unit;
      TextView startTime2Unit = ViewBindings.findChildViewById(rootView, id);
      if (startTime2Unit == null) {
        break missingId;
      }

      id = R.id.start_time_unit;
      TextView startTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (startTimeUnit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the last of the 44 lookups. A layout that lacks only the toolbar gets through all
      // 43 earlier lookups and fails here.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup has returned non-null. The cast of rootView can still throw
      // ClassCastException if the root is not a LinearLayout.
      return new RecordFragmentCheckBinding((LinearLayout) rootView, advice1, advice2, advice3,
          advice4, advice5, adviceTitle, advices, arrow, average, average2, averageText,
          averageText2, check, checkDate, current, current2, current2Unit, currentUnit, image1, max,
          max2, maxText, maxText2, min, min2, normalAdvice, normalOther, part, part2, refresh,
          result, share, sport1, sport2, sport3, sport4, sport5, sportAdvice, sportOther, startTime,
          startTime2, startTime2Unit, startTimeUnit, toolbar);
    }
    // id still holds the value assigned just before the break that failed, for example R.id.min2
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so bind never returns null. The text
    // is the fixed prefix followed by the full resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
