/*
 * Gives typed access to the views of the home_fragment_train3 layout so callers reach them through
 * fields instead of repeated id lookups. Instances come only from bind, used either on an existing
 * view tree or through inflate, which builds the layout, optionally adds it to a parent and then
 * calls bind. bind looks up thirty-four required ids in a fixed order and stops at the first one
 * it cannot find, throwing with that id's resource name. Otherwise every field is filled once, and
 * it never changes afterwards.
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
 * Immutable after construction: every public field is final and is set once by the private
 * constructor, so a binding always reflects the single view tree it was built from, and inflating
 * the layout again needs a new binding.
 */
public final class HomeFragmentTrain3Binding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed only through getRoot; bind casts the
   * root it receives to LinearLayout, so this field never holds a different container type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accessAll;

  @NonNull
  public final TextView accessDescription;

  @NonNull
  public final CardView accessLayout;

  @NonNull
  public final TextView accessText;

  @NonNull
  public final TextView accessTitle;

  @NonNull
  public final TextView confirmDelete;

  @NonNull
  public final ImageView connectIcon;

  @NonNull
  public final LinearLayout connectLayout;

  @NonNull
  public final TextView connectState;

  /**
   * Unlike the other fields, this holds a binding for an included layout rather than a view. It is
   * built by passing the found data_empty view to ProjectItemDataEmptyBinding.bind, so its inner
   * views are reached through dataEmpty's own fields.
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
  public final ImageView helpIcon;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final TextView helpState;

  @NonNull
  public final CardView helpText;

  @NonNull
  public final TextView libraryDescription;

  @NonNull
  public final CardView libraryLayout;

  @NonNull
  public final TextView libraryText;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final RecyclerView myProject;

  @NonNull
  public final RecyclerView other;

  @NonNull
  public final LinearLayout otherLayout;

  @NonNull
  public final LinearLayout recordLayout;

  /**
   * Typed as CardView here, while the searchText id is a TextView in HomeFragmentTrainBinding; the
   * field type follows what this layout declares for the id, not the id name.
   */
  @NonNull
  public final CardView searchText;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final CardView toAccessLayout;

  @NonNull
  public final CardView toTrainLayout2;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView trainAll;

  @NonNull
  public final TextView trainTitle;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself checks nothing and just stores the references.
   */
  private HomeFragmentTrain3Binding(@NonNull LinearLayout rootView, @NonNull TextView accessAll,
      @NonNull TextView accessDescription, @NonNull CardView accessLayout,
      @NonNull TextView accessText, @NonNull TextView accessTitle, @NonNull TextView confirmDelete,
      @NonNull ImageView connectIcon, @NonNull LinearLayout connectLayout,
      @NonNull TextView connectState, @NonNull ProjectItemDataEmptyBinding dataEmpty,
      @NonNull ImageView delete, @NonNull CardView deviceBackground,
      @NonNull ImageView devicePicture, @NonNull ImageView helpIcon,
      @NonNull LinearLayout helpLayout, @NonNull TextView helpState, @NonNull CardView helpText,
      @NonNull TextView libraryDescription, @NonNull CardView libraryLayout,
      @NonNull TextView libraryText, @NonNull TextView mainTitle, @NonNull RecyclerView myProject,
      @NonNull RecyclerView other, @NonNull LinearLayout otherLayout,
      @NonNull LinearLayout recordLayout, @NonNull CardView searchText, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull CardView toAccessLayout,
      @NonNull CardView toTrainLayout2, @NonNull MaterialToolbar toolbar,
      @NonNull TextView trainAll, @NonNull TextView trainTitle, @NonNull View view) {
    this.rootView = rootView;
    this.accessAll = accessAll;
    this.accessDescription = accessDescription;
    this.accessLayout = accessLayout;
    this.accessText = accessText;
    this.accessTitle = accessTitle;
    this.confirmDelete = confirmDelete;
    this.connectIcon = connectIcon;
    this.connectLayout = connectLayout;
    this.connectState = connectState;
    this.dataEmpty = dataEmpty;
    this.delete = delete;
    this.deviceBackground = deviceBackground;
    this.devicePicture = devicePicture;
    this.helpIcon = helpIcon;
    this.helpLayout = helpLayout;
    this.helpState = helpState;
    this.helpText = helpText;
    this.libraryDescription = libraryDescription;
    this.libraryLayout = libraryLayout;
    this.libraryText = libraryText;
    this.mainTitle = mainTitle;
    this.myProject = myProject;
    this.other = other;
    this.otherLayout = otherLayout;
    this.recordLayout = recordLayout;
    this.searchText = searchText;
    this.title1 = title1;
    this.title2 = title2;
    this.toAccessLayout = toAccessLayout;
    this.toTrainLayout2 = toTrainLayout2;
    this.toolbar = toolbar;
    this.trainAll = trainAll;
    this.trainTitle = trainTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view object that was passed to bind, typed as LinearLayout to match the
    // cast done there.
    return rootView;
  }

  @NonNull
  public static HomeFragmentTrain3Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated tree stands alone and its root
    // gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentTrain3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false, even when a parent is given. The parent is used
    // only to build matching layout parameters for the root, so the returned view is the layout's
    // own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.home_fragment_train3, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand instead; passing attachToParent true with a null parent
      // fails with a NullPointerException on this call.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view is reported only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Requires rootView to be this layout's LinearLayout root with every listed id beneath it. Each
   * call builds a fresh binding with no caching, so binding the same tree twice gives two objects
   * that share the same views.
   */
  @NonNull
  public static HomeFragmentTrain3Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in this fixed order and the first null decides the error, so if access_all and
    // view were both absent the message would name access_all. Reordering the steps changes only
    // which id gets reported.
    missingId: {
      id = R.id.access_all;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment; if the layout changes this id to another widget class, bind throws
      // ClassCastException here rather than the missing-view error.
      TextView accessAll = ViewBindings.findChildViewById(rootView, id);
      if (accessAll == null) {
        break missingId;
      }

      id = R.id.access_description;
      TextView accessDescription = ViewBindings.findChildViewById(rootView, id);
      if (accessDescription == null) {
        break missingId;
      }

      id = R.id.access_layout;
      CardView accessLayout = ViewBindings.findChildViewById(rootView, id);
      if (accessLayout == null) {
        break missingId;
      }

      id = R.id.access_text;
      TextView accessText = ViewBindings.findChildViewById(rootView, id);
      if (accessText == null) {
        break missingId;
      }

      id = R.id.access_title;
      TextView accessTitle = ViewBindings.findChildViewById(rootView, id);
      if (accessTitle == null) {
        break missingId;
      }

      id = R.id.confirm_delete;
      TextView confirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (confirmDelete == null) {
        break missingId;
      }

      id = R.id.connect_icon;
      ImageView connectIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectIcon == null) {
        break missingId;
      }

      id = R.id.connect_layout;
      LinearLayout connectLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectLayout == null) {
        break missingId;
      }

      id = R.id.connect_state;
      TextView connectState = ViewBindings.findChildViewById(rootView, id);
      if (connectState == null) {
        break missingId;
      }

      id = R.id.data_empty;
      // Kept as a plain View so the included layout's root is accepted whatever its class; typing
      // is left to ProjectItemDataEmptyBinding.bind.
      View dataEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dataEmpty == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups continue, and anything
      // ProjectItemDataEmptyBinding.bind throws propagates out of this bind unchanged, not through
      // the missingId path.
      ProjectItemDataEmptyBinding binding_dataEmpty = ProjectItemDataEmptyBinding.bind(dataEmpty);

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.device_background;
      CardView deviceBackground = ViewBindings.findChildViewById(rootView, id);
      if (deviceBackground == null) {
        break missingId;
      }

      id = R.id.device_picture;
      ImageView devicePicture = ViewBindings.findChildViewById(rootView, id);
      if (devicePicture == null) {
        break missingId;
      }

      id = R.id.help_icon;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.help_layout;
      LinearLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.help_state;
      TextView helpState = ViewBindings.findChildViewById(rootView, id);
      if (helpState == null) {
        break missingId;
      }

      id = R.id.help_text;
      CardView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.library_description;
      TextView libraryDescription = ViewBindings.findChildViewById(rootView, id);
      if (libraryDescription == null) {
        break missingId;
      }

      id = R.id.library_layout;
      CardView libraryLayout = ViewBindings.findChildViewById(rootView, id);
      if (libraryLayout == null) {
        break missingId;
      }

      id = R.id.library_text;
      TextView libraryText = ViewBindings.findChildViewById(rootView, id);
      if (libraryText == null) {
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

      id = R.id.other_layout;
      LinearLayout otherLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.record_layout;
      LinearLayout recordLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.searchText;
      CardView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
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

      id = R.id.to_access_layout;
      CardView toAccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (toAccessLayout == null) {
        break missingId;
      }

      id = R.id.to_train_layout2;
      CardView toTrainLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (toTrainLayout2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.train_all;
      TextView trainAll = ViewBindings.findChildViewById(rootView, id);
      if (trainAll == null) {
        break missingId;
      }

      id = R.id.train_title;
      TextView trainTitle = ViewBindings.findChildViewById(rootView, id);
      if (trainTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if rootView is
      // not a LinearLayout, and that check comes only after every child lookup has already run.
      return new HomeFragmentTrain3Binding((LinearLayout) rootView, accessAll, accessDescription,
          accessLayout, accessText, accessTitle, confirmDelete, connectIcon, connectLayout,
          connectState, binding_dataEmpty, delete, deviceBackground, devicePicture, helpIcon,
          helpLayout, helpState, helpText, libraryDescription, libraryLayout, libraryText,
          mainTitle, myProject, other, otherLayout, recordLayout, searchText, title1, title2,
          toAccessLayout, toTrainLayout2, toolbar, trainAll, trainTitle, view);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with a NullPointerException, so the failure surfaces at bind time
    // instead of as a later null dereference through one of the @NonNull fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
