/*
 * Binds the home_fragment_help layout, whose root must be a LinearLayout, to three typed fields.
 * inflate creates the view tree without attaching it, adds it to the parent only on request, and
 * passes it to bind. bind finds each child by ID and fails fast on the first one that is missing.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.TopTabView;

public final class HomeFragmentHelpBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final View status;

    public final MaterialToolbar toolbar;

    public final TopTabView topTab;

    private HomeFragmentHelpBinding(LinearLayout rootView, View status,
            MaterialToolbar toolbar, TopTabView topTab) {
        this.rootView = rootView;
        this.status = status;
        this.toolbar = toolbar;
        this.topTab = topTab;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HomeFragmentHelpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeFragmentHelpBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the inflater returns the layout root for bind. parent must be
        // non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.home_fragment_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeFragmentHelpBinding bind(View rootView) {
        int id;
        // The labelled block turns any missing view into a break, and the exception after it then
        // uses whatever id was set last.
        missingId: {
            id = R.id.status;
            View status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.topTab;
            TopTabView topTab = ViewBindings.findChildViewById(rootView, id);
            if (topTab == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the layout root is not a LinearLayout.
            return new HomeFragmentHelpBinding((LinearLayout) rootView, status, toolbar, topTab);
        }
        // Example: with status and toolbar present but topTab absent, id is R.id.topTab, and the
        // message names it as package:id/topTab.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
