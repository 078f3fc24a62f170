/*
 * Exposes previous players for a draft, either by Draft or by id, as an Observable that emits one
 * newly built PreviousPlayersResponse and then completes; neither overload reads its argument.
 */
package com.velrivel.draft.drafting;

import com.velrivel.draft.api.responses.PreviousPlayersResponse;
import com.velrivel.draft.models.Draft;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class PreviousPlayersManager {

    @Inject
    public PreviousPlayersManager() {
    }

    public Observable<PreviousPlayersResponse> getPreviousPlayers(final Draft draft) {
        return Observable.just(new PreviousPlayersResponse());
    }

    public Observable<PreviousPlayersResponse> getPreviousPlayers(final String draftId) {
        // always emits an empty response
        return Observable.just(new PreviousPlayersResponse());
    }
}
