// Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview.builder), not served
// here: builds a TimePickerView that opens on today.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private int itemVisibleCount = 7;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The platform date picker shows a fixed number of rows; the count is kept only. */
    public TimePickerBuilder setItemVisibleCount(int count) { itemVisibleCount = count; return this; }

    public TimePickerView build() { return new TimePickerView(context, listener, 0, null, Calendar.getInstance(), false, true); }
}
