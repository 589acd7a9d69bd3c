/*
 * Exposes the 43 child views of the home_item_article layout, which mixes text, image, list, tab,
 * pager and custom player and picture widgets under a LinearLayout root. The inflate overloads
 * load the layout and pass its root to bind. bind resolves each id in a fixed order inside one
 * labeled block and constructs the binding only when every lookup succeeded. Because all 43 are
 * required, any layout variant that omits even one of them, such as videoVideo or viewpager, makes
 * bind throw instead of returning a binding with gaps.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.player.MyPlayerView;
import com.hb.aldalin.widget.PictureScroll;

/**
 * Binds the views of home_item_article. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeItemArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView context;

  @NonNull
  public final TextView addMore;

  /**
   * A LinearLayout child with id article, distinct from the root. findChildViewById searches
   * beneath the root, so the root's own id never satisfies a lookup.
   */
  @NonNull
  public final LinearLayout article;

  @NonNull
  public final TextView bar;

  @NonNull
  public final TextView commitText;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView evaluateTitle;

  @NonNull
  public final TextView evaluateView;

  @NonNull
  public final TextView favouriteText;

  @NonNull
  public final TextView first;

  @NonNull
  public final RecyclerView healthLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout label;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView more1;

  @NonNull
  public final TextView otherTab;

  @NonNull
  public final PictureScroll pictureScroll;

  @NonNull
  public final TextView redPoint;

  @NonNull
  public final TextView refresh;

  @NonNull
  public final TextView scan;

  @NonNull
  public final TextView science;

  @NonNull
  public final TextView scrollTab;

  @NonNull
  public final TextView scrollTab1;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView streamScroll;

  @NonNull
  public final TextView streamView;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TabLayout tab1;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView trainLayout;

  @NonNull
  public final LinearLayout video;

  @NonNull
  public final TextView videoAuthor;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final MyPlayerView videoVideo;

  @NonNull
  public final TextView viewTimes;

  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final TextView weightView;

  @NonNull
  public final TextView writer;

  /**
   * Only bind calls this, after all 43 lookups succeeded, so every argument is non-null. The
   * argument order must match the call at the end of bind.
   */
  private HomeItemArticleBinding(@NonNull LinearLayout rootView, @NonNull TextView context, @NonNull TextView addMore, @NonNull LinearLayout article, @NonNull TextView bar, @NonNull TextView commitText, @NonNull TextView content, @NonNull TextView evaluateTitle, @NonNull TextView evaluateView, @NonNull TextView favouriteText, @NonNull TextView first, @NonNull RecyclerView healthLayout, @NonNull ImageView image, @NonNull LinearLayout label, @NonNull TextView likeText, @NonNull TextView login, @NonNull TextView message, @NonNull ImageView more, @NonNull TextView more1, @NonNull TextView otherTab, @NonNull PictureScroll pictureScroll, @NonNull TextView redPoint, @NonNull TextView refresh, @NonNull TextView scan, @NonNull TextView science, @NonNull TextView scrollTab, @NonNull TextView scrollTab1, @NonNull TextView shareText, @NonNull TextView streamScroll, @NonNull TextView streamView, @NonNull TabLayout tab, @NonNull TabLayout tab1, @NonNull TextView time, @NonNull TextView tips, @NonNull TextView title, @NonNull RecyclerView trainLayout, @NonNull LinearLayout video, @NonNull TextView videoAuthor, @NonNull TextView videoTitle, @NonNull MyPlayerView videoVideo, @NonNull TextView viewTimes, @NonNull ViewPager viewpager, @NonNull TextView weightView, @NonNull TextView writer) {
    this.rootView = rootView;
    this.context = context;
    this.addMore = addMore;
    this.article = article;
    this.bar = bar;
    this.commitText = commitText;
    this.content = content;
    this.evaluateTitle = evaluateTitle;
    this.evaluateView = evaluateView;
    this.favouriteText = favouriteText;
    this.first = first;
    this.healthLayout = healthLayout;
    this.image = image;
    this.label = label;
    this.likeText = likeText;
    this.login = login;
    this.message = message;
    this.more = more;
    this.more1 = more1;
    this.otherTab = otherTab;
    this.pictureScroll = pictureScroll;
    this.redPoint = redPoint;
    this.refresh = refresh;
    this.scan = scan;
    this.science = science;
    this.scrollTab = scrollTab;
    this.scrollTab1 = scrollTab1;
    this.shareText = shareText;
    this.streamScroll = streamScroll;
    this.streamView = streamView;
    this.tab = tab;
    this.tab1 = tab1;
    this.time = time;
    this.tips = tips;
    this.title = title;
    this.trainLayout = trainLayout;
    this.video = video;
    this.videoAuthor = videoAuthor;
    this.videoTitle = videoTitle;
    this.videoVideo = videoVideo;
    this.viewTimes = viewTimes;
    this.viewpager = viewpager;
    this.weightView = weightView;
    this.writer = writer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout instance for the binding's lifetime, since the field is final.
    return rootView;
  }

  @NonNull
  public static HomeItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). With no parent, the root element's layout_
    // attributes are not applied, which matters when this item is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the item's own root. Passing parent still lets the
    // inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.home_item_article, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemArticleBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up. Each assignment precedes its lookup, so on break it
    // names the view that was not found.
    int id;
    // One labeled block stands in for 43 separate throws: every failed lookup breaks to the shared
    // code after it.
    missingId: {
      id = R.id.context;
      // findChildViewById is generic, so the result is cast to TextView at this assignment. A view
      // with this id but a different class throws ClassCastException here rather than being
      // treated as missing.
      TextView context = ViewBindings.findChildViewById(rootView, id);
      if (context == null) {
        break missingId;
      }

      id = R.id.addMore;
      TextView addMore = ViewBindings.findChildViewById(rootView, id);
      if (addMore == null) {
        break missingId;
      }

      id = R.id.article;
      LinearLayout article = ViewBindings.findChildViewById(rootView, id);
      if (article == null) {
        break missingId;
      }

      id = R.id.bar;
      TextView bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.commitText;
      TextView commitText = ViewBindings.findChildViewById(rootView, id);
      if (commitText == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.evaluateTitle;
      TextView evaluateTitle = ViewBindings.findChildViewById(rootView, id);
      if (evaluateTitle == null) {
        break missingId;
      }

      id = R.id.evaluateView;
      TextView evaluateView = ViewBindings.findChildViewById(rootView, id);
      if (evaluateView == null) {
        break missingId;
      }

      id = R.id.favouriteText;
      TextView favouriteText = ViewBindings.findChildViewById(rootView, id);
      if (favouriteText == null) {
        break missingId;
      }

      id = R.id.first;
      TextView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.healthLayout;
      RecyclerView healthLayout = ViewBindings.findChildViewById(rootView, id);
      if (healthLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      LinearLayout label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.likeText;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more1;
      TextView more1 = ViewBindings.findChildViewById(rootView, id);
      if (more1 == null) {
        break missingId;
      }

      id = R.id.otherTab;
      TextView otherTab = ViewBindings.findChildViewById(rootView, id);
      if (otherTab == null) {
        break missingId;
      }

      id = R.id.pictureScroll;
      PictureScroll pictureScroll = ViewBindings.findChildViewById(rootView, id);
      if (pictureScroll == null) {
        break missingId;
      }

      id = R.id.redPoint;
      TextView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.refresh;
      TextView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.scan;
      TextView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.science;
      TextView science = ViewBindings.findChildViewById(rootView, id);
      if (science == null) {
        break missingId;
      }

      id = R.id.scrollTab;
      TextView scrollTab = ViewBindings.findChildViewById(rootView, id);
      if (scrollTab == null) {
        break missingId;
      }

      id = R.id.scrollTab1;
      TextView scrollTab1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollTab1 == null) {
        break missingId;
      }

      id = R.id.shareText;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.streamScroll;
      TextView streamScroll = ViewBindings.findChildViewById(rootView, id);
      if (streamScroll == null) {
        break missingId;
      }

      id = R.id.streamView;
      TextView streamView = ViewBindings.findChildViewById(rootView, id);
      if (streamView == null) {
        break missingId;
      }

      // Lookups proceed in this fixed order. With tab and viewpager both missing, the error names
      // tab because it is checked first.
      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tab1;
      TabLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trainLayout;
      RecyclerView trainLayout = ViewBindings.findChildViewById(rootView, id);
      if (trainLayout == null) {
        break missingId;
      }

      id = R.id.video;
      LinearLayout video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.videoAuthor;
      TextView videoAuthor = ViewBindings.findChildViewById(rootView, id);
      if (videoAuthor == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.videoVideo;
      MyPlayerView videoVideo = ViewBindings.findChildViewById(rootView, id);
      if (videoVideo == null) {
        break missingId;
      }

      id = R.id.viewTimes;
      TextView viewTimes = ViewBindings.findChildViewById(rootView, id);
      if (viewTimes == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.weightView;
      TextView weightView = ViewBindings.findChildViewById(rootView, id);
      if (weightView == null) {
        break missingId;
      }

      id = R.id.writer;
      TextView writer = ViewBindings.findChildViewById(rootView, id);
      if (writer == null) {
        break missingId;
      }

      // The 44 arguments, root first, follow the constructor's parameter order exactly. Reordering
      // two same-typed ones such as tab and tab1 would still compile but swap the fields.
      return new HomeItemArticleBinding((LinearLayout) rootView, context, addMore, article, bar, commitText, content, evaluateTitle, evaluateView, favouriteText, first, healthLayout, image, label, likeText, login, message, more, more1, otherTab, pictureScroll, redPoint, refresh, scan, science, scrollTab, scrollTab1, shareText, streamScroll, streamView, tab, tab1, time, tips, title, trainLayout, video, videoAuthor, videoTitle, videoVideo, viewTimes, viewpager, weightView, writer);
    }
    // getResourceName returns the fully qualified package:type/entry name, so the message
    // identifies the id without needing its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so callers of bind and inflate
    // never receive a partial or null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
