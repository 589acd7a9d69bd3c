/*
 * Gives typed access to the views of the R.layout.recordreshow_activity_main screen, whose root is
 * a ConstraintLayout. It holds fourteen children: several ImageViews, two CheckBoxes, a Spinner, a
 * MaterialToolbar and several TextViews. inflate creates the tree detached from any parent and
 * passes it to bind. bind checks each child in turn and either returns a complete binding or
 * throws, naming the first missing view. Activity code reads the public final fields instead of
 * calling findViewById.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

/**
 * Implements ViewBinding so the screen's root can be handed to code that only knows the
 * ViewBinding interface.
 */
public final class RecordreshowActivityMainBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView bitmap;

   @NonNull
   public final ImageView bitmap2;

   @NonNull
   public final CheckBox channelA;

   @NonNull
   public final CheckBox channelB;

   @NonNull
   public final TextView curIndex;

   @NonNull
   public final ImageView holder;

   @NonNull
   public final ImageView left;

   @NonNull
   public final ImageView right;

   @NonNull
   public final Spinner spinner;

   @NonNull
   public final TextView title;

   /**
    * Holds a MaterialToolbar from the Material Components library, not the platform Toolbar.
    */
   @NonNull
   public final MaterialToolbar toolbar;

   @NonNull
   public final TextView totalIndex;

   @NonNull
   public final TextView value1;

   @NonNull
   public final TextView value2;

   /**
    * Private, so bind is the only way in, which ensures no field is null. It only stores the
    * references.
    */
   private RecordreshowActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bitmap,
           @NonNull ImageView bitmap2, @NonNull CheckBox channelA, @NonNull CheckBox channelB,
           @NonNull TextView curIndex, @NonNull ImageView holder, @NonNull ImageView left,
           @NonNull ImageView right, @NonNull Spinner spinner, @NonNull TextView title,
           @NonNull MaterialToolbar toolbar, @NonNull TextView totalIndex, @NonNull TextView value1,
           @NonNull TextView value2) {
      this.rootView = rootView;
      this.bitmap = bitmap;
      this.bitmap2 = bitmap2;
      this.channelA = channelA;
      this.channelB = channelB;
      this.curIndex = curIndex;
      this.holder = holder;
      this.left = left;
      this.right = right;
      this.spinner = spinner;
      this.title = title;
      this.toolbar = toolbar;
      this.totalIndex = totalIndex;
      this.value1 = value1;
      this.value2 = value2;
   }

   /**
    * Returns the root typed as ConstraintLayout instead of the plain View the interface declares.
    */
   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   /**
    * Each lookup runs only if the previous one succeeded, so the order bitmap, bitmap2, channel_a
    * and so on decides which missing ID is reported. For example, with both bitmap and holder
    * absent, only bitmap is named, because the chain stops at the first lookup. Fixing one missing
    * view can therefore reveal the next one on a later call.
    */
   @NonNull
   public static RecordreshowActivityMainBinding bind(@NonNull View rootView) {
      // id is updated just before each lookup so the message after the chain names the failed
      // view.
      int id = R.id.bitmap;
      ImageView bitmap = ViewBindings.findChildViewById(rootView, R.id.bitmap);
      if (bitmap != null) {
          id = R.id.bitmap2;
          ImageView bitmap2 = ViewBindings.findChildViewById(rootView, R.id.bitmap2);
          if (bitmap2 != null) {
              id = R.id.channel_a;
              CheckBox channelA = ViewBindings.findChildViewById(rootView, R.id.channel_a);
              if (channelA != null) {
                  id = R.id.channel_b;
                  CheckBox channelB = ViewBindings.findChildViewById(rootView, R.id.channel_b);
                  if (channelB != null) {
                      id = R.id.cur_index;
                      TextView curIndex = ViewBindings.findChildViewById(rootView, R.id.cur_index);
                      if (curIndex != null) {
                          id = R.id.holder;
                          ImageView holder = ViewBindings.findChildViewById(rootView, R.id.holder);
                          if (holder != null) {
                              id = R.id.left;
                              ImageView left = ViewBindings.findChildViewById(rootView, R.id.left);
                              if (left != null) {
                                  id = R.id.right;
                                  ImageView right = ViewBindings.findChildViewById(rootView, R.id.right);
                                  if (right != null) {
                                      id = R.id.spinner;
                                      Spinner spinner = ViewBindings.findChildViewById(rootView, R.id.spinner);
                                      if (spinner != null) {
                                          id = R.id.title;
                                          TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
                                          if (title != null) {
                                              id = R.id.toolbar;
                                              MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                              if (toolbar != null) {
                                                  id = R.id.total_index;
                                                  TextView totalIndex = ViewBindings.findChildViewById(rootView, R.id.total_index);
                                                  if (totalIndex != null) {
                                                      id = R.id.value1;
                                                      TextView value1 = ViewBindings.findChildViewById(rootView, R.id.value1);
                                                      if (value1 != null) {
                                                          id = R.id.value2;
                                                          TextView value2 = ViewBindings.findChildViewById(rootView, R.id.value2);
                                                          if (value2 != null) {
                                                              // rootView has to be a ConstraintLayout; a different
                                                              // root type causes a ClassCastException here after
                                                              // all fourteen children were found.
                                                              return new RecordreshowActivityMainBinding((ConstraintLayout) rootView, bitmap, bitmap2, channelA, channelB, curIndex, holder, left, right, spinner, title, toolbar, totalIndex, value1, value2);
                                                          }
                                                      }
                                                  }
                                              }
                                          }
                                      }
                                  }
                              }
                          }
                      }
                  }
              }
          }
      }
      // Reached only on a failed lookup; the numeric id is converted into its package:type/entry
      // resource name.
      String resourceName = rootView.getResources().getResourceName(id);
      // Throws instead of returning a binding with null fields, keeping the @NonNull promise on
      // every field.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Form with no parent: the root is neither given parent layout params nor attached.
    */
   @NonNull
   public static RecordreshowActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true, parent must not be null, because addView is called on it.
    */
   @NonNull
   public static RecordreshowActivityMainBinding inflate(@NonNull LayoutInflater inflater,
           @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with attach false even when a parent is given. This way the returned view is the
      // ConstraintLayout root that bind expects, not the parent, while parent still supplies
      // layout params.
      View root = inflater.inflate(R.layout.recordreshow_activity_main, parent, false);
      if (attachToParent) {
          parent.addView(root);
      }
      // Runs the same checks as a direct bind call on the freshly inflated tree.
      return bind(root);
   }
}
