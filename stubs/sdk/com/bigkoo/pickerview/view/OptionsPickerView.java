// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view), not served here:
// up to three wheels (platform NumberPickers) of items, independent (setNPicker) or linked
// (setPicker: the second and third lists depend on the first choices); returnData reports the indexes.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final String[] labels;
    private final boolean[] cyclic;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;
    private List<T> items2, items3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes, CustomListener customListener,
            String[] labels, boolean[] cyclic, boolean isDialog, boolean outSideCancelable) {
        super(context, layoutRes, customListener, isDialog, outSideCancelable);
        this.listener = listener;
        this.labels = labels;
        this.cyclic = cyclic;
        for (int i = 0; i < 3; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        pickers[0].setOnValueChangedListener((p, o, n) -> relink());
        pickers[1].setOnValueChangedListener((p, o, n) -> relink());
    }

    /** Linked lists: options2.get(i) belongs to the i-th first item, options3.get(i).get(j) to both. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1;
        linked2 = options2;
        linked3 = options3;
        fill(0, items1);
        relink();
    }

    /** Three independent lists. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        linked2 = null;
        linked3 = null;
        items1 = options1;
        items2 = options2;
        items3 = options3;
        fill(0, items1);
        fill(1, items2);
        fill(2, items3);
    }

    private void relink() {
        if (linked2 == null) return;
        int i = pickers[0].getValue();
        items2 = i < linked2.size() ? linked2.get(i) : null;
        fill(1, items2);
        int j = pickers[1].getValue();
        items3 = linked3 != null && i < linked3.size() && j < linked3.get(i).size() ? linked3.get(i).get(j) : null;
        fill(2, items3);
    }

    private void fill(int wheel, List<T> items) {
        NumberPicker p = pickers[wheel];
        if (items == null || items.isEmpty()) { p.setVisibility(android.view.View.GONE); return; }
        List<String> names = new ArrayList<>();
        for (T item : items) names.add(item + (labels[wheel] != null ? labels[wheel] : ""));
        int value = Math.min(p.getValue(), items.size() - 1);
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(items.size() - 1);
        p.setDisplayedValues(names.toArray(new String[0]));
        p.setValue(value);
        p.setWrapSelectorWheel(cyclic[wheel]);
        p.setVisibility(android.view.View.VISIBLE);
    }

    public void setSelectOptions(int option1) { setSelectOptions(option1, 0, 0); }

    public void setSelectOptions(int option1, int option2) { setSelectOptions(option1, option2, 0); }

    public void setSelectOptions(int option1, int option2, int option3) {
        pickers[0].setValue(option1);
        relink();
        pickers[1].setValue(option2);
        relink();
        pickers[2].setValue(option3);
    }

    @Override public void returnData() {
        if (listener != null) listener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue(), decor);
    }
}
