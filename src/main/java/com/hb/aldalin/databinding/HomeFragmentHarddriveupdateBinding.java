/*
 * Wraps the home_fragment_harddriveupdate layout, exposing its twenty-one child views as typed
 * final fields next to a LinearLayout root. inflate builds the view tree without attaching it,
 * optionally adds it to a parent, and passes it to bind. bind resolves each child by ID in a fixed
 * order and gives up at the first missing one. It throws a NullPointerException carrying that
 * view's resource name, or else hands every view to the private constructor. Once built, the
 * binding only holds the references; it keeps no other state.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;

public final class HomeFragmentHarddriveupdateBinding implements ViewBinding {
    /**
     * The private root is returned by getRoot; the layout must have a LinearLayout at its top for
     * bind's cast to succeed.
     */
    private final LinearLayout rootView;

    public final ImageView batteryImage;

    public final TextView batteryText;

    public final ImageView bluetoothImage;

    public final TextView cVersion;

    public final ImageView circle;

    public final ImageView circleImage;

    /**
     * Container fields like this one are found by the same search beneath the root, so views
     * nested inside them are bound directly, not through the container.
     */
    public final ConstraintLayout circleLayout;

    public final TextView circleText;

    public final ImageView deviceImage;

    public final LinearLayout deviceLayout;

    public final TextView deviceName;

    public final TextView mainTitle;

    public final TextView searchText;

    public final TextView size;

    public final TextView tipsText;

    public final MaterialToolbar toolbar;

    /**
     * Typed as CardView, so card-specific methods can be called on it without a cast.
     */
    public final CardView update;

    public final TextView updateDescription;

    public final TextView updateText;

    public final TextView version;

    public final TextView versionTitle;

    /**
     * Only bind calls this constructor, after checking each view argument, so every public field
     * is non-null for the life of the binding.
     */
    private HomeFragmentHarddriveupdateBinding(LinearLayout rootView,
            ImageView batteryImage, TextView batteryText,
            ImageView bluetoothImage, TextView cVersion, ImageView circle,
            ImageView circleImage, ConstraintLayout circleLayout,
            TextView circleText, ImageView deviceImage,
            LinearLayout deviceLayout, TextView deviceName,
            TextView mainTitle, TextView searchText, TextView size,
            TextView tipsText, MaterialToolbar toolbar, CardView update,
            TextView updateDescription, TextView updateText,
            TextView version, TextView versionTitle) {
        this.rootView = rootView;
        this.batteryImage = batteryImage;
        this.batteryText = batteryText;
        this.bluetoothImage = bluetoothImage;
        this.cVersion = cVersion;
        this.circle = circle;
        this.circleImage = circleImage;
        this.circleLayout = circleLayout;
        this.circleText = circleText;
        this.deviceImage = deviceImage;
        this.deviceLayout = deviceLayout;
        this.deviceName = deviceName;
        this.mainTitle = mainTitle;
        this.searchText = searchText;
        this.size = size;
        this.tipsText = tipsText;
        this.toolbar = toolbar;
        this.update = update;
        this.updateDescription = updateDescription;
        this.updateText = updateText;
        this.version = version;
        this.versionTitle = versionTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attach, so the returned root has no layout params from a
     * parent until the caller adds it.
     */
    public static HomeFragmentHarddriveupdateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeFragmentHarddriveupdateBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here, because attach is false. This
        // keeps the returned view the layout root that bind expects, not the parent.
        View root = inflater.inflate(R.layout.home_fragment_harddriveupdate, parent, false);
        // addView is called on parent, so a null parent together with attachToParent true throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeFragmentHarddriveupdateBinding bind(View rootView) {
        int id;
        // Each lookup sets id first and breaks out of this block when its view is absent, leaving
        // id on the view that failed.
        missingId: {
            // Resource IDs use underscores while fields use camel case; for example, battery_image
            // fills batteryImage and c_version fills cVersion.
            id = R.id.battery_image;
            ImageView batteryImage = ViewBindings.findChildViewById(rootView, id);
            if (batteryImage == null) {
                break missingId;
            }

            id = R.id.battery_text;
            TextView batteryText = ViewBindings.findChildViewById(rootView, id);
            if (batteryText == null) {
                break missingId;
            }

            id = R.id.bluetooth_image;
            ImageView bluetoothImage = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothImage == null) {
                break missingId;
            }

            id = R.id.c_version;
            TextView cVersion = ViewBindings.findChildViewById(rootView, id);
            if (cVersion == null) {
                break missingId;
            }

            id = R.id.circle;
            ImageView circle = ViewBindings.findChildViewById(rootView, id);
            if (circle == null) {
                break missingId;
            }

            id = R.id.circle_image;
            ImageView circleImage = ViewBindings.findChildViewById(rootView, id);
            if (circleImage == null) {
                break missingId;
            }

            id = R.id.circle_layout;
            ConstraintLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
            if (circleLayout == null) {
                break missingId;
            }

            id = R.id.circle_text;
            TextView circleText = ViewBindings.findChildViewById(rootView, id);
            if (circleText == null) {
                break missingId;
            }

            id = R.id.device_image;
            ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
            if (deviceImage == null) {
                break missingId;
            }

            id = R.id.device_layout;
            LinearLayout deviceLayout = ViewBindings.findChildViewById(rootView, id);
            if (deviceLayout == null) {
                break missingId;
            }

            id = R.id.device_name;
            TextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.main_title;
            TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainTitle == null) {
                break missingId;
            }

            id = R.id.search_text;
            TextView searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            id = R.id.size;
            TextView size = ViewBindings.findChildViewById(rootView, id);
            if (size == null) {
                break missingId;
            }

            id = R.id.tips_text;
            TextView tipsText = ViewBindings.findChildViewById(rootView, id);
            if (tipsText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.update;
            CardView update = ViewBindings.findChildViewById(rootView, id);
            if (update == null) {
                break missingId;
            }

            id = R.id.update_description;
            TextView updateDescription = ViewBindings.findChildViewById(rootView, id);
            if (updateDescription == null) {
                break missingId;
            }

            id = R.id.update_text;
            TextView updateText = ViewBindings.findChildViewById(rootView, id);
            if (updateText == null) {
                break missingId;
            }

            id = R.id.version;
            TextView version = ViewBindings.findChildViewById(rootView, id);
            if (version == null) {
                break missingId;
            }

            id = R.id.version_title;
            TextView versionTitle = ViewBindings.findChildViewById(rootView, id);
            if (versionTitle == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups succeeded; the cast to LinearLayout throws
            // a ClassCastException if the root has another type.
            return new HomeFragmentHarddriveupdateBinding((LinearLayout) rootView, batteryImage,
                    batteryText, bluetoothImage, cVersion, circle, circleImage, circleLayout,
                    circleText, deviceImage, deviceLayout, deviceName, mainTitle, searchText, size,
                    tipsText, toolbar, update, updateDescription, updateText, version,
                    versionTitle);
        }
        // Example: if every lookup up to device_layout succeeds but device_name is absent, id is
        // R.id.device_name. The message then ends with a name of the form package:id/device_name,
        // and the later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
