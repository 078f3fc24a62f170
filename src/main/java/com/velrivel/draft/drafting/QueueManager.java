/*
 * Fetches a draft's queue through Api and turns the wrapped result into either the response body
 * or an error.
 */
package com.velrivel.draft.drafting;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.DraftQueueResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;

@SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef", "Convert2MethodRef"})
@Singleton
public class QueueManager {
    private final Api api;

    @Inject
    public QueueManager(final Api api) {
        this.api = api;
    }

    public Observable<DraftQueueResponse> getQueue(final String draftId) {
        return api.getDraftQueueObservable(draftId)
                .map(ApiResult.<DraftQueueResponse>transform())
                .map(new Func1<ApiResult<DraftQueueResponse>, DraftQueueResponse>() {
                    @Override
                    public DraftQueueResponse call(ApiResult<DraftQueueResponse> result) {
                        // An exception thrown inside map reaches subscribers through onError
                        // rather than crashing the caller. Because call declares no checked
                        // exceptions, apiError() must return an unchecked exception. A successful
                        // result emits its body.
                        if (result.isApiError()) {
                            throw result.apiError();
                        } else {
                            return result.body();
                        }
                    }
                });
    }


}
