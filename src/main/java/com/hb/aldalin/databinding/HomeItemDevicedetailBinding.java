/*
 * Exposes the thirty-eight children looked up in the home_item_devicedetail layout as typed
 * fields, with the root stored twice: as rootView for getRoot and as the public container. One
 * child, dataEmpty, is wrapped in its own RecordItemDataEmptyBinding instead of being held as a
 * view. Both inflate overloads inflate the layout and pass the root to bind. bind checks the ids
 * one after another and aborts at the first absent one with an exception naming its resource.
 * Otherwise it passes every result, in a fixed order, to the private constructor.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

/**
 * Binds the views of home_item_devicedetail. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeItemDevicedetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accessAll;

  @NonNull
  public final LinearLayout accessLayout;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final TextView confirmDelete;

  @NonNull
  public final TextView connectState;

  @NonNull
  public final ImageView cover;

  /**
   * Holds a nested binding, not a view. bind finds the included subtree under id dataEmpty and
   * wraps it, so its inner views are reached through this object.
   */
  @NonNull
  public final RecordItemDataEmptyBinding dataEmpty;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final CardView deviceBackground;

  @NonNull
  public final ImageView devicePicture;

  @NonNull
  public final TextView disease;

  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView isSelect;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final TextView left;

  @NonNull
  public final TextView length;

  @NonNull
  public final LinearLayout libraryLayout;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView myProject;

  @NonNull
  public final TextView other;

  @NonNull
  public final LinearLayout otherLayout;

  @NonNull
  public final TextView redPoint;

  @NonNull
  public final TextView right;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toAccessLayout;

  @NonNull
  public final LinearLayout toTrainLayout2;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView trainAll;

  /**
   * A child LinearLayout whose id is view. It is distinct from rootView and container.
   */
  @NonNull
  public final LinearLayout view;

  /** The root view, id container. */
  @NonNull
  public final LinearLayout container;

  /**
   * All thirty-nine arguments are stored by position. Many share the TextView, ImageView,
   * LinearLayout or CardView type, so a swapped argument here or in bind's call compiles and
   * silently binds the wrong view.
   */
  private HomeItemDevicedetailBinding(@NonNull LinearLayout rootView, @NonNull TextView accessAll, @NonNull LinearLayout accessLayout, @NonNull CardView card1, @NonNull CardView card2, @NonNull TextView confirmDelete, @NonNull TextView connectState, @NonNull ImageView cover, @NonNull RecordItemDataEmptyBinding dataEmpty, @NonNull ImageView delete, @NonNull CardView deviceBackground, @NonNull ImageView devicePicture, @NonNull TextView disease, @NonNull EditText edit, @NonNull TextView helpText, @NonNull ImageView image, @NonNull ImageView isSelect, @NonNull LinearLayout layout, @NonNull LinearLayout layout1, @NonNull LinearLayout layout2, @NonNull TextView left, @NonNull TextView length, @NonNull LinearLayout libraryLayout, @NonNull TextView mainTitle, @NonNull TextView myProject, @NonNull TextView other, @NonNull LinearLayout otherLayout, @NonNull TextView redPoint, @NonNull TextView right, @NonNull TextView searchText, @NonNull ImageView select, @NonNull TextView state, @NonNull TextView time, @NonNull TextView title, @NonNull LinearLayout toAccessLayout, @NonNull LinearLayout toTrainLayout2, @NonNull MaterialToolbar toolbar, @NonNull TextView trainAll, @NonNull LinearLayout view) {
    this.rootView = rootView;
    // container is the root itself, not a looked-up child. findChildViewById searches only the
    // root's descendants, so the root's own id cannot be resolved that way.
    this.container = rootView;
    this.accessAll = accessAll;
    this.accessLayout = accessLayout;
    this.card1 = card1;
    this.card2 = card2;
    this.confirmDelete = confirmDelete;
    this.connectState = connectState;
    this.cover = cover;
    this.dataEmpty = dataEmpty;
    this.delete = delete;
    this.deviceBackground = deviceBackground;
    this.devicePicture = devicePicture;
    this.disease = disease;
    this.edit = edit;
    this.helpText = helpText;
    this.image = image;
    this.isSelect = isSelect;
    this.layout = layout;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.left = left;
    this.length = length;
    this.libraryLayout = libraryLayout;
    this.mainTitle = mainTitle;
    this.myProject = myProject;
    this.other = other;
    this.otherLayout = otherLayout;
    this.redPoint = redPoint;
    this.right = right;
    this.searchText = searchText;
    this.select = select;
    this.state = state;
    this.time = time;
    this.title = title;
    this.toAccessLayout = toAccessLayout;
    this.toTrainLayout2 = toTrainLayout2;
    this.toolbar = toolbar;
    this.trainAll = trainAll;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root narrowed to LinearLayout, which satisfies ViewBinding's View-returning
    // getRoot.
    return rootView;
  }

  @NonNull
  public static HomeItemDevicedetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams until a container adopts
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemDevicedetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only and attaching is left to the next step, so attachToParent
    // set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.home_item_devicedetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemDevicedetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so breaking out of this labeled block carries the
    // missing view's id to the message that follows it.
    missingId: {
      id = R.id.accessAll;
      // findChildViewById is generic, so the cast to TextView happens at this assignment. A view
      // with this id but a different class throws ClassCastException here instead of reaching the
      // null check.
      TextView accessAll = ViewBindings.findChildViewById(rootView, id);
      if (accessAll == null) {
        break missingId;
      }

      id = R.id.accessLayout;
      LinearLayout accessLayout = ViewBindings.findChildViewById(rootView, id);
      if (accessLayout == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.confirmDelete;
      TextView confirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (confirmDelete == null) {
        break missingId;
      }

      id = R.id.connectState;
      TextView connectState = ViewBindings.findChildViewById(rootView, id);
      if (connectState == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.dataEmpty;
      // The included layout is located as a plain View, and its own binding is built from that
      // view next.
      View dataEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (dataEmptyView == null) {
        break missingId;
      }
      // This block checks only that the include is present. Any exception from the nested bind
      // propagates directly instead of through the missing-id message.
      RecordItemDataEmptyBinding dataEmpty = RecordItemDataEmptyBinding.bind(dataEmptyView);

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.deviceBackground;
      // deviceBackground is a CardView, like card1 and card2. All three must be CardView instances
      // for their casts to pass.
      CardView deviceBackground = ViewBindings.findChildViewById(rootView, id);
      if (deviceBackground == null) {
        break missingId;
      }

      id = R.id.devicePicture;
      ImageView devicePicture = ViewBindings.findChildViewById(rootView, id);
      if (devicePicture == null) {
        break missingId;
      }

      id = R.id.disease;
      TextView disease = ViewBindings.findChildViewById(rootView, id);
      if (disease == null) {
        break missingId;
      }

      id = R.id.edit;
      // Typed as EditText, a TextView subclass, so a plain TextView with id edit fails the cast.
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.helpText;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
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

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.left;
      TextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.length;
      TextView length = ViewBindings.findChildViewById(rootView, id);
      if (length == null) {
        break missingId;
      }

      id = R.id.libraryLayout;
      LinearLayout libraryLayout = ViewBindings.findChildViewById(rootView, id);
      if (libraryLayout == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.myProject;
      TextView myProject = ViewBindings.findChildViewById(rootView, id);
      if (myProject == null) {
        break missingId;
      }

      id = R.id.other;
      TextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.otherLayout;
      LinearLayout otherLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.redPoint;
      TextView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.searchText;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // select and isSelect are separate ImageViews under different ids, and both must exist.
      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ids are checked in case-sensitive name order, with capitals before lower case, so
      // toAccessLayout and toTrainLayout2 come before toolbar. If toTrainLayout2 and toolbar are
      // both missing, toTrainLayout2 is the one reported.
      id = R.id.toAccessLayout;
      LinearLayout toAccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (toAccessLayout == null) {
        break missingId;
      }

      id = R.id.toTrainLayout2;
      LinearLayout toTrainLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (toTrainLayout2 == null) {
        break missingId;
      }

      // Typed as MaterialToolbar from Material Components, so a plain Toolbar with this id fails
      // the cast.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trainAll;
      TextView trainAll = ViewBindings.findChildViewById(rootView, id);
      if (trainAll == null) {
        break missingId;
      }

      // view is the last lookup. The constructor is reached only after all thirty-eight children
      // are found.
      id = R.id.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout and throws ClassCastException
      // otherwise. The same object also becomes the container field.
      return new HomeItemDevicedetailBinding((LinearLayout) rootView, accessAll, accessLayout, card1, card2, confirmDelete, connectState, cover, dataEmpty, delete, deviceBackground, devicePicture, disease, edit, helpText, image, isSelect, layout, layout1, layout2, left, length, libraryLayout, mainTitle, myProject, other, otherLayout, redPoint, right, searchText, select, state, time, title, toAccessLayout, toTrainLayout2, toolbar, trainAll, view);
    }
    // getResourceName returns the full package:type/entry form, so a missing delete yields a
    // message ending in id/delete. An id the resources do not know throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
