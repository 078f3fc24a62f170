/*
 * Fetches a draft's rankings through the injected Api, unwraps each ApiResult with
 * ApiResult.transform and attaches the shared error handling from ErrorHandlingUtils. One instance
 * is shared as a singleton.
 */
package com.velrivel.draft.drafting;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.DraftRankingsResponse;
import com.velrivel.draft.support.ErrorHandlingUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class RankingsManager {

    private final Api api;

    @Inject
    public RankingsManager(Api api) {
        this.api = api;
    }

    public Observable<DraftRankingsResponse> getRankings(String draftId) {
        // map comes before compose, so errors thrown while unwrapping the result also reach the
        // error handler.
        return api.getDraftRankings(draftId)
            .map(ApiResult.transform())
            .compose(ErrorHandlingUtils.Companion.observableOnError());
    }

}
