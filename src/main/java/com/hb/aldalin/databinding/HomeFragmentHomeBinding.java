/*
 * Binds the home_fragment_home layout to typed fields, so callers can reach its thirty-three child
 * views without calling findViewById themselves. Both inflate overloads lead to the three-argument
 * one, which inflates the layout and passes the root to bind. bind looks up every child by id,
 * casts each to its declared type and hands them all to the private constructor, which only stores
 * them. getRoot returns the ConstraintLayout root. The binding keeps no state beyond these final
 * references, so each instance stays tied to the one view tree it was built from.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hb.aldalin.R;
import com.hb.aldalin.widget.CustomViewpager;
import com.hb.aldalin.widget.MyTabLayout;
import com.hb.aldalin.widget.PictureScroll;
import com.hb.aldalin.widget.PullToRefreshViews;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the constructor is
 * private, so an instance can only come from bind or from the inflate methods that call it.
 */
public final class HomeFragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the root to this type, so the layout's root
   * element has to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and set once by the constructor, and none is null, because
   * bind throws before building an instance if any lookup comes back empty.
   */
  @NonNull
  public final LinearLayout addMore;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final ImageView bar;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView evaluateTitle;

  @NonNull
  public final CardView evaluateView;

  @NonNull
  public final LinearLayout first;

  @NonNull
  public final RecyclerView healthLayout;

  @NonNull
  public final CardView healthView;

  @NonNull
  public final TextView login;

  @NonNull
  public final ImageView message;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ImageView more1;

  @NonNull
  public final RelativeLayout otherTab;

  /**
   * Shares the PictureScroll type with streamScroll; only the id that bind looks each one up with
   * tells the two apart.
   */
  @NonNull
  public final PictureScroll pictureScroll;

  @NonNull
  public final Button recommend;

  @NonNull
  public final CardView redPoint;

  @NonNull
  public final PullToRefreshViews refresh;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final Button science;

  @NonNull
  public final ConstraintLayout scrollTab;

  @NonNull
  public final ConstraintLayout scrollTab1;

  /**
   * Declared as plain View, so bind stores whatever view sits under status1 without a cast.
   */
  @NonNull
  public final View status1;

  @NonNull
  public final PictureScroll streamScroll;

  @NonNull
  public final CardView streamView;

  @NonNull
  public final MyTabLayout tab;

  @NonNull
  public final MyTabLayout tab1;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final RecyclerView trainLayout;

  @NonNull
  public final CustomViewpager viewpager;

  @NonNull
  public final LinearLayout weightView;

  /**
   * Only called at the end of bind, after every lookup has succeeded, and it just stores
   * references. Several parameters share a type, such as the five ImageViews and the five
   * CardViews, so swapping two of them in bind's call would still compile but would bind the wrong
   * view to a field.
   */
  private HomeFragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout addMore,
      @NonNull TextView articleTitle, @NonNull ImageView bar, @NonNull CardView cardView2,
      @NonNull LinearLayout content, @NonNull TextView evaluateTitle,
      @NonNull CardView evaluateView, @NonNull LinearLayout first,
      @NonNull RecyclerView healthLayout, @NonNull CardView healthView, @NonNull TextView login,
      @NonNull ImageView message, @NonNull ImageView more, @NonNull ImageView more1,
      @NonNull RelativeLayout otherTab, @NonNull PictureScroll pictureScroll,
      @NonNull Button recommend, @NonNull CardView redPoint, @NonNull PullToRefreshViews refresh,
      @NonNull ImageView scan, @NonNull Button science, @NonNull ConstraintLayout scrollTab,
      @NonNull ConstraintLayout scrollTab1, @NonNull View status1,
      @NonNull PictureScroll streamScroll, @NonNull CardView streamView, @NonNull MyTabLayout tab,
      @NonNull MyTabLayout tab1, @NonNull LinearLayout top,
      @NonNull ConstraintLayout topLayout, @NonNull RecyclerView trainLayout,
      @NonNull CustomViewpager viewpager, @NonNull LinearLayout weightView) {
    this.rootView = rootView;
    this.addMore = addMore;
    this.articleTitle = articleTitle;
    this.bar = bar;
    this.cardView2 = cardView2;
    this.content = content;
    this.evaluateTitle = evaluateTitle;
    this.evaluateView = evaluateView;
    this.first = first;
    this.healthLayout = healthLayout;
    this.healthView = healthView;
    this.login = login;
    this.message = message;
    this.more = more;
    this.more1 = more1;
    this.otherTab = otherTab;
    this.pictureScroll = pictureScroll;
    this.recommend = recommend;
    this.redPoint = redPoint;
    this.refresh = refresh;
    this.scan = scan;
    this.science = science;
    this.scrollTab = scrollTab;
    this.scrollTab1 = scrollTab1;
    this.status1 = status1;
    this.streamScroll = streamScroll;
    this.streamView = streamView;
    this.tab = tab;
    this.tab1 = tab1;
    this.top = top;
    this.topLayout = topLayout;
    this.trainLayout = trainLayout;
    this.viewpager = viewpager;
    this.weightView = weightView;
  }

  /**
   * Returns the same ConstraintLayout that bind received, typed more narrowly than ViewBinding's
   * View so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the root is inflated without parent layout params and stays
   * detached; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static HomeFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static HomeFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent,
    // yet it returns the layout's own root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.home_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a view is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree that holds the expected ids, not only one that was just inflated; if
   * every lookup succeeds but the root is not a ConstraintLayout, the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static HomeFragmentHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    // The label names a plain block, not a loop; break skips the return and goes to the error
    // path. It can share its name with the String below because Java keeps labels and variables in
    // separate namespaces.
    missingId: {
      // ViewBindings.findChildViewById searches below the root rather than the root itself and
      // returns null when nothing matches. A view of another class under this id fails the cast
      // with ClassCastException instead of breaking out.
      id = R.id.add_more;
      LinearLayout addMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addMore == null) {
        break missingId;
      }

      // The lookups run in this fixed order, so when several ids are absent only the first one
      // reached is reported; for example, with both add_more and bar missing, add_more is named.
      id = R.id.articleTitle;
      TextView articleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.bar;
      ImageView bar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.card_View2;
      CardView cardView2 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.evaluate_Title;
      TextView evaluateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (evaluateTitle == null) {
        break missingId;
      }

      id = R.id.evaluate_View;
      CardView evaluateView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (evaluateView == null) {
        break missingId;
      }

      id = R.id.first;
      LinearLayout first = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.health_layout;
      RecyclerView healthLayout = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (healthLayout == null) {
        break missingId;
      }

      id = R.id.health_View;
      CardView healthView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (healthView == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.message;
      ImageView message = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more1;
      ImageView more1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (more1 == null) {
        break missingId;
      }

      id = R.id.other_tab;
      RelativeLayout otherTab = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherTab == null) {
        break missingId;
      }

      id = R.id.picture_scroll;
      PictureScroll pictureScroll = (PictureScroll) ViewBindings.findChildViewById(rootView, id);
      if (pictureScroll == null) {
        break missingId;
      }

      id = R.id.recommend;
      Button recommend = (Button) ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.red_point;
      CardView redPoint = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.refresh;
      PullToRefreshViews refresh = (PullToRefreshViews) ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.scan;
      ImageView scan = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.science;
      Button science = (Button) ViewBindings.findChildViewById(rootView, id);
      if (science == null) {
        break missingId;
      }

      id = R.id.scrollTab;
      ConstraintLayout scrollTab = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollTab == null) {
        break missingId;
      }

      id = R.id.scrollTab1;
      ConstraintLayout scrollTab1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollTab1 == null) {
        break missingId;
      }

      id = R.id.status1;
      View status1 = ViewBindings.findChildViewById(rootView, id);
      if (status1 == null) {
        break missingId;
      }

      id = R.id.streamScroll;
      PictureScroll streamScroll = (PictureScroll) ViewBindings.findChildViewById(rootView, id);
      if (streamScroll == null) {
        break missingId;
      }

      id = R.id.stream_View;
      CardView streamView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (streamView == null) {
        break missingId;
      }

      id = R.id.tab;
      MyTabLayout tab = (MyTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tab1;
      MyTabLayout tab1 = (MyTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.train_layout;
      RecyclerView trainLayout = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (trainLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      CustomViewpager viewpager = (CustomViewpager) ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.weight_View;
      LinearLayout weightView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (weightView == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups have returned non-null, so the binding is never
      // built partly filled.
      return new HomeFragmentHomeBinding((ConstraintLayout) rootView, addMore, articleTitle, bar,
          cardView2, content, evaluateTitle, evaluateView, first, healthLayout, healthView, login,
          message, more, more1, otherTab, pictureScroll, recommend, redPoint, refresh, scan, science,
          scrollTab, scrollTab1, status1, streamScroll, streamView, tab, tab1, top, topLayout,
          trainLayout, viewpager, weightView);
    }
    // Reached only through a break, with id still holding the resource of the first missing view.
    // getResourceName turns it into a package:id/entry string, such as one ending in id/add_more,
    // and throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names a view the layout lacks, so a layout that no longer matches this binding
    // fails at once rather than leaving a null field for later code to trip on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
