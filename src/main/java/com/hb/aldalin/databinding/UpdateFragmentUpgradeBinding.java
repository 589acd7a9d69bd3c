/*
 * Binds the R.layout.update_fragment_upgrade tree, whose root is a RelativeLayout, to eight
 * children. These are five TextViews, an ImageView and a ProgressBar, plus llRoot, which is the
 * root itself. inflate builds the tree and passes it to bind. bind looks up the children in a
 * fixed order and builds the binding only if all are found; otherwise it throws, naming the first
 * missing ID.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hb.aldalin.R;

public final class UpdateFragmentUpgradeBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final TextView betaCancelButton;

   @NonNull
   public final TextView betaConfirmButton;

   @NonNull
   public final TextView betaTitle;

   @NonNull
   public final ImageView betaUpgradeBanner;

   @NonNull
   public final TextView betaUpgradeFeature;

   @NonNull
   public final TextView betaUpgradeInfo;

   /**
    * Always the same RelativeLayout as rootView: bind casts the root for this field rather than
    * looking it up.
    */
   @NonNull
   public final RelativeLayout llRoot;

   /**
    * Holds a ProgressBar, so its progress can be set directly without a cast.
    */
   @NonNull
   public final ProgressBar progressBar;

   @NonNull
   public final TextView title;

   /**
    * Private, called only from bind once every lookup has succeeded.
    */
   private UpdateFragmentUpgradeBinding(@NonNull RelativeLayout rootView,
           @NonNull TextView betaCancelButton, @NonNull TextView betaConfirmButton,
           @NonNull TextView betaTitle, @NonNull ImageView betaUpgradeBanner,
           @NonNull TextView betaUpgradeFeature, @NonNull TextView betaUpgradeInfo,
           @NonNull RelativeLayout llRoot, @NonNull ProgressBar progressBar,
           @NonNull TextView title) {
      this.rootView = rootView;
      this.betaCancelButton = betaCancelButton;
      this.betaConfirmButton = betaConfirmButton;
      this.betaTitle = betaTitle;
      this.betaUpgradeBanner = betaUpgradeBanner;
      this.betaUpgradeFeature = betaUpgradeFeature;
      this.betaUpgradeInfo = betaUpgradeInfo;
      this.llRoot = llRoot;
      this.progressBar = progressBar;
      this.title = title;
   }

   /**
    * Returns the root typed as RelativeLayout, the same object llRoot refers to.
    */
   @NonNull
   @Override
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   /**
    * Lookup order is beta_cancel_button, beta_confirm_button, beta_title, beta_upgrade_banner,
    * beta_upgrade_feature, beta_upgrade_info, progress_bar, title. For example, if beta_title is
    * missing, id stays at R.id.beta_title and the later five lookups never run.
    */
   @NonNull
   public static UpdateFragmentUpgradeBinding bind(@NonNull View rootView) {
      int id = R.id.beta_cancel_button;
      TextView betaCancelButton = ViewBindings.findChildViewById(rootView, R.id.beta_cancel_button);
      if (betaCancelButton != null) {
          id = R.id.beta_confirm_button;
          TextView betaConfirmButton = ViewBindings.findChildViewById(rootView, R.id.beta_confirm_button);
          if (betaConfirmButton != null) {
              id = R.id.beta_title;
              TextView betaTitle = ViewBindings.findChildViewById(rootView, R.id.beta_title);
              if (betaTitle != null) {
                  id = R.id.beta_upgrade_banner;
                  ImageView betaUpgradeBanner = ViewBindings.findChildViewById(rootView, R.id.beta_upgrade_banner);
                  if (betaUpgradeBanner != null) {
                      id = R.id.beta_upgrade_feature;
                      TextView betaUpgradeFeature = ViewBindings.findChildViewById(rootView, R.id.beta_upgrade_feature);
                      if (betaUpgradeFeature != null) {
                          id = R.id.beta_upgrade_info;
                          TextView betaUpgradeInfo = ViewBindings.findChildViewById(rootView, R.id.beta_upgrade_info);
                          if (betaUpgradeInfo != null) {
                              // The root is cast only after the first six children are found, so a
                              // missing child among those is reported before a wrong root type. It
                              // is cast again at the return below, and both casts yield the same
                              // object.
                              RelativeLayout llRoot = (RelativeLayout) rootView;
                              // id moves on here, so a missing progress_bar is reported under its
                              // own ID.
                              id = R.id.progress_bar;
                              ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
                              if (progressBar != null) {
                                  id = R.id.title;
                                  TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
                                  if (title != null) {
                                      // The constructor receives the root twice, once as rootView
                                      // and once as llRoot.
                                      return new UpdateFragmentUpgradeBinding((RelativeLayout) rootView, betaCancelButton, betaConfirmButton, betaTitle, betaUpgradeBanner, betaUpgradeFeature, betaUpgradeInfo, llRoot, progressBar, title);
                                  }
                              }
                          }
                      }
                  }
              }
          }
      }
      // Reached on any failed lookup; the numeric id becomes its package:type/entry name in the
      // message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static UpdateFragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true, parent must be non-null, because addView is called on it.
    */
   @NonNull
   public static UpdateFragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater,
           @Nullable ViewGroup parent, boolean attachToParent) {
      // Attach is false so that the returned view is the RelativeLayout root that bind casts, with
      // parent only supplying layout params.
      View root = inflater.inflate(R.layout.update_fragment_upgrade, parent, false);
      if (attachToParent) {
          parent.addView(root);
      }
      // Runs bind's ordered checks on the freshly inflated tree, so a layout lacking any required
      // ID fails here.
      return bind(root);
   }
}
