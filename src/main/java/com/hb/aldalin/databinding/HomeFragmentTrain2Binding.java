/*
 * Collects typed references to the views of the home_fragment_train_2 layout, including one nested
 * binding for the data_empty subtree. inflate builds the tree from the layout and passes its root
 * to bind. bind looks up each required ID in a fixed order, wraps the data_empty subtree in its
 * own binding, and constructs the holder only if every lookup succeeded. A missing view stops the
 * process at the first gap and throws with that view's resource name. All references are final, so
 * an instance belongs to one inflated tree and a new one is needed whenever the hierarchy is
 * inflated again.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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

public final class HomeFragmentTrain2Binding implements ViewBinding {
  /**
   * The root is held apart from the children and returned by getRoot, so callers attach or detach
   * the whole layout through one reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accessAll;

  @NonNull
  public final TextView accessDescription;

  @NonNull
  public final LinearLayout accessLayout;

  @NonNull
  public final TextView accessText;

  @NonNull
  public final TextView confirmDelete;

  @NonNull
  public final ImageView connectIcon;

  @NonNull
  public final LinearLayout connectLayout;

  @NonNull
  public final TextView connectState;

  /**
   * This field is not a view but a nested binding over the data_empty subtree, so the views inside
   * it are reached through that binding rather than directly from this class.
   */
  @NonNull
  public final ProjectItemDataEmptyBinding dataEmpty;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final CardView deviceBackground;

  @NonNull
  public final ImageView devicePicture;

  @NonNull
  public final CardView help;

  @NonNull
  public final TextView inflation;

  @NonNull
  public final TextView libraryDescription;

  @NonNull
  public final LinearLayout libraryLayout;

  @NonNull
  public final TextView libraryText;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final RecyclerView myProject;

  @NonNull
  public final RecyclerView other;

  @NonNull
  public final ImageView round;

  @NonNull
  public final ImageView round2;

  @NonNull
  public final CardView searchText;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final CardView toAccessLayout;

  @NonNull
  public final CardView toTrainLayout;

  @NonNull
  public final CardView toTrainLayout2;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView trainAll;

  @NonNull
  public final TextView trainDay;

  @NonNull
  public final TextView trainToday;

  /**
   * This field is declared as plain View, so bind accepts any view class that carries the view ID.
   */
  @NonNull
  public final View view;

  /**
   * The constructor is private, so instances come only from bind, which has checked every
   * looked-up view for null first. The argument order must match the constructor call at the end
   * of bind.
   */
  private HomeFragmentTrain2Binding(@NonNull LinearLayout rootView, @NonNull TextView accessAll,
      @NonNull TextView accessDescription, @NonNull LinearLayout accessLayout,
      @NonNull TextView accessText, @NonNull TextView confirmDelete,
      @NonNull ImageView connectIcon, @NonNull LinearLayout connectLayout,
      @NonNull TextView connectState, @NonNull ProjectItemDataEmptyBinding dataEmpty,
      @NonNull ImageView delete, @NonNull CardView deviceBackground,
      @NonNull ImageView devicePicture, @NonNull CardView help, @NonNull TextView inflation,
      @NonNull TextView libraryDescription, @NonNull LinearLayout libraryLayout,
      @NonNull TextView libraryText, @NonNull TextView mainTitle, @NonNull RecyclerView myProject,
      @NonNull RecyclerView other, @NonNull ImageView round, @NonNull ImageView round2,
      @NonNull CardView searchText, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull CardView toAccessLayout, @NonNull CardView toTrainLayout,
      @NonNull CardView toTrainLayout2, @NonNull MaterialToolbar toolbar,
      @NonNull TextView trainAll, @NonNull TextView trainDay, @NonNull TextView trainToday,
      @NonNull View view) {
    this.rootView = rootView;
    this.accessAll = accessAll;
    this.accessDescription = accessDescription;
    this.accessLayout = accessLayout;
    this.accessText = accessText;
    this.confirmDelete = confirmDelete;
    this.connectIcon = connectIcon;
    this.connectLayout = connectLayout;
    this.connectState = connectState;
    this.dataEmpty = dataEmpty;
    this.delete = delete;
    this.deviceBackground = deviceBackground;
    this.devicePicture = devicePicture;
    this.help = help;
    this.inflation = inflation;
    this.libraryDescription = libraryDescription;
    this.libraryLayout = libraryLayout;
    this.libraryText = libraryText;
    this.mainTitle = mainTitle;
    this.myProject = myProject;
    this.other = other;
    this.round = round;
    this.round2 = round2;
    this.searchText = searchText;
    this.title1 = title1;
    this.title2 = title2;
    this.toAccessLayout = toAccessLayout;
    this.toTrainLayout = toTrainLayout;
    this.toTrainLayout2 = toTrainLayout2;
    this.toolbar = toolbar;
    this.trainAll = trainAll;
    this.trainDay = trainDay;
    this.trainToday = trainToday;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentTrain2Binding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and no attachment, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentTrain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachment off lets the inflater use the parent's layout
    // parameters. It still returns the layout's own root, which bind needs for its LinearLayout
    // cast.
    View root = inflater.inflate(R.layout.home_fragment_train_2, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentTrain2Binding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the exception below can name whichever ID broke out of
    // the block.
    int id;
    // The labelled block is a single exit for every failed lookup: any null breaks to the
    // statements after it. Only a complete set of views reaches the return inside.
    missingId: {
      id = R.id.access_all;
      TextView accessAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accessAll == null) {
        break missingId;
      }

      id = R.id.access_description;
      TextView accessDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accessDescription == null) {
        break missingId;
      }

      // IDs mix underscored and camel-case forms (access_all beside accessLayout), so a field name
      // does not always match the ID text in the layout.
      id = R.id.accessLayout;
      LinearLayout accessLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accessLayout == null) {
        break missingId;
      }

      id = R.id.access_text;
      TextView accessText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accessText == null) {
        break missingId;
      }

      id = R.id.confirm_delete;
      TextView confirmDelete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmDelete == null) {
        break missingId;
      }

      id = R.id.connectIcon;
      ImageView connectIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (connectIcon == null) {
        break missingId;
      }

      id = R.id.connectLayout;
      LinearLayout connectLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (connectLayout == null) {
        break missingId;
      }

      id = R.id.connectState;
      TextView connectState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (connectState == null) {
        break missingId;
      }

      id = R.id.data_empty;
      // This view is fetched as a plain View because it is the root of a nested section, then
      // handed to ProjectItemDataEmptyBinding.bind below.
      View dataEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dataEmpty == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. An exception it throws propagates as
      // is, so the later IDs are never checked and the failure bypasses the missingId path.
      ProjectItemDataEmptyBinding binding_dataEmpty = ProjectItemDataEmptyBinding.bind(dataEmpty);

      id = R.id.delete;
      ImageView delete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.device_background;
      CardView deviceBackground = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (deviceBackground == null) {
        break missingId;
      }

      id = R.id.device_picture;
      ImageView devicePicture = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (devicePicture == null) {
        break missingId;
      }

      id = R.id.help;
      CardView help = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.inflation;
      TextView inflation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inflation == null) {
        break missingId;
      }

      id = R.id.library_description;
      TextView libraryDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (libraryDescription == null) {
        break missingId;
      }

      id = R.id.libraryLayout;
      LinearLayout libraryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (libraryLayout == null) {
        break missingId;
      }

      id = R.id.library_text;
      TextView libraryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (libraryText == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.my_project;
      // bind only checks that myProject and other exist, so adapters and layout managers must be
      // set by the caller.
      RecyclerView myProject = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (myProject == null) {
        break missingId;
      }

      id = R.id.other;
      RecyclerView other = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.round;
      ImageView round = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (round == null) {
        break missingId;
      }

      id = R.id.round2;
      ImageView round2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (round2 == null) {
        break missingId;
      }

      id = R.id.searchText;
      // searchText is a CardView and not a text view, so its cast is to CardView.
      CardView searchText = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.to_access_layout;
      CardView toAccessLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (toAccessLayout == null) {
        break missingId;
      }

      id = R.id.to_train_layout;
      CardView toTrainLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (toTrainLayout == null) {
        break missingId;
      }

      // to_train_layout and to_train_layout_2 are separate IDs, mapped to toTrainLayout and
      // toTrainLayout2.
      id = R.id.to_train_layout_2;
      CardView toTrainLayout2 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (toTrainLayout2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.train_all;
      TextView trainAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trainAll == null) {
        break missingId;
      }

      id = R.id.train_day;
      TextView trainDay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trainDay == null) {
        break missingId;
      }

      id = R.id.train_today;
      TextView trainToday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trainToday == null) {
        break missingId;
      }

      id = R.id.view;
      // This lookup has no cast, which matches the plain View type of the field.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // binding_dataEmpty, not the raw data_empty view, goes to the constructor, so the dataEmpty
      // field holds the nested binding.
      return new HomeFragmentTrain2Binding((LinearLayout) rootView, accessAll, accessDescription,
          accessLayout, accessText, confirmDelete, connectIcon, connectLayout, connectState,
          binding_dataEmpty, delete, deviceBackground, devicePicture, help, inflation,
          libraryDescription, libraryLayout, libraryText, mainTitle, myProject, other, round, round2,
          searchText, title1, title2, toAccessLayout, toTrainLayout, toTrainLayout2, toolbar,
          trainAll, trainDay, trainToday, view);
    }
    // For example, if the first eight lookups succeed but data_empty is absent, id equals
    // R.id.data_empty, and the message gives that resource's full name, such as
    // com.hb.aldalin:id/data_empty.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is the same whichever view is missing, so only the message tells which
    // lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
