/*
 * Binds the R.layout.splash_activity_splash tree: a LinearLayout root with an ImageView and a
 * nested LinearLayout. inflate builds the tree and passes it to bind, which requires both children
 * and otherwise throws with the missing ID's name.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hb.aldalin.R;

public final class SplashActivitySplashBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ImageView image;

   /**
    * A nested LinearLayout looked up under the root, distinct from rootView.
    */
   @NonNull
   public final LinearLayout view;

   private SplashActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
           @NonNull LinearLayout view) {
      this.rootView = rootView;
      this.image = image;
      this.view = view;
   }

   @NonNull
   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   /**
    * Checks image first, then view. If image is absent, the chain stops there and view is never
    * searched.
    */
   @NonNull
   public static SplashActivitySplashBinding bind(@NonNull View rootView) {
      int id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image != null) {
          id = R.id.view;
          LinearLayout view = ViewBindings.findChildViewById(rootView, R.id.view);
          if (view != null) {
              // The root must be a LinearLayout; otherwise this cast throws after both children
              // were found.
              return new SplashActivitySplashBinding((LinearLayout) rootView, image, view);
          }
      }
      // id names the lookup that returned null.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static SplashActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static SplashActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
           @Nullable ViewGroup parent, boolean attachToParent) {
      // Attach stays false so that bind receives the inflated root rather than the parent.
      View root = inflater.inflate(R.layout.splash_activity_splash, parent, false);
      if (attachToParent) {
          parent.addView(root);
      }
      return bind(root);
   }
}
