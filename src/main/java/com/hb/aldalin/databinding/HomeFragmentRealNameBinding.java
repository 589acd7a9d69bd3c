/*
 * Gives typed access to twenty-three views of the home_fragment_real_name layout and its
 * LinearLayout root. Among them are a MaterialToolbar, a nested deviceLayout LinearLayout, five
 * ImageViews and sixteen TextViews. Both inflate overloads end in bind, which resolves the
 * twenty-three IDs one after another inside a labeled block. The first null lookup breaks out, and
 * a NullPointerException reports that ID. The private constructor is called only when all lookups
 * succeed, with the root cast to LinearLayout, so every instance holds the complete set.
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
 * Binds the views of home_fragment_real_name. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeFragmentRealNameBinding implements ViewBinding {
  /**
   * Set from the rootView given to bind after a LinearLayout cast, rather than found by ID;
   * getRoot is its only accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView batteryImage;

  @NonNull
  public final TextView batteryText;

  @NonNull
  public final ImageView bluetoothImage;

  @NonNull
  public final TextView cVersion;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView circle;

  @NonNull
  public final ImageView circleImage;

  @NonNull
  public final TextView circleText;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final ImageView deviceImage;

  /**
   * deviceLayout is a LinearLayout found inside the root, distinct from rootView even though both
   * share a type.
   */
  @NonNull
  public final LinearLayout deviceLayout;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView update;

  @NonNull
  public final TextView updateDescription;

  @NonNull
  public final TextView updateText;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView versionTitle;

  /**
   * Sixteen of these parameters are TextViews and five are ImageViews, so argument position alone
   * decides which view lands in which field. A reordering here or in the call in bind compiles
   * without complaint but crosses views such as update and updateText.
   */
  private HomeFragmentRealNameBinding(@NonNull LinearLayout rootView, @NonNull ImageView batteryImage, @NonNull TextView batteryText, @NonNull ImageView bluetoothImage, @NonNull TextView cVersion, @NonNull TextView cancel, @NonNull ImageView circle, @NonNull ImageView circleImage, @NonNull TextView circleText, @NonNull TextView confirm, @NonNull ImageView deviceImage, @NonNull LinearLayout deviceLayout, @NonNull TextView deviceName, @NonNull TextView edit, @NonNull TextView searchText, @NonNull TextView size, @NonNull TextView tipsText, @NonNull TextView title, @NonNull MaterialToolbar toolbar, @NonNull TextView update, @NonNull TextView updateDescription, @NonNull TextView updateText, @NonNull TextView version, @NonNull TextView versionTitle) {
    this.rootView = rootView;
    this.batteryImage = batteryImage;
    this.batteryText = batteryText;
    this.bluetoothImage = bluetoothImage;
    this.cVersion = cVersion;
    this.cancel = cancel;
    this.circle = circle;
    this.circleImage = circleImage;
    this.circleText = circleText;
    this.confirm = confirm;
    this.deviceImage = deviceImage;
    this.deviceLayout = deviceLayout;
    this.deviceName = deviceName;
    this.edit = edit;
    this.searchText = searchText;
    this.size = size;
    this.tipsText = tipsText;
    this.title = title;
    this.toolbar = toolbar;
    this.update = update;
    this.updateDescription = updateDescription;
    this.updateText = updateText;
    this.version = version;
    this.versionTitle = versionTitle;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers can use LinearLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentRealNameBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater cannot build layout params for the root, so its layout_
    // attributes are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentRealNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured below by addView, not by the inflater. Asking to attach with a
    // null parent throws there before bind runs.
    View root = inflater.inflate(R.layout.home_fragment_real_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentRealNameBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is written before each search so that, on a
    // break, it names the view that failed.
    int id;
    // Example: with every view present except updateDescription, the block is left at that check
    // with id equal to R.id.updateDescription, and the message ends in id/updateDescription.
    // updateText, version and versionTitle are never searched.
    missingId: {
      id = R.id.batteryImage;
      ImageView batteryImage = ViewBindings.findChildViewById(rootView, id);
      if (batteryImage == null) {
        break missingId;
      }

      id = R.id.batteryText;
      TextView batteryText = ViewBindings.findChildViewById(rootView, id);
      if (batteryText == null) {
        break missingId;
      }

      id = R.id.bluetoothImage;
      ImageView bluetoothImage = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothImage == null) {
        break missingId;
      }

      // The sequence compares names case-sensitively, which puts cVersion before cancel. When
      // several views are missing, the first in this sequence is the one reported.
      id = R.id.cVersion;
      TextView cVersion = ViewBindings.findChildViewById(rootView, id);
      if (cVersion == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.circle;
      ImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.circleImage;
      ImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.circleText;
      TextView circleText = ViewBindings.findChildViewById(rootView, id);
      if (circleText == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.deviceImage;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.deviceLayout;
      LinearLayout deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.searchText;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.tipsText;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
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

      id = R.id.update;
      TextView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = R.id.updateDescription;
      TextView updateDescription = ViewBindings.findChildViewById(rootView, id);
      if (updateDescription == null) {
        break missingId;
      }

      id = R.id.updateText;
      TextView updateText = ViewBindings.findChildViewById(rootView, id);
      if (updateText == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.versionTitle;
      TextView versionTitle = ViewBindings.findChildViewById(rootView, id);
      if (versionTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups returned non-null. A rootView that is not a
      // LinearLayout fails here with ClassCastException rather than the missing-view error.
      return new HomeFragmentRealNameBinding((LinearLayout) rootView, batteryImage, batteryText, bluetoothImage, cVersion, cancel, circle, circleImage, circleText, confirm, deviceImage, deviceLayout, deviceName, edit, searchText, size, tipsText, title, toolbar, update, updateDescription, updateText, version, versionTitle);
    }
    // The label missingId and this String missingId coexist because Java keeps labels and
    // variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
