/*
 * Binds the R.layout.science_fragment_weight tree, a LinearLayout root holding a
 * BottomNavigationView and a ViewPager. inflate builds the tree and passes it to bind, which
 * requires both children and otherwise throws, naming the one missing.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hb.aldalin.R;

public final class ScienceFragmentWeightBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final BottomNavigationView bottomView;

   @NonNull
   public final ViewPager vpContent;

   private ScienceFragmentWeightBinding(@NonNull LinearLayout rootView,
           @NonNull BottomNavigationView bottomView, @NonNull ViewPager vpContent) {
      this.rootView = rootView;
      this.bottomView = bottomView;
      this.vpContent = vpContent;
   }

   @NonNull
   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   /**
    * Looks up bottom_view first, then vp_content. If both are missing, only bottom_view is
    * reported, because the second lookup never runs.
    */
   @NonNull
   public static ScienceFragmentWeightBinding bind(@NonNull View rootView) {
      int id = R.id.bottom_view;
      BottomNavigationView bottomView = ViewBindings.findChildViewById(rootView, R.id.bottom_view);
      if (bottomView != null) {
          id = R.id.vp_content;
          ViewPager vpContent = ViewBindings.findChildViewById(rootView, R.id.vp_content);
          if (vpContent != null) {
              // Cast to LinearLayout; a different root type throws ClassCastException here after
              // both children were found.
              return new ScienceFragmentWeightBinding((LinearLayout) rootView, bottomView, vpContent);
          }
      }
      // id holds whichever of the two IDs was last searched, which is the one that returned null.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static ScienceFragmentWeightBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ScienceFragmentWeightBinding inflate(@NonNull LayoutInflater inflater,
           @Nullable ViewGroup parent, boolean attachToParent) {
      // Attach is false so that root is the LinearLayout bind expects; parent, if given, only
      // supplies layout params.
      View root = inflater.inflate(R.layout.science_fragment_weight, parent, false);
      if (attachToParent) {
          // Requires a non-null parent whenever attachToParent is true.
          parent.addView(root);
      }
      return bind(root);
   }
}
