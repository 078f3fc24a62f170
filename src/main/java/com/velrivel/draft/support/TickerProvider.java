/*
 * Produces countdown streams measured against the injected Clock. Second-based countdowns share
 * one interval through share(), and each subscriber gets an immediate first value via startWith.
 * Every tick recomputes the time left from the current clock, so a skipped tick does not push the
 * countdown off. createProgressTicker uses its own 100 ms interval.
 */
package com.velrivel.draft.support;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.TournamentPlaceholder;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Countdowns driven by one shared one-second interval, so all timers on screen tick together.
 * Each countdown emits the time left right away and then every second, measured with the
 * NTP-corrected Clock, and completes after emitting zero.
 */
@Singleton
public class TickerProvider {

    private final Clock clock;
    /**
     * share() keeps one interval running while any countdown is subscribed. onBackpressureDrop
     * discards ticks a slow subscriber cannot take.
     */
    private final Observable<Long> ticker = Observable.interval(1, TimeUnit.SECONDS)
            .onBackpressureDrop()
            .share();

    @Inject
    public TickerProvider(Clock clock) {
        this.clock = clock;
    }

    /**
     * A null end counts as now, so the stream emits zero and completes.
     */
    public Observable<Time> create(Date end) {
        // endMillis is fixed when create() is called, not when the stream is subscribed.
        final long endMillis = end != null ? end.getTime() : clock.currentTimeMillis();
        // Example: 1500 ms left shows 2 s and 1 ms shows 1 s. takeUntil emits the zero Time before
        // completing.
        return ticker.startWith(0L)
                .map(tick -> {
                    long millisLeft = endMillis - clock.currentTimeMillis();
                    // Rounded up, so 0:00 shows only once the end is reached.
                    return new Time(millisLeft > 0 ? (millisLeft + 999) / 1000 : 0);
                })
                .takeUntil(Time::hasNoTime);
    }

    /**
     * Counts down to the draft start time.
     */
    public Observable<Time> createMultiplayer(Draft draft) {
        return create(draft != null ? draft.getDraftTime() : null);
    }

    /**
     * The milliseconds left until the end, ten times a second, for a progress bar; ends at zero.
     */
    public Observable<Long> createProgressTicker(Date end) {
        final long endMillis = end.getTime();
        // A separate interval with no initial delay, so each call gets its own timer; end must not
        // be null.
        return Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .map(tick -> Math.max(0, endMillis - clock.currentTimeMillis()))
                .takeUntil(millisLeft -> millisLeft == 0);
    }

    public Observable<Time> createTournament(TournamentPlaceholder tournamentPlaceholder) {
        return create(tournamentPlaceholder.getDraftTime());
    }
}
