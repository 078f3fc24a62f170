/*
 * Fetches one series section's events from the Api and reduces each response to its list of
 * SectionEvents groups. Errors pass through the shared ErrorHandlingUtils transformer before the
 * map step.
 */
package com.velrivel.draft.support;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.models.SectionEvents;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Loads the games of a series section, grouped by the day they are played.
 */
public class EventMapManager {

    private final Api api;

    @Inject
    public EventMapManager(Api api) {
        this.api = api;
    }

    /**
     * The transformer is applied before map, so map sees only what that transformer lets through.
     */
    public Observable<List<SectionEvents>> getEventList(String sectionId) {
        return api.getEventsForSeriesSection(sectionId)
                .compose(ErrorHandlingUtils.Companion.observableOnErrorResult())
                .map(response -> response.getEventGroups());
    }
}
