/*
 * A single instance of Rx subjects that the dream team fragments publish to and subscribe from:
 * state is held in BehaviorSubjects and events pass through PublishSubjects. Each getter wraps its
 * subject with asObservable, so subscribers can read items but cannot push them.
 */
package com.velrivel.draft.ui.dreamteam;

import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.PlayerTuple;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Shares the dream team screens' state: the player pool, the booking ids used before and the
 * search text replay their latest value to late subscribers; clicks reach only current ones.
 */
@Singleton
public class DreamTeamBus {

    /**
     * This has no initial value, so subscribers receive nothing until the first pool is published.
     */
    private final BehaviorSubject<PlayerPool> playerPool = BehaviorSubject.create();
    /**
     * Like the pool, this stays silent until a set is first published.
     */
    private final BehaviorSubject<Set<String>> previousBookingIds = BehaviorSubject.create();
    /**
     * Starts with "", so a subscriber's first item is the current text; subscribers skip(1) to
     * react only to typing.
     */
    private final BehaviorSubject<String> search = BehaviorSubject.create("");
    /**
     * Subscribers present when an item is published receive it on the publishing thread; later
     * subscribers never see it.
     */
    private final PublishSubject<PlayerTuple> playerClicked = PublishSubject.create();
    private final PublishSubject<DreamTeamContest.Entry> entryClicked = PublishSubject.create();

    @Inject
    public DreamTeamBus() {
    }

    public void publishPlayerPool(PlayerPool pool) {
        playerPool.onNext(pool);
    }

    public Observable<PlayerPool> playerPool() {
        return playerPool.asObservable();
    }

    public void publishPreviousBookings(Set<String> bookingIds) {
        previousBookingIds.onNext(bookingIds);
    }

    public Observable<Set<String>> previousBookingIds() {
        return previousBookingIds.asObservable();
    }

    /**
     * Publishes the search text.
     */
    public void publish(String query) {
        // Every call emits, even when the text has not changed.
        search.onNext(query);
    }

    public Observable<String> search() {
        return search.asObservable();
    }

    public void playerClicked(PlayerTuple tuple) {
        playerClicked.onNext(tuple);
    }

    public void entryClicked(DreamTeamContest.Entry entry) {
        entryClicked.onNext(entry);
    }

    public Observable<DreamTeamContest.Entry> entryClicked() {
        return entryClicked.asObservable();
    }
}
