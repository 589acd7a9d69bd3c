/*
 * Gives typed access to the views of the home_fragment_train layout: inflate builds the layout,
 * optionally adds it to a parent and hands the root to bind, and bind can also be called directly
 * on a tree that already exists. bind resolves thirty-three required ids one after another and
 * throws, naming the first id that is absent. When all are present, it passes them to the private
 * constructor, and the fields stay fixed for the binding's lifetime.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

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

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

/**
 * Holds only references and no state of its own, so every read of a field goes straight to the
 * live view that was found during bind.
 */
public final class HomeFragmentTrainBinding implements ViewBinding {
  /**
   * Outermost LinearLayout of the layout, reachable from outside only through getRoot.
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
  public final TextView bottom;

  @NonNull
  public final TextView confirmDelete;

  @NonNull
  public final CardView container;

  @NonNull
  public final ImageView delete;

  /**
   * first, second and third each sit beside Text, Unit and Value TextViews with matching prefixes,
   * but they are independent fields and nothing in this class links a container to its three
   * texts.
   */
  @NonNull
  public final LinearLayout first;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView firstUnit;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final RecyclerView functions;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final RecyclerView myProject;

  @NonNull
  public final RecyclerView other;

  @NonNull
  public final CardView redPoint;

  @NonNull
  public final ImageView round2;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * A TextView in this layout, whereas HomeFragmentTrain3Binding types the same searchText id as a
   * CardView; code shared between the two screens cannot treat this field as one type.
   */
  @NonNull
  public final TextView searchText;

  @NonNull
  public final LinearLayout second;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView secondUnit;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final LinearLayout third;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView thirdUnit;

  @NonNull
  public final TextView thirdValue;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout updateHardDrive;

  /**
   * Private, so the only way to obtain an instance is through bind, after every argument has been
   * found non-null.
   */
  private HomeFragmentTrainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView batteryImage, @NonNull TextView batteryText,
      @NonNull ImageView bluetoothImage, @NonNull TextView bottom,
      @NonNull TextView confirmDelete, @NonNull CardView container, @NonNull ImageView delete,
      @NonNull LinearLayout first, @NonNull TextView firstText, @NonNull TextView firstUnit,
      @NonNull TextView firstValue, @NonNull RecyclerView functions, @NonNull LinearLayout layout,
      @NonNull TextView mainTitle, @NonNull RecyclerView myProject, @NonNull RecyclerView other,
      @NonNull CardView redPoint, @NonNull ImageView round2, @NonNull ImageView scan,
      @NonNull LinearLayout searchLayout, @NonNull TextView searchText, @NonNull LinearLayout second,
      @NonNull TextView secondText, @NonNull TextView secondUnit, @NonNull TextView secondValue,
      @NonNull LinearLayout third, @NonNull TextView thirdText, @NonNull TextView thirdUnit,
      @NonNull TextView thirdValue, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull MaterialToolbar toolbar, @NonNull LinearLayout updateHardDrive) {
    this.rootView = rootView;
    this.batteryImage = batteryImage;
    this.batteryText = batteryText;
    this.bluetoothImage = bluetoothImage;
    this.bottom = bottom;
    this.confirmDelete = confirmDelete;
    this.container = container;
    this.delete = delete;
    this.first = first;
    this.firstText = firstText;
    this.firstUnit = firstUnit;
    this.firstValue = firstValue;
    this.functions = functions;
    this.layout = layout;
    this.mainTitle = mainTitle;
    this.myProject = myProject;
    this.other = other;
    this.redPoint = redPoint;
    this.round2 = round2;
    this.scan = scan;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.second = second;
    this.secondText = secondText;
    this.secondUnit = secondUnit;
    this.secondValue = secondValue;
    this.third = third;
    this.thirdText = thirdText;
    this.thirdUnit = thirdUnit;
    this.thirdValue = thirdValue;
    this.title1 = title1;
    this.title2 = title2;
    this.toolbar = toolbar;
    this.updateHardDrive = updateHardDrive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind received, narrowed to LinearLayout by the cast made there.
    return rootView;
  }

  @NonNull
  public static HomeFragmentTrainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching, leaving the caller to place
    // the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root, which bind
    // requires, while a non-null parent still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.home_fragment_train, parent, false);
    if (attachToParent) {
      // The manual attach needs a non-null parent whenever attachToParent is true; otherwise this
      // call throws NullPointerException.
      parent.addView(root);
    }
    // Runs after any attaching, so a failed bind can leave the root already added to the parent.
    return bind(root);
  }

  /**
   * Expects the root of this layout; each required id must appear under it, and each call returns
   * a new binding object over the same views.
   */
  @NonNull
  public static HomeFragmentTrainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The first absent id in this sequence is the one reported, so with batteryImage and
    // updateHardDrive both missing, the message names batteryImage.
    missingId: {
      id = R.id.batteryImage;
      // The generic lookup is cast to the declared type here, so an id whose widget class no
      // longer matches throws ClassCastException at this point instead of reaching the error path.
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

      id = R.id.bottom;
      TextView bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      // confirm_delete, delete, main_title, my_project, other, title1, title2 and toolbar are also
      // looked up by HomeFragmentTrain3Binding. The ids come from the app's single R class, but
      // each binding searches only the view tree it is given.
      id = R.id.confirm_delete;
      TextView confirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (confirmDelete == null) {
        break missingId;
      }

      id = R.id.container;
      CardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.first;
      LinearLayout first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.firstUnit;
      TextView firstUnit = ViewBindings.findChildViewById(rootView, id);
      if (firstUnit == null) {
        break missingId;
      }

      id = R.id.firstValue;
      TextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.functions;
      RecyclerView functions = ViewBindings.findChildViewById(rootView, id);
      if (functions == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.my_project;
      RecyclerView myProject = ViewBindings.findChildViewById(rootView, id);
      if (myProject == null) {
        break missingId;
      }

      id = R.id.other;
      RecyclerView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.redPoint;
      CardView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.round2;
      ImageView round2 = ViewBindings.findChildViewById(rootView, id);
      if (round2 == null) {
        break missingId;
      }

      id = R.id.scan;
      ImageView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchText;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.second;
      LinearLayout second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.secondUnit;
      TextView secondUnit = ViewBindings.findChildViewById(rootView, id);
      if (secondUnit == null) {
        break missingId;
      }

      id = R.id.secondValue;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.third;
      LinearLayout third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.thirdUnit;
      TextView thirdUnit = ViewBindings.findChildViewById(rootView, id);
      if (thirdUnit == null) {
        break missingId;
      }

      id = R.id.thirdValue;
      TextView thirdValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.updateHardDrive;
      LinearLayout updateHardDrive = ViewBindings.findChildViewById(rootView, id);
      if (updateHardDrive == null) {
        break missingId;
      }

      // Only reached with every lookup non-null; the LinearLayout cast fails with
      // ClassCastException if bind was given some other kind of root.
      return new HomeFragmentTrainBinding((LinearLayout) rootView, batteryImage, batteryText,
          bluetoothImage, bottom, confirmDelete, container, delete, first, firstText, firstUnit,
          firstValue, functions, layout, mainTitle, myProject, other, redPoint, round2, scan,
          searchLayout, searchText, second, secondText, secondUnit, secondValue, third, thirdText,
          thirdUnit, thirdValue, title1, title2, toolbar, updateHardDrive);
    }
    // Converts the numeric id left from the failed step into its resource name, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is raised at bind time, so callers never receive a binding with a
    // null @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
