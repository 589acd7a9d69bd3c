// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view), not served here: a
// date picker (the platform DatePicker) whose confirm hands the chosen day to the listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.DatePicker;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final DatePicker datePicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes, CustomListener customListener,
            Calendar date, boolean isDialog, boolean outSideCancelable) {
        super(context, layoutRes, customListener, isDialog, outSideCancelable);
        this.listener = listener;
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        wheels.addView(datePicker);
    }

    @Override public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (listener != null) listener.onTimeSelect(c.getTime(), decor);
    }
}
