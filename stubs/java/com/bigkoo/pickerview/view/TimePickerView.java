// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: wheels for
// the date fields the type asks for (year, month, day, hours, minutes, seconds), kept inside the
// range; confirming hands the picked date to the listener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final int[] lowest = new int[FIELDS.length];
    private final Calendar current = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        start = pickerOptions.startDate != null ? (Calendar) pickerOptions.startDate.clone() : of(1900, 0, 1, 0, 0, 0);
        end = pickerOptions.endDate != null ? (Calendar) pickerOptions.endDate.clone() : of(2100, 11, 31, 23, 59, 59);
        current.setTimeInMillis(pickerOptions.date != null ? pickerOptions.date.getTimeInMillis() : System.currentTimeMillis());
        current.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            wheels[i] = addWheel();
            final int index = i;
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                setField(index, lowest[index] + newVal);
                render();
            });
        }
        render();
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            // The library passes the view that was clicked to confirm as this second argument;
            // this stub always passes null.
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), null);
        }
    }

    private void setField(int index, int value) {
        int day = current.get(Calendar.DAY_OF_MONTH);
        if (index < 2) {
            // A change of year or month keeps the day within the new month.
            current.set(Calendar.DAY_OF_MONTH, 1);
        }
        current.set(FIELDS[index], value);
        if (index < 2) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    /** Clamps the date into the range and gives every wheel the values the range allows. */
    private void render() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : current.getActualMinimum(field);
            int max = atEnd ? end.get(field) : current.getActualMaximum(field);
            int value = current.get(field);
            atStart &= value == start.get(field);
            atEnd &= value == end.get(field);
            lowest[i] = min;
            if (!mPickerOptions.type[i]) {
                wheels[i].setVisibility(NumberPicker.GONE);
                continue;
            }
            String[] texts = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                int shown = field == Calendar.MONTH ? v + 1 : v;
                texts[v - min] = (i >= 3 && shown < 10 ? "0" + shown : String.valueOf(shown)) + LABELS[i];
            }
            setWheel(wheels[i], texts, value - min, mPickerOptions.cyclic);
        }
    }

    private static Calendar of(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
