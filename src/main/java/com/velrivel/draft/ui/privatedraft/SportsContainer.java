/*
 * Shows a row of sports for the private draft, built once in the constructor from the injected
 * settings and configuration. Each sport gets a SportView of equal width. Taps and selectSport
 * both go through select, which marks only the chosen view as selected and emits its sport on a
 * PublishSubject. Because it is a PublishSubject, a subscriber sees only the selections made after
 * it subscribed.
 */
package com.velrivel.draft.ui.privatedraft;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velrivel.draft.models.PrivateDraftSettings;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.Injector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * A row with one SportView per sport that has a time window in the private draft settings, in
 * sport priority order. Selecting a sport highlights it and emits it.
 */
public class SportsContainer extends LinearLayout {
    @Inject ConfigurationManager configurationManager;
    @Inject PrivateDraftSettings settings;

    private final PublishSubject<Sport> sportClicked = PublishSubject.create();

    public SportsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Injector.obtain(context).inject(this);
        setOrientation(HORIZONTAL);

        List<Sport> sports = new ArrayList<>();
        for (TimeWindow timeWindow : settings.getTimeWindows()) {
            Sport sport = configurationManager.findSport(timeWindow.getSportId());
            // A sport with several time windows is added only once, and a sport id the
            // configuration doesn't know is skipped.
            if (sport != null && !sports.contains(sport)) sports.add(sport);
        }
        // Sports are sorted by ascending priority, so a sport with priority 2 comes before one
        // with priority 5.
        Collections.sort(sports, (a, b) -> a.getPriority() - b.getPriority());

        for (Sport sport : sports) {
            SportView sportView = new SportView(context);
            sportView.bind(sport);
            sportView.setOnClickListener(v -> select(sportView));
            // Width 0 with weight 1 gives every sport an equal share of the row.
            addView(sportView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public Observable<Sport> sportClicked() {
        // Callers receive a view of the subject through which they cannot emit.
        return sportClicked.asObservable();
    }

    /**
     * Selects the sport as if it were tapped, so subscribers get it too.
     */
    public void selectSport(String sportId) {
        // A sport id that matches no child changes nothing and emits nothing. The cast holds
        // because the constructor adds only SportViews.
        for (int i = 0; i < getChildCount(); i++) {
            SportView sportView = (SportView) getChildAt(i);
            if (sportView.getSport().getId().equals(sportId)) {
                select(sportView);
            }
        }
    }

    private void select(SportView selected) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children are compared by identity, so exactly the tapped view ends up selected.
            getChildAt(i).setSelected(getChildAt(i) == selected);
        }
        // Tapping the sport that is already selected emits it again.
        sportClicked.onNext(selected.getSport());
    }
}
