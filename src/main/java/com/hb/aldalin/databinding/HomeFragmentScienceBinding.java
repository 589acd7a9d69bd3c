/*
 * Binds the views of the home_fragment_science layout, whose root must be a LinearLayout, to typed
 * final fields. Callers either inflate the layout through inflate, which hands the new root to
 * bind, or pass an existing root straight to bind. bind looks up every required child in a fixed
 * order and wraps the science_mission and science_questionnaire subtrees in their own nested
 * bindings. It throws on the first id it cannot find, so a returned binding has no null field.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.NestScrollView;

public final class HomeFragmentScienceBinding implements ViewBinding {
  /**
   * Same object as parent, since bind casts the one root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView message;

  @NonNull
  public final ImageView more;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final Button recommend;

  @NonNull
  public final CardView redPoint;

  @NonNull
  public final Button science;

  /**
   * Covers only the science_mission subtree; its getRoot returns that included view, not this
   * layout's root.
   */
  @NonNull
  public final HomeFragmentScienceMissionBinding scienceMission;

  @NonNull
  public final HomeFragmentScienceQuestionnaireBinding scienceQuestionnaire;

  @NonNull
  public final NestScrollView scroll;

  @NonNull
  public final View statusScience;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  private HomeFragmentScienceBinding(@NonNull LinearLayout rootView, @NonNull ImageView message,
      @NonNull ImageView more, @NonNull LinearLayout parent, @NonNull Button recommend,
      @NonNull CardView redPoint, @NonNull Button science,
      @NonNull HomeFragmentScienceMissionBinding scienceMission,
      @NonNull HomeFragmentScienceQuestionnaireBinding scienceQuestionnaire,
      @NonNull NestScrollView scroll, @NonNull View statusScience, @NonNull TabLayout tab,
      @NonNull LinearLayout tabLayout, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.message = message;
    this.more = more;
    this.parent = parent;
    this.recommend = recommend;
    this.redPoint = redPoint;
    this.science = science;
    this.scienceMission = scienceMission;
    this.scienceQuestionnaire = scienceQuestionnaire;
    this.scroll = scroll;
    this.statusScience = statusScience;
    this.tab = tab;
    this.tabLayout = tabLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentScienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentScienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so the call returns the layout root rather than the parent, and addView below
    // does the attaching. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment_science, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing required id. Throws ClassCastException if
   * rootView is not a LinearLayout or a found view is not of its variable's type.
   */
  @NonNull
  public static HomeFragmentScienceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The msg id fills the message field. Checks run in this order and stop at the first miss,
      // so with both msg and more absent the error names msg.
      id = R.id.msg;
      ImageView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      // findChildViewById searches only inside rootView's children and never matches the root
      // itself, so the root is taken as parent by a cast.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.recommend;
      Button recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.red_point;
      CardView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.science;
      Button science = ViewBindings.findChildViewById(rootView, id);
      if (science == null) {
        break missingId;
      }

      id = R.id.science_mission;
      View scienceMission = ViewBindings.findChildViewById(rootView, id);
      if (scienceMission == null) {
        break missingId;
      }
      // If the science_mission subtree lacks a view that its binding requires, the nested bind
      // throws its own NullPointerException, which passes straight out of this method.
      HomeFragmentScienceMissionBinding binding_scienceMission = HomeFragmentScienceMissionBinding.bind(scienceMission);

      id = R.id.science_questionnaire;
      View scienceQuestionnaire = ViewBindings.findChildViewById(rootView, id);
      if (scienceQuestionnaire == null) {
        break missingId;
      }
      HomeFragmentScienceQuestionnaireBinding binding_scienceQuestionnaire = HomeFragmentScienceQuestionnaireBinding.bind(scienceQuestionnaire);

      // scroll and status_Science are also required inside both included subtrees. These lookups
      // therefore return the first match in child order, with each child searched depth first.
      id = R.id.scroll;
      NestScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.status_Science;
      View statusScience = ViewBindings.findChildViewById(rootView, id);
      if (statusScience == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new HomeFragmentScienceBinding((LinearLayout) rootView, message, more, parent,
          recommend, redPoint, science, binding_scienceMission, binding_scienceQuestionnaire,
          scroll, statusScience, tab, tabLayout, topLayout);
    }
    // getResourceName returns the full package-qualified name, which ends in id/more when more is
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
