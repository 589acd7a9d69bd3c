/*
 * Binds one item of the R.layout.science_item_healthreport layout: a LinearLayout root and five
 * TextViews. inflate creates the tree and passes it to bind. bind looks the TextViews up in a
 * fixed order and either returns a binding with all five set, or throws naming the first absent
 * ID.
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

public final class ScienceItemHealthreportBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * Typed as TextView, not Button, so only TextView methods are available without a cast.
    */
   @NonNull
   public final TextView button;

   @NonNull
   public final TextView fatStyle;

   @NonNull
   public final TextView name;

   @NonNull
   public final TextView reportTime;

   @NonNull
   public final TextView state;

   /**
    * Private; bind is the only caller and passes only non-null views.
    */
   private ScienceItemHealthreportBinding(@NonNull LinearLayout rootView, @NonNull TextView button,
           @NonNull TextView fatStyle, @NonNull TextView name, @NonNull TextView reportTime,
           @NonNull TextView state) {
      this.rootView = rootView;
      this.button = button;
      this.fatStyle = fatStyle;
      this.name = name;
      this.reportTime = reportTime;
      this.state = state;
   }

   @NonNull
   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   /**
    * Lookup order is button, fat_style, name, report_time, state. For example, with report_time
    * missing, three lookups succeed, the fourth returns null, and the message names report_time
    * while state is never searched.
    */
   @NonNull
   public static ScienceItemHealthreportBinding bind(@NonNull View rootView) {
      int id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button != null) {
          id = R.id.fat_style;
          TextView fatStyle = ViewBindings.findChildViewById(rootView, R.id.fat_style);
          if (fatStyle != null) {
              id = R.id.name;
              TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
              if (name != null) {
                  id = R.id.report_time;
                  TextView reportTime = ViewBindings.findChildViewById(rootView, R.id.report_time);
                  if (reportTime != null) {
                      id = R.id.state;
                      TextView state = ViewBindings.findChildViewById(rootView, R.id.state);
                      if (state != null) {
                          // Reached only when all five lookups succeed; the root must be a
                          // LinearLayout for this cast.
                          return new ScienceItemHealthreportBinding((LinearLayout) rootView, button, fatStyle, name, reportTime, state);
                      }
                  }
              }
          }
      }
      // Converts the failed id into its full resource name for the exception text.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static ScienceItemHealthreportBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * If attachToParent is true, parent must be non-null, because addView is called on it.
    */
   @NonNull
   public static ScienceItemHealthreportBinding inflate(@NonNull LayoutInflater inflater,
           @Nullable ViewGroup parent, boolean attachToParent) {
      // Always inflates without attaching, so the returned view is the LinearLayout root that bind
      // needs, not the parent.
      View root = inflater.inflate(R.layout.science_item_healthreport, parent, false);
      if (attachToParent) {
          parent.addView(root);
      }
      return bind(root);
   }
}
