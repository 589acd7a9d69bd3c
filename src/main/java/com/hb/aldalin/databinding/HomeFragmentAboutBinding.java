/*
 * Gives typed access to the seven child views of home_fragment_about: an ImageView, a
 * MaterialToolbar and five TextViews. An inflate overload passes the root to bind, which finds
 * each view by id and throws on the first one missing. Otherwise bind hands them to the private
 * constructor, and the fields stay fixed for the binding's life.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

/**
 * Binds the views of home_fragment_about. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeFragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logo;

  /**
   * The view under R.id.toolbar in this layout must be a MaterialToolbar, or its lookup in bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCheckUpdate;

  @NonNull
  public final TextView tvICP;

  @NonNull
  public final TextView tvPrivate;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Parameter order follows the field order and the call at the end of bind. Five neighbouring
   * parameters are TextViews, so a swap among them would still compile.
   */
  private HomeFragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView logo, @NonNull MaterialToolbar toolbar, @NonNull TextView tvCheckUpdate, @NonNull TextView tvICP, @NonNull TextView tvPrivate, @NonNull TextView tvUser, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.logo = logo;
    this.toolbar = toolbar;
    this.tvCheckUpdate = tvCheckUpdate;
    this.tvICP = tvICP;
    this.tvPrivate = tvPrivate;
    this.tvUser = tvUser;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the parent only lends layout parameters
    // and the root is added afterwards. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentAboutBinding bind(@NonNull View rootView) {
    // Holds the id last tried; if the block is left by break, that is the missing one.
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCheckUpdate;
      TextView tvCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdate == null) {
        break missingId;
      }

      id = R.id.tvICP;
      TextView tvICP = ViewBindings.findChildViewById(rootView, id);
      if (tvICP == null) {
        break missingId;
      }

      id = R.id.tvPrivate;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.tvUser;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root itself must be a LinearLayout for the
      // cast to hold.
      return new HomeFragmentAboutBinding((LinearLayout) rootView, logo, toolbar, tvCheckUpdate, tvICP, tvPrivate, tvUser, tvVersionName);
    }
    // Resolves the int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
