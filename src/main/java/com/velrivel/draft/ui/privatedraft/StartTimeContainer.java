/*
 * Offers the start-time choices for a private draft in a spinner. setTimeWindow rebuilds the list
 * of choices and replaces the spinner's adapter. The spinner's listener compares the chosen entry
 * with the selected field and emits on a PublishSubject only when they differ. Both paths update
 * selected, so the current choice is emitted only when it actually changes.
 */
package com.velrivel.draft.ui.privatedraft;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.velrivel.draft.R;
import com.velrivel.draft.models.ContestType;
import com.velrivel.draft.models.SlotPlan;
import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.stores.SlotPlanStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Picks when a private draft starts: "when full" (a null time) or a half-hour slot early enough for
 * the draft to end before the time window's games. A change of choice emits the new time.
 */
public class StartTimeContainer extends LinearLayout {
    /**
     * This is 30 minutes, which is 1,800,000 milliseconds.
     */
    private static final long STEP_MILLIS = 30 * 60 * 1000L;
    /**
     * Because the loop checks the size before adding, the list holds at most 49 entries: "when
     * full" plus 48 slots.
     */
    private static final int MAX_TIMES = 48;

    @Inject Clock clock;

    private final Spinner spinner;
    private final PublishSubject<Date> timeChange = PublishSubject.create();
    /**
     * The spinner's choices in order; the first is null, for "when full".
     */
    private final List<Date> times = new ArrayList<>();
    private Date selected;

    public StartTimeContainer(Context context) {
        super(context);
        inflate(context, R.layout.layout_private_draft_start_time, this);
        Injector.obtain(context).inject(this);
        spinner = findViewById(R.id.start_time_spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Date time = times.get(position);
                // The comparison handles null. When the spinner reports a choice equal to the
                // current one, nothing is emitted.
                if (time == null ? selected != null : !time.equals(selected)) {
                    selected = time;
                    timeChange.onNext(time);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public Observable<Date> onTimeChange() {
        return timeChange.asObservable();
    }

    /**
     * The latest start leaves secondsPerPick for every pick of a full draft with the window's
     * largest roster. A chosen time that is no longer offered falls back to "when full".
     */
    public void setTimeWindow(TimeWindow timeWindow, int secondsPerPick) {
        times.clear();
        times.add(null);
        // Without a window or its start time, "when full" is the only choice.
        if (timeWindow != null && timeWindow.getStartTime() != null) {
            // The multiplication is done in long arithmetic. For example, a start at 20:00 with 30
            // seconds per pick and 120 picks leaves 3600 seconds, so the latest slot is 19:00.
            long latest = timeWindow.getStartTime().getTime() - secondsPerPick * 1000L * picks(timeWindow);
            // The first slot is the next half-hour boundary strictly after now. For example, 17:10
            // gives 17:30, and exactly 17:30 gives 18:00.
            for (long time = (clock.currentTimeMillis() / STEP_MILLIS + 1) * STEP_MILLIS;
                 time <= latest && times.size() <= MAX_TIMES; time += STEP_MILLIS) {
                times.add(new Date(time));
            }
        }

        List<String> labels = new ArrayList<>();
        for (Date time : times) {
            labels.add(time == null ? getContext().getString(R.string.private_draft_start_when_full)
                    : ContestHelper.getDateTimeWithMinutes(time));
        }
        // A new adapter is set on every call, built from the rebuilt labels.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // When nothing is selected, indexOf(null) finds the "when full" entry at 0. A time no
        // longer offered gives -1, which becomes 0.
        int index = Math.max(times.indexOf(selected), 0);
        spinner.setSelection(index);
        // Whichever runs first, this check or the listener's call for position 0, sets selected to
        // null, so the fallback is emitted once.
        if (index == 0 && selected != null) {
            selected = null;
            timeChange.onNext(null);
        }
    }

    private static int picks(TimeWindow timeWindow) {
        // rounds is the largest slot count across the window's contest types, and plans that
        // cannot be found are skipped. For example, 9 slots and 12 participants give 108 picks. A
        // null participant count gives 0 picks, so the latest start is the window's own start
        // time.
        int rounds = 0;
        if (timeWindow.getContestTypes() != null) {
            for (ContestType contestType : timeWindow.getContestTypes()) {
                SlotPlan slotPlan = SlotPlanStore.INSTANCE.getSlotPlanById(contestType.getSlotPlanId());
                if (slotPlan != null && slotPlan.getSlots() != null) {
                    rounds = Math.max(rounds, slotPlan.getSlots().size());
                }
            }
        }
        Integer participants = timeWindow.getMaxParticipants();
        return rounds * (participants != null ? participants : 0);
    }
}
