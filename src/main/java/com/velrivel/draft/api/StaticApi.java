/*
 * Declares four fetches for configuration, teams, scoring and a slot plan; teams and scoring come
 * back as RxJava Singles that emit one value or an error, the other two as Observables.
 */
package com.velrivel.draft.api;

import com.velrivel.draft.api.responses.ConfigurationResponse;
import com.velrivel.draft.api.responses.SlotPlanResponse;
import com.velrivel.draft.api.responses.TeamsResponse;
import com.velrivel.draft.models.SportScoring;

import rx.Observable;
import rx.Single;

public interface StaticApi {

    Observable<ConfigurationResponse> getConfiguration();

    Single<TeamsResponse> getTeams();

    Single<SportScoring> getScoring();

    Observable<SlotPlanResponse> getSlotPlan();
}
