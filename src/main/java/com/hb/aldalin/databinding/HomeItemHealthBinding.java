/*
 * Binds the health list item, a ConstraintLayout holding an icon and a text label, so callers can
 * set both without searching the view tree.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hb.aldalin.R;

public final class HomeItemHealthBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView icon;

    public final TextView text;

    private HomeItemHealthBinding(ConstraintLayout rootView, ImageView icon,
            TextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the item detached, with no parent to build layout parameters against. Attaching it
     * is left to the caller.
     */
    public static HomeItemHealthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeItemHealthBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_item_health, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeItemHealthBinding bind(View rootView) {
        int id;
        // The icon is checked before the text, so when both are absent the exception reports the
        // icon's ID.
        missingId: {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root is cast only after both children are found. A root that is not a
            // ConstraintLayout then throws a ClassCastException.
            return new HomeItemHealthBinding((ConstraintLayout) rootView, icon, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
