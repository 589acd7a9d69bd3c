/*
 * Binds the R.layout.scan_activity_main tree, whose root is a FrameLayout, to six child views.
 * These are four ImageViews, a nested FrameLayout and one plain View. inflate builds the tree and
 * passes it to bind, which looks up each child in order. bind throws on the first one it cannot
 * find, so a returned binding always has all six fields set.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hb.aldalin.R;

public final class ScanActivityMainBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final ImageView backImg;

   @NonNull
   public final ImageView flushBtn;

   @NonNull
   public final ImageView imgBtn;

   @NonNull
   public final FrameLayout rim;

   @NonNull
   public final ImageView scanArea;

   /**
    * Typed only as View, so any widget-specific use needs a cast.
    */
   @NonNull
   public final View status2;

   /**
    * Private, reached only from bind after every lookup succeeded.
    */
   private ScanActivityMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView backImg,
           @NonNull ImageView flushBtn, @NonNull ImageView imgBtn, @NonNull FrameLayout rim,
           @NonNull ImageView scanArea, @NonNull View status2) {
      this.rootView = rootView;
      this.backImg = backImg;
      this.flushBtn = flushBtn;
      this.imgBtn = imgBtn;
      this.rim = rim;
      this.scanArea = scanArea;
      this.status2 = status2;
   }

   @NonNull
   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }

   /**
    * Checks six IDs in the order back_img, flushBtn, img_btn, rim, scan_area, status2. For
    * example, if img_btn is missing, id is left at R.id.img_btn and the message names it. Lookups
    * after that point never run.
    */
   @NonNull
   public static ScanActivityMainBinding bind(@NonNull View rootView) {
      int id = R.id.back_img;
      ImageView backImg = ViewBindings.findChildViewById(rootView, R.id.back_img);
      if (backImg != null) {
          id = R.id.flushBtn;
          ImageView flushBtn = ViewBindings.findChildViewById(rootView, R.id.flushBtn);
          if (flushBtn != null) {
              id = R.id.img_btn;
              ImageView imgBtn = ViewBindings.findChildViewById(rootView, R.id.img_btn);
              if (imgBtn != null) {
                  id = R.id.rim;
                  FrameLayout rim = ViewBindings.findChildViewById(rootView, R.id.rim);
                  if (rim != null) {
                      id = R.id.scan_area;
                      ImageView scanArea = ViewBindings.findChildViewById(rootView, R.id.scan_area);
                      if (scanArea != null) {
                          id = R.id.status2;
                          View status2 = ViewBindings.findChildViewById(rootView, R.id.status2);
                          if (status2 != null) {
                              // The root must be a FrameLayout; otherwise this cast fails even
                              // when all six children exist.
                              return new ScanActivityMainBinding((FrameLayout) rootView, backImg, flushBtn, imgBtn, rim, scanArea, status2);
                          }
                      }
                  }
              }
          }
      }
      // Reached only after a null lookup; id still holds the ID that failed.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static ScanActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * parent is used for layout params during inflation; if attachToParent is true, parent must be
    * non-null.
    */
   @NonNull
   public static ScanActivityMainBinding inflate(@NonNull LayoutInflater inflater,
           @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates without attaching so that root is the FrameLayout itself, which bind casts.
      View root = inflater.inflate(R.layout.scan_activity_main, parent, false);
      if (attachToParent) {
          parent.addView(root);
      }
      return bind(root);
   }
}
