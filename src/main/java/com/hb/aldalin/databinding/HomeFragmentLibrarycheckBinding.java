/*
 * Builds typed access to fourteen views of the home_fragment_librarycheck layout and its
 * LinearLayout root. inflate creates the view tree and hands it to bind. bind fetches every ID in
 * turn and stops at the first one absent, so a single missing view fails the whole binding with a
 * NullPointerException naming that ID. The object keeps no other state, and each field refers to a
 * view inside the tree that getRoot returns.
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
import com.hb.aldalin.R;
import com.hb.aldalin.widget.ScrollRelativeLayout;

/**
 * Binds the views of home_fragment_librarycheck. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeFragmentLibrarycheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView addCard;

  @NonNull
  public final TextView addText;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView isSelect;

  /**
   * Found by the ID parent within the layout; it has nothing to do with the ViewGroup argument of
   * inflate.
   */
  @NonNull
  public final ScrollRelativeLayout parent;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView type;

  @NonNull
  public final LinearLayout view;

  /**
   * text1, text2, text3, tips and title are all TextViews and are matched only by position.
   * Reordering these arguments, or the call in bind, compiles but binds the wrong views.
   */
  private HomeFragmentLibrarycheckBinding(@NonNull LinearLayout rootView, @NonNull CardView addCard, @NonNull TextView addText, @NonNull ImageView close, @NonNull ImageView image, @NonNull ImageView isSelect, @NonNull ScrollRelativeLayout parent, @NonNull RecyclerView recycle, @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView tips, @NonNull TextView title, @NonNull ImageView type, @NonNull LinearLayout view) {
    this.rootView = rootView;
    this.addCard = addCard;
    this.addText = addText;
    this.close = close;
    this.image = image;
    this.isSelect = isSelect;
    this.parent = parent;
    this.recycle = recycle;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.tips = tips;
    this.title = title;
    this.type = type;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentLibrarycheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so layout_
    // attributes on the layout's root are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentLibrarycheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_fragment_librarycheck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentLibrarycheckBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so when a check breaks out it still names that view.
    // For example, if addCard and addText are found but close is not, id is R.id.close when the
    // block is left.
    int id;
    missingId: {
      id = R.id.addCard;
      CardView addCard = ViewBindings.findChildViewById(rootView, id);
      if (addCard == null) {
        break missingId;
      }

      id = R.id.addText;
      TextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.isSelect;
      ImageView isSelect = ViewBindings.findChildViewById(rootView, id);
      if (isSelect == null) {
        break missingId;
      }

      id = R.id.parent;
      ScrollRelativeLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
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

      id = R.id.type;
      ImageView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast comes last, after every child lookup has succeeded. A root that is not a
      // LinearLayout fails here with a ClassCastException instead of the missing-view error.
      return new HomeFragmentLibrarycheckBinding((LinearLayout) rootView, addCard, addText, close, image, isSelect, parent, recycle, text1, text2, text3, tips, title, type, view);
    }
    // getResourceName yields the full name in the form package:id/entry, for example one ending in
    // id/close for the trace above. The label and this variable are both called missingId, which
    // Java allows because it keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
