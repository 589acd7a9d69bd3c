/*
 * Binds the info-detail list item, a LinearLayout with left, right and text labels, a picture
 * ImageView and a CardView. bind sets the fields once, whether it is called directly or through
 * inflate, and all of them point into the tree returned by getRoot().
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

import com.hb.aldalin.R;

public final class HomeItemInfodetailBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout container;

    public final TextView left;

    /**
     * picture and pictureView are found under separate IDs, one as an ImageView and one as a
     * CardView, and both must be present.
     */
    public final ImageView picture;

    public final CardView pictureView;

    public final TextView right;

    public final TextView text;

    private HomeItemInfodetailBinding(LinearLayout rootView,
            LinearLayout container, TextView left, ImageView picture,
            CardView pictureView, TextView right, TextView text) {
        this.rootView = rootView;
        this.container = container;
        this.left = left;
        this.picture = picture;
        this.pictureView = pictureView;
        this.right = right;
        this.text = text;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the view is left detached and its root layout parameters are not generated
     * for any container.
     */
    public static HomeItemInfodetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeItemInfodetailBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_item_infodetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeItemInfodetailBinding bind(View rootView) {
        int id;
        missingId: {
            // The root doubles as container, so no ID is checked for it. A missing-view error can
            // only come from the five lookups below.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.left;
            TextView left = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (left == null) {
                break missingId;
            }

            id = R.id.picture;
            ImageView picture = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }

            id = R.id.pictureView;
            CardView pictureView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (pictureView == null) {
                break missingId;
            }

            id = R.id.right;
            TextView right = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }

            // text is checked last, after right, so a layout lacking both reports right.
            id = R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new HomeItemInfodetailBinding((LinearLayout) rootView, container, left, picture,
                    pictureView, right, text);
        }
        // The message joins the fixed prefix with the resource name, for example
        // com.hb.aldalin:id/picture when the picture lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
