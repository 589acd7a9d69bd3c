/*
 * Wraps one device list-item view tree and holds final references to its eighteen views: the
 * LinearLayout root plus seventeen children. Callers get an instance either by passing a view tree
 * to bind, or by calling inflate, which builds the tree from R.layout.record_item_devices and then
 * hands it to bind. bind returns an object only once every child has been found; otherwise it
 * throws, so no partly filled binding is ever returned. Because the fields are final, one binding
 * points at the same views for its whole lifetime.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.hb.aldalin.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The first, second and
 * third groups are each exposed as a LinearLayout plus two TextViews.
 */
public final class RecordItemDevicesBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final RelativeLayout container;

   @NonNull
   public final TextView description;

   @NonNull
   public final LinearLayout detail;

   @NonNull
   public final LinearLayout first;

   @NonNull
   public final TextView firstText;

   @NonNull
   public final TextView firstValue;

   /**
    * Typed as plain View, so widget-specific calls on it need a cast.
    */
   @NonNull
   public final View horLine;

   @NonNull
   public final ImageView icon;

   /**
    * Declared as a CardView, so bind's lookup for R.id.icon_view is typed to CardView as well.
    */
   @NonNull
   public final CardView iconView;

   @NonNull
   public final TextView name;

   @NonNull
   public final LinearLayout second;

   @NonNull
   public final TextView secondText;

   @NonNull
   public final TextView secondValue;

   @NonNull
   public final LinearLayout third;

   @NonNull
   public final TextView thirdText;

   @NonNull
   public final TextView thirdValue;

   @NonNull
   public final RelativeLayout top;

   /**
    * Private, so instances come only from bind, which has already checked every argument for null.
    * The constructor just stores the references and does no lookup of its own.
    */
   private RecordItemDevicesBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout container,
           @NonNull TextView description, @NonNull LinearLayout detail, @NonNull LinearLayout first,
           @NonNull TextView firstText, @NonNull TextView firstValue, @NonNull View horLine,
           @NonNull ImageView icon, @NonNull CardView iconView, @NonNull TextView name,
           @NonNull LinearLayout second, @NonNull TextView secondText, @NonNull TextView secondValue,
           @NonNull LinearLayout third, @NonNull TextView thirdText, @NonNull TextView thirdValue,
           @NonNull RelativeLayout top) {
      this.rootView = rootView;
      this.container = container;
      this.description = description;
      this.detail = detail;
      this.first = first;
      this.firstText = firstText;
      this.firstValue = firstValue;
      this.horLine = horLine;
      this.icon = icon;
      this.iconView = iconView;
      this.name = name;
      this.second = second;
      this.secondText = secondText;
      this.secondValue = secondValue;
      this.third = third;
      this.thirdText = thirdText;
      this.thirdValue = thirdValue;
      this.top = top;
   }

   /**
    * Returns the stored LinearLayout, which is narrower than ViewBinding's View return type, so
    * callers need no cast.
    */
   @NonNull
   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   /**
    * Looks up each required child in a fixed order, nesting the checks so that the first null
    * stops the search. For example, if container and description are found but detail is missing,
    * control leaves the chain after the third lookup with id equal to R.id.detail, and the
    * exception names that resource. Reordering the lookups changes which missing view gets
    * reported first.
    */
   @NonNull
   public static RecordItemDevicesBinding bind(@NonNull View rootView) {
      // Before every lookup, id is set to the ID about to be searched. It therefore names the view
      // that failed when control falls through to the throw.
      int id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container != null) {
          id = R.id.description;
          TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
          if (description != null) {
              id = R.id.detail;
              LinearLayout detail = ViewBindings.findChildViewById(rootView, R.id.detail);
              if (detail != null) {
                  id = R.id.first;
                  LinearLayout first = ViewBindings.findChildViewById(rootView, R.id.first);
                  if (first != null) {
                      id = R.id.first_text;
                      TextView firstText = ViewBindings.findChildViewById(rootView, R.id.first_text);
                      if (firstText != null) {
                          id = R.id.first_value;
                          TextView firstValue = ViewBindings.findChildViewById(rootView, R.id.first_value);
                          if (firstValue != null) {
                              id = R.id.hor_line;
                              View horLine = ViewBindings.findChildViewById(rootView, R.id.hor_line);
                              if (horLine != null) {
                                  id = R.id.icon;
                                  ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
                                  if (icon != null) {
                                      id = R.id.icon_view;
                                      CardView iconView = ViewBindings.findChildViewById(rootView, R.id.icon_view);
                                      if (iconView != null) {
                                          id = R.id.name;
                                          TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
                                          if (name != null) {
                                              id = R.id.second;
                                              LinearLayout second = ViewBindings.findChildViewById(rootView, R.id.second);
                                              if (second != null) {
                                                  id = R.id.second_text;
                                                  TextView secondText = ViewBindings.findChildViewById(rootView, R.id.second_text);
                                                  if (secondText != null) {
                                                      id = R.id.second_value;
                                                      TextView secondValue = ViewBindings.findChildViewById(rootView, R.id.second_value);
                                                      if (secondValue != null) {
                                                          id = R.id.third;
                                                          LinearLayout third = ViewBindings.findChildViewById(rootView, R.id.third);
                                                          if (third != null) {
                                                              id = R.id.third_text;
                                                              TextView thirdText = ViewBindings.findChildViewById(rootView, R.id.third_text);
                                                              if (thirdText != null) {
                                                                  id = R.id.third_value;
                                                                  TextView thirdValue = ViewBindings.findChildViewById(rootView, R.id.third_value);
                                                                  if (thirdValue != null) {
                                                                      id = R.id.top;
                                                                      RelativeLayout top = ViewBindings.findChildViewById(rootView, R.id.top);
                                                                      if (top != null) {
                                                                          // Reached only when all seventeen lookups succeed.
                                                                          // rootView must itself be a LinearLayout; any other
                                                                          // root type throws ClassCastException here even
                                                                          // though every child was found.
                                                                          return new RecordItemDevicesBinding((LinearLayout) rootView, container, description, detail, first, firstText, firstValue, horLine, icon, iconView, name, second, secondText, secondValue, third, thirdText, thirdValue, top);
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
              }
          }
      }
      // Reached only when a lookup returned null. getResourceName turns the numeric id into its
      // full package:type/entry name for the message.
      String resourceName = rootView.getResources().getResourceName(id);
      // Reports a layout that lacks a required view as a NullPointerException instead of returning
      // a binding with a missing field.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Form with no parent: the inflated root gets no layout params from a parent and is not
    * attached anywhere.
    */
   @NonNull
   public static RecordItemDevicesBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Inflates the layout and binds it. When attachToParent is true, parent must be non-null, or
    * addView throws.
    */
   @NonNull
   public static RecordItemDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
           boolean attachToParent) {
      // Passes parent so the inflater can create matching layout params, but attach is always
      // false here. With attach true, inflate would return the parent rather than the item root,
      // and bind needs the item root.
      View root = inflater.inflate(R.layout.record_item_devices, parent, false);
      if (attachToParent) {
          // Adds the inflated root as the parent's last child, only after inflation has finished.
          parent.addView(root);
      }
      // Binding the fresh tree is the point where a layout lacking any required ID fails.
      return bind(root);
   }
}
