/*
 * Shows the stored auto-switch choice in a switch and writes each toggle straight back through
 * DraftingBus, so the shared preference, not this view, holds the state.
 */
package com.velrivel.draft.drafting;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;

import com.velrivel.draft.R;
import com.velrivel.draft.support.Injector;

import javax.inject.Inject;

/**
 * Multi-draft bar item that turns switching to the next draft on or off.
 */
public class DraftingAutoSwitch extends ConstraintLayout {

    @Inject DraftingBus draftingBus;

    public DraftingAutoSwitch(Context context, int width) {
        super(context);
        inflate(context, R.layout.layout_drafting_auto_switch, this);
        // Must come before the draftingBus read below; the switch is found only after inflate.
        Injector.obtain(context).inject(this);
        setLayoutParams(new MarginLayoutParams(width, LayoutParams.MATCH_PARENT));

        SwitchCompat switchCompat = findViewById(R.id.drafting_auto_switch);
        // Set before the listener is attached, so restoring the initial state does not write the
        // preference back.
        switchCompat.setChecked(draftingBus.autoSwitch());
        switchCompat.setOnCheckedChangeListener((button, checked) -> draftingBus.setAutoSwitch(checked));
    }
}
