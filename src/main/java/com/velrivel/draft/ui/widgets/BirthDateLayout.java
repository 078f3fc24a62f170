/*
 * Builds three NumberPickers side by side, each taking an equal share of the width, and seeds them
 * from a Calendar moved back 18 years. Changing the month or the year reruns updateDayRange, so
 * the day picker's maximum follows the chosen month and year. getDate reads the three values back
 * into a Calendar.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velrivel.draft.R;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Calendar;

/**
 * Month, day and year pickers for a date of birth. It starts 18 years before today, and the day
 * picker is kept within the chosen month's length.
 */
public class BirthDateLayout extends LinearLayout {

    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker year;

    public BirthDateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        Calendar start = Calendar.getInstance();
        start.add(Calendar.YEAR, -18);

        // Calendar months count from 0, so the picker shows 1..12 here and getDate subtracts 1
        // again.
        month = addPicker(context, 1, 12, start.get(Calendar.MONTH) + 1);
        month.setDisplayedValues(getResources().getStringArray(R.array.date_picker_months));
        // The first day range comes from the start month; for example, a start in a non-leap
        // February allows 1..28.
        day = addPicker(context, 1, start.getActualMaximum(Calendar.DAY_OF_MONTH), start.get(Calendar.DAY_OF_MONTH));
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // If this year is Y, the range is Y-100..Y and the picker starts at Y-18.
        year = addPicker(context, thisYear - 100, thisYear, start.get(Calendar.YEAR));
        // Plain digits: the picker's own number format groups them ("2,009").
        year.setFormatter(String::valueOf);

        // The day picker gets no listener, since the day does not change the month's length.
        NumberPicker.OnValueChangeListener clampDays = (picker, oldVal, newVal) -> updateDayRange();
        month.setOnValueChangedListener(clampDays);
        year.setOnValueChangedListener(clampDays);
    }

    private NumberPicker addPicker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Keeps the soft keyboard from opening on the picker's text field.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // A width of 0 with weight 1 splits the row into three equal columns.
        addView(picker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Day 1 is valid in every month, so the month length depends only on year and month; for
        // example, February of a leap year gives 29.
        c.set(year.getValue(), month.getValue() - 1, 1);
        // Lowering the maximum also lowers a value above it, e.g. 31 becomes 30 for April.
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * The chosen date at midnight.
     */
    public Calendar getDate() {
        Calendar date = Calendar.getInstance();
        // clear() leaves hour, minute, second and millisecond at zero, which is what makes the
        // result midnight.
        date.clear();
        date.set(year.getValue(), month.getValue() - 1, day.getValue());
        return date;
    }
}
