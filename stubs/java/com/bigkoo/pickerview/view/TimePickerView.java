// Stand-in for Android-PickerView (not served), written from the app's calls: NumberPicker columns
// for year, month, day, hour, minute and second (those that setType turns on), kept inside the
// range given to setRangDate. returnData() and the built-in confirm hand the chosen date to the
// listener; the hidden columns keep the values of the initial date.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    /**
     * The six columns are platform NumberPickers in this stub, where the library uses its own
     * WheelView columns, so the NumberPicker keeps the month one higher than Calendar.MONTH
     * (January shows as 1) through offset.
     */
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;

    public TimePickerView(Context context, int layoutRes, CustomListener customListener,
                          boolean outSideCancelable, boolean[] type, Calendar startDate, Calendar endDate,
                          Calendar date, String[] labels, OnTimeSelectListener listener) {
        super(context, layoutRes, customListener, outSideCancelable);
        this.listener = listener;
        start = startDate != null ? (Calendar) startDate.clone() : at(1900, 0, 1, 0, 0, 0);
        end = endDate != null ? (Calendar) endDate.clone() : at(2100, 11, 31, 23, 59, 59);
        current = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            final int column = i;
            wheels[i] = addWheel(labels != null && i < labels.length ? labels[i] : null);
            setWheelVisible(wheels[i], type == null || (i < type.length && type[i]));
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> select(column, newVal));
        }
        refresh();
    }

    private static Calendar at(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    private void select(int column, int value) {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = current.get(FIELDS[i]);
        }
        values[column] = value - offset(column);
        Calendar next = at(values[0], values[1], 1, values[3], values[4], values[5]);
        next.set(Calendar.DAY_OF_MONTH, Math.min(values[2], next.getActualMaximum(Calendar.DAY_OF_MONTH)));
        current.setTimeInMillis(next.getTimeInMillis());
        refresh();
    }

    private static int offset(int column) {
        return FIELDS[column] == Calendar.MONTH ? 1 : 0;
    }

    /** Whether the columns before {@code column} of bound equal those of the current date. */
    private boolean samePrefix(Calendar bound, int column) {
        for (int i = 0; i < column; i++) {
            if (bound.get(FIELDS[i]) != current.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    private void refresh() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = samePrefix(start, i) ? start.get(field) : current.getActualMinimum(field);
            int max = samePrefix(end, i) ? end.get(field) : current.getActualMaximum(field);
            wheels[i].setMinValue(min + offset(i));
            wheels[i].setMaxValue(max + offset(i));
            wheels[i].setValue(current.get(field) + offset(i));
            wheels[i].setWrapSelectorWheel(false);
        }
    }

    public void returnData() {
        if (listener != null) {
            listener.onTimeSelect(current.getTime(), root);
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            listener.onTimeSelect(current.getTime(), v);
        }
    }

    @Override
    protected void onShow() {
        refresh();
    }
}
