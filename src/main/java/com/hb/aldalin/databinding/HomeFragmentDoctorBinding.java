/*
 * Binds the home_fragment_doctor layout, whose root must be a RelativeLayout, to typed fields for
 * its views. inflate creates the tree and passes it to bind. bind looks up five views by ID, stops
 * at the first missing one, and otherwise builds the binding with the root. The root also fills
 * llRoot.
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

import com.hb.aldalin.R;

public final class HomeFragmentDoctorBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView cancel;

    public final TextView confirm;

    public final ImageView doctor;

    public final TextView hospitalName;

    /**
     * This is the same object that getRoot returns, not a separate child view.
     */
    public final RelativeLayout llRoot;

    public final TextView name;

    private HomeFragmentDoctorBinding(RelativeLayout rootView, TextView cancel,
            TextView confirm, ImageView doctor, TextView hospitalName,
            RelativeLayout llRoot, TextView name) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.doctor = doctor;
        this.hospitalName = hospitalName;
        this.llRoot = llRoot;
        this.name = name;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static HomeFragmentDoctorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeFragmentDoctorBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that bind receives the layout's own root; the layout is attached
        // explicitly below. A null parent is only valid when attachToParent is false.
        View root = inflater.inflate(R.layout.home_fragment_doctor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeFragmentDoctorBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out with id still naming the missing view. The checks run in
        // field order, so the first absent view is the one reported.
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.doctor;
            ImageView doctor = ViewBindings.findChildViewById(rootView, id);
            if (doctor == null) {
                break missingId;
            }

            id = R.id.hospitalName;
            TextView hospitalName = ViewBindings.findChildViewById(rootView, id);
            if (hospitalName == null) {
                break missingId;
            }

            // llRoot is not looked up by ID. It is the root itself cast to RelativeLayout, so it
            // needs no null check and can never trigger the missing-ID error, but a different root
            // type throws a ClassCastException.
            RelativeLayout llRoot = (RelativeLayout) rootView;

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new HomeFragmentDoctorBinding((RelativeLayout) rootView, cancel, confirm, doctor,
                    hospitalName, llRoot, name);
        }
        // The numeric ID is turned into its resource name, so the exception names the absent view
        // instead of an opaque integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
