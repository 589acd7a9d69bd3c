/*
 * Binds the my-device list item, whose root is a CardView, to typed fields. These are its title,
 * description, image, date labels, delete label, right icon, a plain View named line and two
 * RelativeLayouts. bind looks up eleven children by ID in field order and also exposes the root
 * twice, through getRoot() and through cardView. Any child that cannot be found stops binding with
 * a NullPointerException naming its resource.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.hb.aldalin.R;

public final class HomeItemMydeviceBinding implements ViewBinding {
    /**
     * bind casts the inflated root to CardView, so the layout's root element must be a CardView or
     * bind throws a ClassCastException.
     */
    private final CardView rootView;

    public final TextView bindDate;

    public final RelativeLayout card;

    /**
     * Same object as rootView, unlike card, which is a RelativeLayout child found by ID.
     */
    public final CardView cardView;

    public final TextView delete;

    public final TextView description;

    public final ImageView image;

    public final RelativeLayout layout;

    /**
     * Held as a plain View because bind assigns it without a cast, so any view class carrying this
     * ID is accepted.
     */
    public final View line;

    public final TextView rentDate;

    public final TextView rentDayLeft;

    public final ImageView rightIcon;

    public final TextView title;

    private HomeItemMydeviceBinding(CardView rootView, TextView bindDate,
            RelativeLayout card, CardView cardView, TextView delete,
            TextView description, ImageView image,
            RelativeLayout layout, View line, TextView rentDate,
            TextView rentDayLeft, ImageView rightIcon, TextView title) {
        this.rootView = rootView;
        this.bindDate = bindDate;
        this.card = card;
        this.cardView = cardView;
        this.delete = delete;
        this.description = description;
        this.image = image;
        this.layout = layout;
        this.line = line;
        this.rentDate = rentDate;
        this.rentDayLeft = rentDayLeft;
        this.rightIcon = rightIcon;
        this.title = title;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static HomeItemMydeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeItemMydeviceBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so that the returned view is the CardView root itself. The
        // optional add to parent follows.
        View root = inflater.inflate(R.layout.home_item_mydevice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeItemMydeviceBinding bind(View rootView) {
        int id;
        // Every lookup records its ID in id before searching. The first null breaks out, and that
        // ID is used in the message.
        missingId: {
            id = R.id.bindDate;
            TextView bindDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bindDate == null) {
                break missingId;
            }

            id = R.id.card;
            RelativeLayout card = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            // The root view itself is the card view
            CardView cardView = (CardView) rootView;

            id = R.id.delete;
            TextView delete = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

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
            RelativeLayout layout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.line;
            // The only lookup here without a cast, so it cannot throw a ClassCastException.
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.rentDate;
            TextView rentDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rentDate == null) {
                break missingId;
            }

            id = R.id.rentDayLeft;
            TextView rentDayLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rentDayLeft == null) {
                break missingId;
            }

            // The resource is named right_icon while the field is rightIcon, so a failure at this
            // lookup shows right_icon in the message.
            id = R.id.right_icon;
            ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView is cast again here, and cardView already holds the same CardView, so both
            // arguments are one object.
            return new HomeItemMydeviceBinding((CardView) rootView, bindDate, card, cardView, delete,
                    description, image, layout, line, rentDate, rentDayLeft, rightIcon, title);
        }
        // getResourceName yields the full package:type/entry form, for example
        // com.hb.aldalin:id/rentDate when rentDate was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
