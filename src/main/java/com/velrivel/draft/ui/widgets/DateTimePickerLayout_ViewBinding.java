/*
 * Holds ButterKnife's view and colour bindings for DateTimePickerLayout. The constructor looks up
 * each annotated id under source and assigns the target's fields, and unbind clears the view
 * fields again. Utils.findRequiredViewAsType throws an exception naming the field when an id is
 * absent or of the wrong type, so a layout missing any of these ids fails at bind time rather than
 * on first use.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.shawnlin.numberpicker.NumberPicker;

public class DateTimePickerLayout_ViewBinding implements Unbinder {
  private DateTimePickerLayout target;

  @UiThread
  public DateTimePickerLayout_ViewBinding(DateTimePickerLayout target) {
    // Using the target as its own source makes the lookups search the layout's own children, which
    // is the form used when a view binds itself.
    this(target, target);
  }

  @UiThread
  public DateTimePickerLayout_ViewBinding(DateTimePickerLayout target, View source) {
    this.target = target;

    target.month = Utils.findRequiredViewAsType(source, R.id.date_picker_month, "field 'month'", NumberPicker.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.date_picker_day, "field 'day'", NumberPicker.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.date_picker_hour, "field 'hour'", NumberPicker.class);
    target.minute = Utils.findRequiredViewAsType(source, R.id.date_picker_minute, "field 'minute'", NumberPicker.class);
    target.amPm = Utils.findRequiredViewAsType(source, R.id.date_picker_ampm, "field 'amPm'", NumberPicker.class);
    target.setDate = Utils.findRequiredViewAsType(source, R.id.date_picker_set_date, "field 'setDate'", TextView.class);
    target.background = Utils.findRequiredView(source, R.id.date_picker_background, "field 'background'");
    // The list looks up the same five ids again, so its entries are the very objects in month,
    // day, hour, minute and amPm, in that order.
    target.pickers = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.date_picker_month, "field 'pickers'", NumberPicker.class),
        Utils.findRequiredViewAsType(source, R.id.date_picker_day, "field 'pickers'", NumberPicker.class),
        Utils.findRequiredViewAsType(source, R.id.date_picker_hour, "field 'pickers'", NumberPicker.class),
        Utils.findRequiredViewAsType(source, R.id.date_picker_minute, "field 'pickers'", NumberPicker.class),
        Utils.findRequiredViewAsType(source, R.id.date_picker_ampm, "field 'pickers'", NumberPicker.class));

    Context context = source.getContext();
    // Colours are resolved once through ContextCompat from the source view's context and stored as
    // plain ints.
    target.colorGreen = ContextCompat.getColor(context, R.color.green);
    target.colorGreenActive = ContextCompat.getColor(context, R.color.green_active);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateTimePickerLayout target = this.target;
    // A second unbind throws; clearing target first marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the two colour ints keep their values.
    target.month = null;
    target.day = null;
    target.hour = null;
    target.minute = null;
    target.amPm = null;
    target.setDate = null;
    target.background = null;
    target.pickers = null;
  }
}
