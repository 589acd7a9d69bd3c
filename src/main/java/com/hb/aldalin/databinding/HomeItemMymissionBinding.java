/*
 * Binds the my-mission list item, a LinearLayout root, to typed fields. These are a cover image,
 * title, description, a disease label, a CardView named diseaseLayout, a View named line and a
 * progress label. Callers get the binding from inflate or bind. bind checks seven children in
 * field order and either returns them all or throws a NullPointerException naming the first absent
 * ID.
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

public final class HomeItemMymissionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView cover;

    public final TextView description;

    public final TextView disease;

    /**
     * Looked up under its own ID, separately from the disease TextView, and both must exist for
     * bind to succeed.
     */
    public final CardView diseaseLayout;

    /**
     * A plain View with no cast, so whatever view type carries this ID is accepted.
     */
    public final View line;

    public final TextView progress;

    public final TextView title;

    private HomeItemMymissionBinding(LinearLayout rootView, ImageView cover,
            TextView description, TextView disease,
            CardView diseaseLayout, View line, TextView progress,
            TextView title) {
        this.rootView = rootView;
        this.cover = cover;
        this.description = description;
        this.disease = disease;
        this.diseaseLayout = diseaseLayout;
        this.line = line;
        this.progress = progress;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HomeItemMymissionBinding inflate(LayoutInflater inflater) {
        // Same as inflate(inflater, null, false), so the item is returned detached.
        return inflate(inflater, null, false);
    }

    public static HomeItemMymissionBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attach stays false so that the value returned is the item's own root, which bind then
        // casts to LinearLayout.
        View root = inflater.inflate(R.layout.home_item_mymission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeItemMymissionBinding bind(View rootView) {
        int id;
        // A labeled block is used here instead of early returns. Each failed check breaks to the
        // shared error code after the block, with id set to the failed lookup.
        missingId: {
            id = R.id.cover;
            ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.disease;
            TextView disease = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (disease == null) {
                break missingId;
            }

            id = R.id.diseaseLayout;
            CardView diseaseLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (diseaseLayout == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.progress;
            TextView progress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a LinearLayout throws a
            // ClassCastException even when all children were found.
            return new HomeItemMymissionBinding((LinearLayout) rootView, cover, description,
                    disease, diseaseLayout, line, progress, title);
        }
        // For example, if progress is absent, id is R.id.progress and the message ends with that
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
