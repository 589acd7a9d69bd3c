/*
 * Binds the doctor-detail list item, a LinearLayout root, to typed fields for its bind date,
 * hospital name, image, name and right-hand label. Both inflate overloads end in bind. bind
 * resolves each child by ID and either returns a complete binding or throws, naming the first ID
 * it could not find.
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

public final class HomeItemDoctordetailBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView bindDate;

    /**
     * Refers to the same object as the root, so changes made through container and through
     * getRoot() affect one view.
     */
    public final LinearLayout container;

    public final TextView hospitalName;

    public final ImageView image;

    public final TextView name;

    public final TextView right;

    private HomeItemDoctordetailBinding(LinearLayout rootView,
            TextView bindDate, LinearLayout container,
            TextView hospitalName, ImageView image, TextView name,
            TextView right) {
        this.rootView = rootView;
        this.bindDate = bindDate;
        this.container = container;
        this.hospitalName = hospitalName;
        this.image = image;
        this.name = name;
        this.right = right;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HomeItemDoctordetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeItemDoctordetailBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false here, so the inflated root gets layout parameters
        // suited to parent without being added yet. The add happens explicitly below, only when
        // requested.
        View root = inflater.inflate(R.layout.home_item_doctordetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeItemDoctordetailBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bindDate;
            TextView bindDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bindDate == null) {
                break missingId;
            }

            // container needs no lookup or null check because it is the root itself. A root of
            // another type fails here with a ClassCastException, not the missing-view error.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.hospitalName;
            TextView hospitalName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hospitalName == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.right;
            TextView right = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }

            return new HomeItemDoctordetailBinding((LinearLayout) rootView, bindDate, container,
                    hospitalName, image, name, right);
        }
        // Reached only by a break, so id holds the last ID assigned, which is the lookup that came
        // back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
