/*
 * Loads a user's window clusters one page at a time and hands them to a view. onViewCreated sets
 * the view up. Each loadResults call sends the previous page's last cluster id as the cursor. The
 * stored response then decides whether another page exists. onPrimary triggers only the first
 * load, and onDestroy drops the request in flight.
 */
package com.velrivel.draft.ui.home.results;

import android.os.Bundle;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.WindowClustersResponse;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.SubscriptionHelper;

import java.util.Collections;

import rx.Subscription;

public class HomeResultsWindowClustersPresenter {

    private final Api api;
    private final User user;
    private final HomeResultsWindowClusterView view;
    private Subscription subscription;
    /**
     * Last successful response, null until the first page arrives; its last cluster id is the
     * cursor for the next request.
     */
    private ApiResult<WindowClustersResponse> draftsResponse;

    public HomeResultsWindowClustersPresenter(Api api, User user, HomeResultsWindowClusterView view) {
        this.api = api;
        this.user = user;
        this.view = view;
    }

    public void onViewCreated(Bundle savedInstanceState) {
        view.setupAdapter();
        view.setupSwipeLayout();
        view.setupHeaders();
    }

    public void loadResults() {
        // A stored response with no last cluster id means there is no further page, so nothing is
        // requested.
        if (draftsResponse != null && draftsResponse.body().getSettings().getLastClusterId() == null)
            return;

        view.showLoading(true);

        // The first call sends a null cursor; later calls send the stored response's last cluster
        // id.
        subscription = api.getWindowClusters(user.getId(), (draftsResponse == null ? null : draftsResponse.body().getSettings().getLastClusterId()))
                .compose(DraftSchedulers.applyDefault())
                .map(ApiResult.<WindowClustersResponse>transform())
                .subscribe(response -> {
                    view.showLoading(false);

                    // A response that is not a success leaves the stored response unchanged and
                    // only hides the loading indicator.
                    if (response.isSuccess()) {
                        draftsResponse = response;

                        if (!response.body().getWindowClusters().isEmpty())
                            view.addClusters(response.body().getWindowClusters(), Collections.emptyList());
                        else
                            view.addClusters(Collections.emptyList(), Collections.emptyList());
                    }
                }, throwable -> {
                    // On failure the cursor stays as it was, so the next call asks for the same
                    // page again.
                    view.showLoading(false);
                });
    }

    public void onDestroy() {
        SubscriptionHelper.unsubscribe(subscription);
        subscription = null;
    }

    public void onPrimary() {
        if (draftsResponse == null) {
            loadResults();
        }
    }
}
