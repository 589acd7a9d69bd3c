/*
 * Binds the device-search list item layout, a ConstraintLayout root, to typed references for its
 * two name labels, its picture, the card holding a picture view and its connect label. Both
 * inflate overloads inflate the layout and end in bind. A view that is already inflated can also
 * go straight to bind. bind looks up each child once, so the public fields stay fixed and all
 * point into the tree returned by getRoot().
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hb.aldalin.R;

public final class HomeItemDevicesearchBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView deviceCNName;

    public final TextView deviceENName;

    public final ImageView trainPicture;

    public final CardView trainPictureView;

    public final TextView tvConnect;

    private HomeItemDevicesearchBinding(ConstraintLayout rootView,
            TextView deviceCNName, TextView deviceENName,
            ImageView trainPicture, CardView trainPictureView,
            TextView tvConnect) {
        this.rootView = rootView;
        this.deviceCNName = deviceCNName;
        this.deviceENName = deviceENName;
        this.trainPicture = trainPicture;
        this.trainPictureView = trainPictureView;
        this.tvConnect = tvConnect;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against any
     * container and the returned view is left detached.
     */
    public static HomeItemDevicesearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeItemDevicesearchBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the item root, because with true the inflater
        // would return parent and bind would search the wrong view. The parent is still passed so
        // that suitable layout parameters are built. If attachToParent is true and parent is null,
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.home_item_devicesearch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeItemDevicesearchBinding bind(View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id naming the first
        // missing view in the order checked. For example, if deviceENName is absent, the error
        // names that ID and no later view is searched.
        missingId: {
            id = R.id.deviceCNName;
            TextView deviceCNName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deviceCNName == null) {
                break missingId;
            }

            id = R.id.deviceENName;
            TextView deviceENName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deviceENName == null) {
                break missingId;
            }

            id = R.id.trainPicture;
            ImageView trainPicture = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (trainPicture == null) {
                break missingId;
            }

            id = R.id.trainPictureView;
            CardView trainPictureView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (trainPictureView == null) {
                break missingId;
            }

            id = R.id.tvConnect;
            TextView tvConnect = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConnect == null) {
                break missingId;
            }

            return new HomeItemDevicesearchBinding((ConstraintLayout) rootView, deviceCNName,
                    deviceENName, trainPicture, trainPictureView, tvConnect);
        }
        // getResourceName turns the numeric ID into a readable name for the message. Throwing here
        // means a partly filled binding is never returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
