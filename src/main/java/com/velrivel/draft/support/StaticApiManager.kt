/*
 * Implements StaticApi by passing each StaticApiSource stream through the shared schedulers and
 * error handling. Observable sources use applyDefault and observableOnErrorResult, while Single
 * sources use applySingle and singleOnErrorResult. In every method scheduling is composed before
 * error handling, so the error transform wraps the already scheduled stream.
 */
package com.velrivel.draft.support

import com.velrivel.draft.api.StaticApi
import com.velrivel.draft.api.StaticApiSource
import com.velrivel.draft.api.responses.ConfigurationResponse
import com.velrivel.draft.api.responses.SlotPlanResponse
import com.velrivel.draft.api.responses.TeamsResponse
import com.velrivel.draft.models.SportScoring

import javax.inject.Inject

import rx.Observable
import rx.Single

class StaticApiManager @Inject constructor(private val staticApi: StaticApiSource) : StaticApi {

    override fun getConfiguration(): Observable<ConfigurationResponse> {
        return staticApi
                .configSource()
                .compose(DraftSchedulers.applyDefault())
                .compose(ErrorHandlingUtils.observableOnErrorResult())
    }

    /**
     * Scoring and teams come back as Singles, emitting one value or an error rather than a stream.
     */
    override fun getScoring(): Single<SportScoring> {
        return staticApi
                .scoringSource()
                .compose(DraftSchedulers.applySingle())
                .compose(ErrorHandlingUtils.singleOnErrorResult())
    }

    override fun getSlotPlan(): Observable<SlotPlanResponse> {
        return staticApi
                .slotPlanSource()
                .compose(DraftSchedulers.applyDefault())
                .compose(ErrorHandlingUtils.observableOnErrorResult())
    }

    override fun getTeams(): Single<TeamsResponse> {
        return staticApi
                .teamsSource()
                .compose(DraftSchedulers.applySingle())
                .compose(ErrorHandlingUtils.singleOnErrorResult())
    }
}
