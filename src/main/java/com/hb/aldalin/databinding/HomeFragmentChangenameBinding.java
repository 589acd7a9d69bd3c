/*
 * Gives typed access to the six child views of home_fragment_changename: an EditText, four
 * TextViews and a MaterialToolbar. inflate hands the new root to bind, which finds the views in
 * the order edit, left, save, tips, title, toolbar. The first view not found stops the search and
 * is named in a thrown NullPointerException; otherwise all six go to the private constructor.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

/**
 * Binds the views of home_fragment_changename. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeFragmentChangenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * edit is the only field typed EditText; apart from the toolbar, the others are TextViews.
   */
  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView left;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Argument order must match both the field list and the call in bind. left, save, tips and title
   * are all TextViews, so a swap among them would still compile.
   */
  private HomeFragmentChangenameBinding(@NonNull LinearLayout rootView, @NonNull EditText edit, @NonNull TextView left, @NonNull TextView save, @NonNull TextView tips, @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.edit = edit;
    this.left = left;
    this.save = save;
    this.tips = tips;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentChangenameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root have nothing to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentChangenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_fragment_changename, parent, false);
    // The root is attached by hand after a non-attaching inflate; a true flag with a null parent
    // fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentChangenameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit;
      // A view under this id of a class other than EditText fails this assignment with
      // ClassCastException rather than taking the missing-view path.
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.left;
      TextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root to LinearLayout requires the layout's root element to be one.
      return new HomeFragmentChangenameBinding((LinearLayout) rootView, edit, left, save, tips, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
