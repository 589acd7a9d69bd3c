/*
 * Binds the home_fragment_science_questionnaire layout, whose root must be a LinearLayout, to
 * typed final fields. These cover its label flexbox, question list and tips, toolbar and written
 * tab. The layout is inflated here and passed to bind, or an existing root such as the
 * science_questionnaire subtree from the science binding is bound directly. bind requires every
 * listed child id and throws on the first one it cannot find, so no field of a returned binding is
 * null.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.NestScrollView;
import com.hb.aldalin.widget.ViewFlexboxLayout;

public final class HomeFragmentScienceQuestionnaireBinding implements ViewBinding {
  /**
   * Same object as parent, since bind casts one root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the project's ViewFlexboxLayout, so bind fails with ClassCastException if the label
   * view is of another class.
   */
  @NonNull
  public final ViewFlexboxLayout label;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final RecyclerView question;

  @NonNull
  public final RelativeLayout questionContent;

  @NonNull
  public final CardView questionLayout;

  @NonNull
  public final LinearLayout questionTips;

  @NonNull
  public final ImageView scienceQuestionnaireImage;

  @NonNull
  public final TextView scienceQuestionnaireTips;

  @NonNull
  public final NestScrollView scroll;

  @NonNull
  public final View statusScience;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TabLayout writtenTab;

  /**
   * Arguments are positional. mainTitle and scienceQuestionnaireTips are both TextView, and parent
   * and questionTips are both LinearLayout, so a swap compiles but binds the wrong view.
   */
  private HomeFragmentScienceQuestionnaireBinding(@NonNull LinearLayout rootView,
      @NonNull ViewFlexboxLayout label, @NonNull TextView mainTitle,
      @NonNull LinearLayout parent, @NonNull RecyclerView question,
      @NonNull RelativeLayout questionContent, @NonNull CardView questionLayout,
      @NonNull LinearLayout questionTips, @NonNull ImageView scienceQuestionnaireImage,
      @NonNull TextView scienceQuestionnaireTips, @NonNull NestScrollView scroll,
      @NonNull View statusScience, @NonNull MaterialToolbar toolbar,
      @NonNull TabLayout writtenTab) {
    this.rootView = rootView;
    this.label = label;
    this.mainTitle = mainTitle;
    this.parent = parent;
    this.question = question;
    this.questionContent = questionContent;
    this.questionLayout = questionLayout;
    this.questionTips = questionTips;
    this.scienceQuestionnaireImage = scienceQuestionnaireImage;
    this.scienceQuestionnaireTips = scienceQuestionnaireTips;
    this.scroll = scroll;
    this.statusScience = statusScience;
    this.toolbar = toolbar;
    this.writtenTab = writtenTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentScienceQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentScienceQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and addView does the attaching. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment_science_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order below and stop at the first miss, so with label and written_tab both
   * absent the error names label.
   */
  @NonNull
  public static HomeFragmentScienceQuestionnaireBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.label;
      ViewFlexboxLayout label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root becomes parent through a cast.
      // When an earlier id is missing, a wrong root type shows up as NullPointerException rather
      // than ClassCastException.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.question;
      RecyclerView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_content;
      RelativeLayout questionContent = ViewBindings.findChildViewById(rootView, id);
      if (questionContent == null) {
        break missingId;
      }

      id = R.id.question_layout;
      CardView questionLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.question_tips;
      LinearLayout questionTips = ViewBindings.findChildViewById(rootView, id);
      if (questionTips == null) {
        break missingId;
      }

      id = R.id.science_questionnaire_image;
      ImageView scienceQuestionnaireImage = ViewBindings.findChildViewById(rootView, id);
      if (scienceQuestionnaireImage == null) {
        break missingId;
      }

      id = R.id.science_questionnaire_tips;
      TextView scienceQuestionnaireTips = ViewBindings.findChildViewById(rootView, id);
      if (scienceQuestionnaireTips == null) {
        break missingId;
      }

      // The scroll, status_Science and toolbar ids are also required by the mission layout; this
      // lookup covers only this root's subtree.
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.written_tab;
      TabLayout writtenTab = ViewBindings.findChildViewById(rootView, id);
      if (writtenTab == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; rootView is cast again here and equals
      // parent.
      return new HomeFragmentScienceQuestionnaireBinding((LinearLayout) rootView, label, mainTitle,
          parent, question, questionContent, questionLayout, questionTips, scienceQuestionnaireImage,
          scienceQuestionnaireTips, scroll, statusScience, toolbar, writtenTab);
    }
    // A missing written_tab, for example, yields a message ending in id/written_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
