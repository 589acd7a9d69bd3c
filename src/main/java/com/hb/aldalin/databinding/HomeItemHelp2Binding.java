/*
 * Binds the second help list item, a LinearLayout with an image and left and right labels. The
 * inflate overloads inflate the layout and hand the root to bind. bind collects the children and
 * throws a NullPointerException naming the first one that is absent.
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

public final class HomeItemHelp2Binding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Same object as the root view returned by getRoot().
     */
    public final LinearLayout container;

    public final ImageView image;

    public final TextView left;

    public final TextView right;

    private HomeItemHelp2Binding(LinearLayout rootView, LinearLayout container,
            ImageView image, TextView left, TextView right) {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
        this.left = left;
        this.right = right;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HomeItemHelp2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeItemHelp2Binding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // A null parent with attachToParent false is allowed. A null parent with attachToParent
        // true fails at addView.
        View root = inflater.inflate(R.layout.home_item_help2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeItemHelp2Binding bind(View rootView) {
        int id;
        missingId: {
            // Taken from the root instead of looked up, so it is never null and is assigned before
            // id is first set. Only image, left and right can trigger the missing-view error.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.left;
            TextView left = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (left == null) {
                break missingId;
            }

            id = R.id.right;
            TextView right = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }

            return new HomeItemHelp2Binding((LinearLayout) rootView, container, image, left, right);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
