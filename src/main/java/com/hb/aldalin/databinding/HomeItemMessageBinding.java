/*
 * Binds the message list item, a LinearLayout root with children that include count, date, type
 * and detail labels, an image, a ConstraintLayout and two CardViews. bind is the single place that
 * resolves these eight children, in field order. Both inflate overloads reach bind after
 * inflating, and any absent child aborts the whole binding.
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

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hb.aldalin.R;

public final class HomeItemMessageBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView count;

    public final TextView date;

    public final ImageView image;

    /**
     * Resolved from the ID image_layout. Snake-case IDs in this layout map to camelCase fields, as
     * image_new and image_new_count do below.
     */
    public final ConstraintLayout imageLayout;

    public final CardView imageNew;

    /**
     * A second, distinct CardView from image_new_count, checked separately from imageNew.
     */
    public final CardView imageNewCount;

    public final TextView messageDetail;

    public final TextView messageType;

    private HomeItemMessageBinding(LinearLayout rootView, TextView count,
            TextView date, ImageView image,
            ConstraintLayout imageLayout, CardView imageNew,
            CardView imageNewCount, TextView messageDetail,
            TextView messageType) {
        this.rootView = rootView;
        this.count = count;
        this.date = date;
        this.image = image;
        this.imageLayout = imageLayout;
        this.imageNew = imageNew;
        this.imageNewCount = imageNewCount;
        this.messageDetail = messageDetail;
        this.messageType = messageType;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HomeItemMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeItemMessageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Returns the item root because attach is false. With true, LayoutInflater would return
        // parent, and bind would look in the wrong view.
        View root = inflater.inflate(R.layout.home_item_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeItemMessageBinding bind(View rootView) {
        int id;
        // No field aliases the root here, so all eight fields come from lookups and any one of
        // them can end the block.
        missingId: {
            id = R.id.count;
            TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_layout;
            // The cast follows the lookup, so a view with this ID of a different class throws a
            // ClassCastException instead of the missing-view error.
            ConstraintLayout imageLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.image_new;
            CardView imageNew = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (imageNew == null) {
                break missingId;
            }

            id = R.id.image_new_count;
            CardView imageNewCount = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (imageNewCount == null) {
                break missingId;
            }

            id = R.id.messageDetail;
            TextView messageDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageDetail == null) {
                break missingId;
            }

            id = R.id.messageType;
            TextView messageType = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageType == null) {
                break missingId;
            }

            return new HomeItemMessageBinding((LinearLayout) rootView, count, date, image,
                    imageLayout, imageNew, imageNewCount, messageDetail, messageType);
        }
        // id still holds the ID of the lookup that broke out. For example, it is R.id.messageType
        // when every other child was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
