/*
 * Binds the permission screen layout, a LinearLayout root with two title and two content
 * TextViews. inflate builds R.layout.permission_activity_main and delegates to bind, which checks
 * each required ID in turn and throws with the missing resource name if any is absent.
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

import com.hb.aldalin.R;

public final class PermissionActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  /**
   * The same object as rootView, exposed publicly because the layout's top element has an ID of
   * its own. It needs no separate lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  private PermissionActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView content1,
      @NonNull TextView content2, @NonNull LinearLayout root, @NonNull TextView title1,
      @NonNull TextView title2) {
    this.rootView = rootView;
    this.content1 = content1;
    this.content2 = content2;
    this.root = root;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.permission_activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each search so the exception after the block names the view that was
      // not found.
      id = R.id.content_1;
      TextView content1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content_2;
      TextView content2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by search, so there is no null check and no break
      // for it. A non-LinearLayout root throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title_1;
      TextView title1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // rootView and root are passed as the same object, so getRoot() and the root field always
      // refer to one view.
      return new PermissionActivityMainBinding((LinearLayout) rootView, content1, content2, root,
          title1, title2);
    }
    // For example, a missing title_2 leaves id at R.id.title_2, whose full resource name appears
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
