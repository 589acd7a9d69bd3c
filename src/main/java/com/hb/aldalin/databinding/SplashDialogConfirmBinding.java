/*
 * Binds the R.layout.splash_dialog_confirm tree, whose root is a CardView, to four TextViews. The
 * root is exposed both through getRoot and through the public llRoot field. inflate builds the
 * tree and passes it to bind. bind casts the root first, then requires each TextView in turn,
 * throwing with the first missing ID.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.hb.aldalin.R;

public final class SplashDialogConfirmBinding implements ViewBinding {
   @NonNull
   private final CardView rootView;

   /**
    * Refers to the very same CardView as rootView, because bind passes one object for both. It is
    * public, whereas rootView is reachable only through getRoot.
    */
   @NonNull
   public final CardView llRoot;

   @NonNull
   public final TextView tvCancel;

   @NonNull
   public final TextView tvConfirm;

   @NonNull
   public final TextView tvContent;

   @NonNull
   public final TextView tvTitle;

   /**
    * Private; bind calls it with llRoot as both the first and second argument.
    */
   private SplashDialogConfirmBinding(@NonNull CardView rootView, @NonNull CardView llRoot,
           @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvContent,
           @NonNull TextView tvTitle) {
      this.rootView = rootView;
      this.llRoot = llRoot;
      this.tvCancel = tvCancel;
      this.tvConfirm = tvConfirm;
      this.tvContent = tvContent;
      this.tvTitle = tvTitle;
   }

   @NonNull
   @Override
   public CardView getRoot() {
      return this.rootView;
   }

   /**
    * Unlike the other lookups, the root cast happens before any child lookup. A non-CardView root
    * therefore fails with ClassCastException before a missing TextView could be reported.
    */
   @NonNull
   public static SplashDialogConfirmBinding bind(@NonNull View rootView) {
      // Takes the root itself as llRoot rather than searching for a child with that ID.
      CardView llRoot = (CardView) rootView;
      int id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, R.id.tv_cancel);
      if (tvCancel != null) {
          id = R.id.tv_confirm;
          TextView tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tv_confirm);
          if (tvConfirm != null) {
              id = R.id.tv_content;
              TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
              if (tvContent != null) {
                  id = R.id.tv_title;
                  TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
                  if (tvTitle != null) {
                      // Passing llRoot twice makes rootView and llRoot the same object, so changes
                      // made through either field affect the one view.
                      return new SplashDialogConfirmBinding(llRoot, llRoot, tvCancel, tvConfirm, tvContent, tvTitle);
                  }
              }
          }
      }
      // Reached only when one of the four TextView lookups fails; id still holds that TextView's
      // ID.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static SplashDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static SplashDialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
           @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching so that bind receives the CardView root, which its cast
      // requires.
      View root = inflater.inflate(R.layout.splash_dialog_confirm, parent, false);
      if (attachToParent) {
          // addView needs a non-null parent whenever attachToParent is true.
          parent.addView(root);
      }
      return bind(root);
   }
}
