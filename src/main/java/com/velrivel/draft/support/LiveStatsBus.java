/*
 * Merges realtime player and game event streams from EventBus into streams of the model being
 * watched. Each event is applied to that same Draft or SeriesContest instance, and the instance is
 * then emitted, so subscribers always get one mutable object. Drafts pushed through publishDraft()
 * are matched by id and re-emitted on the streams of that draft. Player updates are emitted only
 * when updatePlayer returns true. Game score and state events are always emitted.
 */
package com.velrivel.draft.support;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.SeriesContest;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Live scoring streams for the stats screens. Each stream applies the realtime player and game
 * updates to the given model in place and emits that model, and also re-emits a draft whenever a
 * newer copy of it is published here, so every open stats screen redraws from the same data.
 */
@Singleton
public class LiveStatsBus {

    private final EventBus eventBus;
    /**
     * A PublishSubject, so a draft published before someone subscribes reaches nobody.
     */
    private final PublishSubject<Draft> draftPublished = PublishSubject.create();

    @Inject
    public LiveStatsBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void publishDraft(Draft draft) {
        draftPublished.onNext(draft);
    }

    /**
     * Per-booking stat channels; player updates that change nothing are not emitted.
     */
    public Observable<Draft> subscribeToStats(Draft draft) {
        // Emits either the given draft after an update is applied, or the newer published copy,
        // which is a different object.
        return Observable.merge(published(draft),
                eventBus.playersStats(draft).filter(draft::updatePlayer).map(update -> draft),
                gameUpdates(draft));
    }

    /**
     * Per-section summary channels, as used by series drafts.
     */
    public Observable<Draft> subscribeToSummaryStats(Draft draft) {
        return Observable.merge(published(draft),
                eventBus.playerStatSummary(draft).filter(draft::updatePlayer).map(update -> draft),
                gameUpdates(draft));
    }

    /**
     * Summary stats for every live draft of the series, on the series bookings' channels.
     */
    public Observable<SeriesContest> subscribeToStats(SeriesContest seriesContest) {
        List<Observable<SeriesContest>> observables = new ArrayList<>();
        // One summary stream per live draft, each emitting the whole series contest. With no live
        // drafts the merged stream completes at once.
        for (Draft draft : seriesContest.getLiveDrafts()) {
            observables.add(eventBus.playerStatSummary(draft, seriesContest.getSeriesBookings())
                    .filter(draft::updatePlayer)
                    .map(update -> seriesContest));
        }
        return Observable.merge(observables);
    }

    private Observable<Draft> published(Draft draft) {
        // Ids are compared with equals, so the given draft needs a non-null id.
        return draftPublished.filter(published -> published.getId().equals(draft.getId()));
    }

    private Observable<Draft> gameUpdates(Draft draft) {
        // Score and state events both go through updateGame, with no filter.
        return Observable.merge(eventBus.gameScoreUpdates(draft), eventBus.gameStateUpdates(draft))
                .map(event -> {
                    draft.updateGame(event);
                    return draft;
                });
    }
}
