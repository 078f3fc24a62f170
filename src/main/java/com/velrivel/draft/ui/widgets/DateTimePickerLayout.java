/*
 * Builds a compound date-and-time picker from five NumberPicker wheels (month, day, 12-hour hour,
 * minute, AM/PM) plus a confirm TextView, and turns a tap on that view into a Calendar event. The
 * constructor inflates the layout, binds views and colours, seeds the wheels from the current time
 * and styles the confirm button. getDate reads the wheels back into a Calendar, and setDate writes
 * them from a zero-based month. Callers subscribe through onDateSet to a PublishSubject fed by the
 * click listener, which is removed on detach and set again on attach.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Reusable layout for providing a date/time picker
 */
public class DateTimePickerLayout extends LinearLayout {

    @BindView(R.id.date_picker_month) NumberPicker month;
    @BindView(R.id.date_picker_day) NumberPicker day;
    @BindView(R.id.date_picker_hour) NumberPicker hour;
    @BindView(R.id.date_picker_minute) NumberPicker minute;
    @BindView(R.id.date_picker_ampm) NumberPicker amPm;
    @BindView(R.id.date_picker_set_date) TextView setDate;
    @BindView(R.id.date_picker_background) View background;

    /**
     * The same five pickers as the single fields above, gathered so styling can reach all of them
     * in one ButterKnife.apply call.
     */
    @BindViews({R.id.date_picker_month, R.id.date_picker_day, R.id.date_picker_hour, R.id.date_picker_minute, R.id.date_picker_ampm})
    List<NumberPicker> pickers;

    @BindColor(R.color.green) int colorGreen;
    @BindColor(R.color.green_active) int colorGreenActive;

    /**
     * Receives the Calendar from getDate on each confirm tap; a PublishSubject replays nothing, so
     * only subscribers present at the tap get it.
     */
    private PublishSubject<Calendar> setDateSub = PublishSubject.create();

    public DateTimePickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates into this layout itself, so the bound ids are looked up among its own children;
        // bind must follow inflation or the lookups fail.
        inflate(context, R.layout.date_time_picker_layout, this);
        ButterKnife.bind(this);

        // In the layout editor the inflated views are shown without the setup below, which needs
        // resources and the clock.
        if(isInEditMode()) return;
        /**
         * Keep focus away from the child views of every picker
         */
        ButterKnife.apply(pickers, (NumberPicker picker, int index) ->
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS));

        // One snapshot of the current time seeds every wheel, so the defaults agree with each
        // other.
        Calendar now = Calendar.getInstance();

        /**
         * set months, default to the current month
         */
        month.setMaxValue(12);
        month.setMinValue(1);
        // The label array needs one entry for each of the twelve values from min to max.
        month.setDisplayedValues(getResources().getStringArray(R.array.date_picker_months));
        // Calendar.MONTH is zero-based, hence the +1: March is 2 in Calendar and shows as wheel
        // value 3.
        month.setValue(now.get(Calendar.MONTH) + 1);


        //default to the current day of month
        this.day.setMaxValue(31);
        this.day.setMinValue(1);
        this.day.setValue(now.get(Calendar.DAY_OF_MONTH));

        hour.setMinValue(1);
        hour.setMaxValue(12);
        hour.setValue(now.get(Calendar.HOUR));

        minute.setMinValue(0);
        minute.setMaxValue(59);
        // The minute wheel always starts at 12, not at the current minute.
        minute.setValue(12);

        amPm.setMinValue(0);
        amPm.setMaxValue(1);
        amPm.setDisplayedValues(new String[] {"AM", "PM"});
        // AM_PM is 0 for AM and 1 for PM, which matches the index of the two labels.
        amPm.setValue(now.get(Calendar.AM_PM));

        // Must run after binding, since it reads the bound colours and styles the bound setDate
        // view.
        initSetDateBackground();

        setDate.setOnClickListener(v -> setDateSub.onNext(getDate()));
    }

    /**
     * asObservable hides the subject, so callers can subscribe but cannot push values into it.
     */
    public Observable<Calendar> onDateSet() {
        return setDateSub.asObservable();
    }

    /**
     * month is zero-based as in Calendar.MONTH and stored plus one; day, hour (wheel range 1-12),
     * minute and ampm (0 AM, 1 PM) go to the wheels unchanged.
     */
    public void setDate(int month, int day, int hour, int minute, int ampm) {
        this.month.setValue(month + 1);
        this.day.setValue(day);
        this.hour.setValue(hour);
        this.amPm.setValue(ampm);
        this.minute.setValue(minute);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding again re-runs every view lookup and reassigns the fields; the click listener is
        // then restored because onDetachedFromWindow cleared it.
        ButterKnife.bind(this);
        setDate.setOnClickListener(v -> setDateSub.onNext(getDate()));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the listener drops the view's reference to the lambda, and through it to
        // setDateSub, until the view is attached again.
        setDate.setOnClickListener(null);
        super.onDetachedFromWindow();
    }

    public Calendar getDate() {
        // Starts from the current instant, so year, seconds and milliseconds come from now; only
        // the fields set below are overwritten.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.AM_PM, amPm.getValue());
        cal.set(Calendar.MONTH, month.getValue() - 1);
        cal.set(Calendar.DAY_OF_MONTH, day.getValue());
        // Calendar.HOUR runs 0-11, so % 12 maps wheel value 12 to 0: wheel 12 with PM gives 12:xx
        // noon, and wheel 12 with AM gives 00:xx.
        cal.set(Calendar.HOUR, hour.getValue() % 12);
        cal.set(Calendar.MINUTE, minute.getValue());
        return cal;
    }

    public void setTextColor(int color) {
        // Each wheel gets the same colour for its numbers and for its divider lines.
        ButterKnife.apply(pickers, (NumberPicker picker, int index) -> {
            picker.setTextColor(color);
            picker.setDividerColor(color);
        });
    }

    @Override
    public void setBackground(Drawable background) {
        // Redirects any background to the inner background view instead of this layout; the field
        // is still null if the View constructor applies a background attribute before binding, so
        // that call is dropped.
        if(this.background != null) {
            this.background.setBackground(background);
        }
    }

    private void initSetDateBackground() {
        StateListDrawable drawable = new StateListDrawable();

        float cornerRadius =getResources().getDimension(R.dimen.corner_radius);
        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the bottom two corners are rounded.
        float[] radii = { 0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius };
        RoundRectShape r = new RoundRectShape(radii, null, null);
        // Both states share one shape and differ only in paint colour.
        ShapeDrawable normal = new ShapeDrawable(r);
        normal.getPaint().setColor(colorGreen);

        ShapeDrawable pressed = new ShapeDrawable(r);
        pressed.getPaint().setColor(colorGreenActive);

        // StateListDrawable uses the first matching entry, so the pressed state must be added
        // before the wildcard, which matches every state.
        drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
        drawable.addState(StateSet.WILD_CARD, normal);
        setDate.setBackground(drawable);
    }
}
