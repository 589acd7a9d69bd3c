// Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview.builder), not served
// here: collects the options of an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Collects picker settings through chained setters, then build creates an OptionsPickerView with
 * them and applies the stored selection; the visible-count, restore-item and centre-label settings
 * are stored but never passed on, so unlike the library they change nothing here.
 */
public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String[] labels = new String[3];
    private final boolean[] cyclic = new boolean[3];
    private int[] select = new int[3];
    private int layoutRes;
    private CustomListener customListener;
    private boolean dialog;
    private boolean outSideCancelable = true;
    private int itemVisibleCount = 7;
    private boolean restoreItem;
    private boolean centerLabel;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        labels[0] = label1; labels[1] = label2; labels[2] = label3;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2) { select = new int[]{option1, option2, 0}; return this; }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) { outSideCancelable = cancelable; return this; }

    public OptionsPickerBuilder isDialog(boolean isDialog) { dialog = isDialog; return this; }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1; cyclic[1] = cyclic2; cyclic[2] = cyclic3;
        return this;
    }

    public OptionsPickerBuilder isRestoreItem(boolean restoreItem) { this.restoreItem = restoreItem; return this; }

    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) { this.centerLabel = centerLabel; return this; }

    /** The platform wheel shows a fixed number of rows; the count is kept only. */
    public OptionsPickerBuilder setItemVisibleCount(int count) { itemVisibleCount = count; return this; }

    public OptionsPickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        OptionsPickerView<T> view = new OptionsPickerView<>(context, listener, layoutRes, customListener, labels, cyclic, dialog, outSideCancelable);
        view.setSelectOptions(select[0], select[1], select[2]);
        return view;
    }
}
