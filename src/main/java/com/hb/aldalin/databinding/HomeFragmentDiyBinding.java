/*
 * Wraps the home_fragment_diy layout so callers reach its fourteen child views through typed final
 * fields instead of repeated ID lookups. Either inflate overload creates the view tree and hands
 * it to bind. bind finds each child by ID, checks that it is present, and passes them with the
 * root to the private constructor. The object holds only the references set once in that
 * constructor and keeps no other state. The layout's root must be a LinearLayout because bind
 * casts it, and getRoot returns that same view.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.R;
import com.hb.aldalin.widget.PlusMinusView;

public final class HomeFragmentDiyBinding implements ViewBinding {
    /**
     * The layout root is kept private and exposed through getRoot, which returns it with its
     * concrete LinearLayout type.
     */
    private final LinearLayout rootView;

    public final CheckBox channel1;

    public final CheckBox channel2;

    public final PlusMinusView delayTimeInput;

    public final PlusMinusView downTimeInput;

    public final PlusMinusView frequencyInput;

    public final EditText nameInput;

    public final PlusMinusView platTimeInput;

    public final PlusMinusView relaxTimeInput;

    public final TextView saveButton;

    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    public final View status;

    public final EditText timeInput;

    public final MaterialToolbar toolbar;

    public final PlusMinusView upTimeInput;

    public final PlusMinusView widthInput;

    /**
     * Only bind calls this constructor, and bind has already checked every view argument for null,
     * so none of the public fields is ever null.
     */
    private HomeFragmentDiyBinding(LinearLayout rootView, CheckBox channel1,
            CheckBox channel2, PlusMinusView delayTimeInput,
            PlusMinusView downTimeInput, PlusMinusView frequencyInput,
            EditText nameInput, PlusMinusView platTimeInput,
            PlusMinusView relaxTimeInput, TextView saveButton,
            View status, EditText timeInput, MaterialToolbar toolbar,
            PlusMinusView upTimeInput, PlusMinusView widthInput) {
        this.rootView = rootView;
        this.channel1 = channel1;
        this.channel2 = channel2;
        this.delayTimeInput = delayTimeInput;
        this.downTimeInput = downTimeInput;
        this.frequencyInput = frequencyInput;
        this.nameInput = nameInput;
        this.platTimeInput = platTimeInput;
        this.relaxTimeInput = relaxTimeInput;
        this.saveButton = saveButton;
        this.status = status;
        this.timeInput = timeInput;
        this.toolbar = toolbar;
        this.upTimeInput = upTimeInput;
        this.widthInput = widthInput;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root gets no layout params from a parent and stays detached
     * until the caller adds it somewhere.
     */
    public static HomeFragmentDiyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeFragmentDiyBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params from it, but attach is
        // always false. With attach true, inflate would return the parent instead of the layout's
        // own root, and bind needs that root.
        View root = inflater.inflate(R.layout.home_fragment_diy, parent, false);
        // parent must be non-null whenever attachToParent is true, otherwise addView is called on
        // null and throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeFragmentDiyBinding bind(View rootView) {
        // This is reassigned before each lookup, so when the block is left early it holds the ID
        // of the view that was not found.
        int id;
        // Leaving this labelled block with break skips the return and falls through to the error
        // below. Lookups run in field order and stop at the first missing view, so only that one
        // is reported.
        missingId: {
            id = R.id.channel1;
            CheckBox channel1 = ViewBindings.findChildViewById(rootView, id);
            if (channel1 == null) {
                break missingId;
            }

            id = R.id.channel2;
            CheckBox channel2 = ViewBindings.findChildViewById(rootView, id);
            if (channel2 == null) {
                break missingId;
            }

            id = R.id.delayTimeInput;
            PlusMinusView delayTimeInput = ViewBindings.findChildViewById(rootView, id);
            if (delayTimeInput == null) {
                break missingId;
            }

            id = R.id.downTimeInput;
            PlusMinusView downTimeInput = ViewBindings.findChildViewById(rootView, id);
            if (downTimeInput == null) {
                break missingId;
            }

            id = R.id.frequencyInput;
            PlusMinusView frequencyInput = ViewBindings.findChildViewById(rootView, id);
            if (frequencyInput == null) {
                break missingId;
            }

            id = R.id.nameInput;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.platTimeInput;
            PlusMinusView platTimeInput = ViewBindings.findChildViewById(rootView, id);
            if (platTimeInput == null) {
                break missingId;
            }

            id = R.id.relaxTimeInput;
            PlusMinusView relaxTimeInput = ViewBindings.findChildViewById(rootView, id);
            if (relaxTimeInput == null) {
                break missingId;
            }

            id = R.id.saveButton;
            TextView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.status;
            View status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.timeInput;
            EditText timeInput = ViewBindings.findChildViewById(rootView, id);
            if (timeInput == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.upTimeInput;
            PlusMinusView upTimeInput = ViewBindings.findChildViewById(rootView, id);
            if (upTimeInput == null) {
                break missingId;
            }

            id = R.id.widthInput;
            PlusMinusView widthInput = ViewBindings.findChildViewById(rootView, id);
            if (widthInput == null) {
                break missingId;
            }

            // The root is cast here, so a layout whose root is not a LinearLayout fails with a
            // ClassCastException even when every child was found.
            return new HomeFragmentDiyBinding((LinearLayout) rootView, channel1, channel2,
                    delayTimeInput, downTimeInput, frequencyInput, nameInput, platTimeInput,
                    relaxTimeInput, saveButton, status, timeInput, toolbar, upTimeInput,
                    widthInput);
        }
        // Example: if channel1 and channel2 are found but delayTimeInput is not, id still holds
        // R.id.delayTimeInput. getResourceName then gives a name of the form
        // package:id/delayTimeInput, which is appended to the message. The local variable shares
        // the label's name without clashing, because labels and variables live in separate
        // namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
