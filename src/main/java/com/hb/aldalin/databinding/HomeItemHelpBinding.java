/*
 * Binds the help list item to typed fields: a LinearLayout root holding a title, a description,
 * several images, an inner LinearLayout and a MyPlayerView named video. inflate builds the view
 * tree and bind fills the fields. bind checks seven children in a fixed order, and the first
 * absent one stops the search and is reported by resource name in a NullPointerException.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hb.aldalin.R;
import com.hb.aldalin.widget.player.MyPlayerView;

public final class HomeItemHelpBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Same object as rootView. layout, by contrast, is a separate LinearLayout found inside the
     * item.
     */
    public final LinearLayout container;

    public final TextView description;

    public final ImageView image;

    public final LinearLayout layout;

    public final ImageView round;

    public final ImageView tips;

    public final TextView title1;

    /**
     * Typed as MyPlayerView, so the view with this ID must be that class or a subclass, or the
     * cast in bind throws a ClassCastException.
     */
    public final MyPlayerView video;

    private HomeItemHelpBinding(LinearLayout rootView, LinearLayout container,
            TextView description, ImageView image, LinearLayout layout,
            ImageView round, ImageView tips, TextView title1,
            MyPlayerView video) {
        this.rootView = rootView;
        this.container = container;
        this.description = description;
        this.image = image;
        this.layout = layout;
        this.round = round;
        this.tips = tips;
        this.title1 = title1;
        this.video = video;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HomeItemHelpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeItemHelpBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the item root itself. With true, LayoutInflater would
        // return parent instead, and bind would cast and search the wrong view.
        View root = inflater.inflate(R.layout.home_item_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeItemHelpBinding bind(View rootView) {
        int id;
        // The lookups run in field order with video last, so an item missing both the player and
        // title1 reports title1.
        missingId: {
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.round;
            ImageView round = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (round == null) {
                break missingId;
            }

            id = R.id.tips;
            ImageView tips = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (tips == null) {
                break missingId;
            }

            id = R.id.title1;
            TextView title1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.video;
            MyPlayerView video = (MyPlayerView) ViewBindings.findChildViewById(rootView, id);
            if (video == null) {
                break missingId;
            }

            return new HomeItemHelpBinding((LinearLayout) rootView, container, description, image,
                    layout, round, tips, title1, video);
        }
        // getResourceName throws Resources.NotFoundException for an ID these resources do not
        // hold, and in that case that exception escapes instead of the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
