/*
 * Retrofit interface for fetching static JSON resources, each resolved against the base URL of
 * whichever Retrofit instance creates it. Wrapping each body in Result delivers HTTP and network
 * failures as values, not stream errors.
 */
package com.velrivel.draft.api

import com.velrivel.draft.api.responses.ConfigurationResponse
import com.velrivel.draft.api.responses.SlotPlanResponse
import com.velrivel.draft.api.responses.TeamsResponse
import com.velrivel.draft.models.SportScoring
import retrofit2.adapter.rxjava.Result
import retrofit2.http.GET
import rx.Observable
import rx.Single

interface StaticApiSource {
    @GET("scoring_types.v1.json")
    fun scoringSource(): Single<Result<SportScoring>>

    @GET("teams.v1.json")
    fun teamsSource(): Single<Result<TeamsResponse>>

    /**
     * These return Observable rather than Single, unlike the scoring and teams sources above.
     */
    @GET("configuration.v2.json")
    fun configSource(): Observable<Result<ConfigurationResponse>>

    @GET("slot_plans.v1.json")
    fun slotPlanSource(): Observable<Result<SlotPlanResponse>>

}
