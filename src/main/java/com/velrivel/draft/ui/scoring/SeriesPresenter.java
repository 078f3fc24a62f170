/*
 * Loads one series contest by id, fetches a stat summary for each of its live drafts, turns the
 * result into adapter data and keeps that data current from live updates. onViewCreated sets up
 * the toolbar, adapter and decoration, then starts fetchSeriesContest. When a load yields data,
 * subscribeToLiveStats starts a second stream that rebuilds the adapter data whenever the contest
 * or its stats change. Both streams share the seriesContest and lastData fields, and each rebuild
 * starts from the previous lastData. Both subscriptions are held in compositeSubscription, so
 * onDestroy ends them together.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindDimen;

import com.crashlytics.android.Crashlytics;
import com.velrivel.draft.R;
import com.velrivel.draft.api.responses.StatSummariesResponse;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.SeriesContest;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ErrorHandlingUtils;
import com.velrivel.draft.support.LiveStatsBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.decorator.TopOffsetDecoration;
import com.velrivel.draft.ui.join.ContestActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SeriesPresenter {
    /**
     * Request code sent with the intent that opens the contest info screen.
     */
    private static final int REQUEST_CODE_SERIES_VIEW = 231;
    private final User user;
    private final SeriesView view;
    private final DraftsDataManager draftsDataManager;
    private final LiveStatsBus liveStatsBus;
    private String id;
    private SeriesContest seriesContest;
    /**
     * Created in onViewCreated; the fetch and live-stat callbacks call setData on it, so
     * onViewCreated must run before any data arrives.
     */
    private SeriesAdapter seriesAdapter;
    /**
     * Live-update subscription, kept on its own so subscribeToLiveStats can tell whether one is
     * already running and avoid starting a second.
     */
    private Subscription draftUpdateSub;
    /**
     * Adapter data last pushed to the adapter, passed into each rebuild so SeriesAdapter can build
     * on the previous state; it is null before the first successful load.
     */
    private SeriesAdapterData lastData;
    private TopOffsetDecoration topOffsetDecoration;

    /**
     * Pixel size of the top offset for the item decoration; it must be filled before
     * onViewCreated, because an unset int stays 0.
     */
    @BindDimen(R.dimen.mini_padding)
    int offsetTopDimen;

    /**
     * The back arrow closes the screen.
     */
    View.OnClickListener navigationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            view.finish();
        }
    };
    /**
     * Holds the fetch and live-update subscriptions; after onDestroy unsubscribes it, RxJava 1
     * unsubscribes anything added later right away, so the presenter cannot be reused after that.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public SeriesPresenter(String id, User user, LiveStatsBus liveStatsBus, DraftsDataManager draftsDataManager, SeriesView view) {
        this.id = id;
        // Tags crash reports with the id of the series on screen.
        Crashlytics.setString("series_id", id);
        this.liveStatsBus = liveStatsBus;
        this.user = user;
        this.draftsDataManager = draftsDataManager;
        this.view = view;
    }

    /**
     * The adapter is set before the fetch starts so the subscribers have something to fill, and
     * the decoration is built from offsetTopDimen, which must already be bound.
     */
    public void onViewCreated(Toolbar toolbar) {
        this.seriesAdapter = new SeriesAdapter();
        view.setAdapter(seriesAdapter);
        view.setToolbarIcon(R.drawable.abc_ic_ab_back_material);

        view.setNavigationOnClickListener(navigationListener);
        // Adds an always-visible Info action to the toolbar menu.
        MenuItem item = toolbar.getMenu().add(R.string.info);
        item.setOnMenuItemClickListener(onInfoClicked)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        view.setItemDecorator(topOffsetDecoration = new TopOffsetDecoration(offsetTopDimen));
        fetchSeriesContest();

    }

    /**
     * Opens the full contest screen for this series id and returns true to mark the click as
     * handled.
     */
    MenuItem.OnMenuItemClickListener onInfoClicked = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            view.navigateTo(REQUEST_CODE_SERIES_VIEW, ContestActivity.newFullDraftIntent(view.context(), id));
            return true;
        }
    };

    /**
     * Shows the loader, fetches the contest, then waits for every live-draft stat summary before
     * building adapter data. On success the data goes to the adapter and live updates start; a
     * null result shows a generic error, and a thrown error shows its message.
     */
    private void fetchSeriesContest() {
        view.showLoading(true);
        compositeSubscription.add(draftsDataManager.getSeriesContest(id)
                .compose(DraftSchedulers.applySingle())
                .compose(ErrorHandlingUtils.Companion.singleOnError())
                .flatMapObservable(seriesContestResponse -> {
                    seriesContest = seriesContestResponse.getSeriesContest();
                    // With no live drafts there are no summaries to wait for, so the contest is
                    // passed straight on.
                    if (seriesContest.getLiveDrafts().isEmpty()) {
                        return Observable.just(seriesContest);
                    } else {
                        List<Observable<Draft>> requests = new ArrayList<>();
                        for (Draft draft : seriesContest.getLiveDrafts()) {
                            requests.add(draftsDataManager.getStatSummary(draft.getId())
                                    .compose(ErrorHandlingUtils.Companion.observableOnError())
                                    .map(new Func1<StatSummariesResponse, Draft>() {
                                        @Override
                                        public Draft call(StatSummariesResponse statSummary) {
                                            // Updates the shared draft object in place, so the
                                            // contest held in seriesContest sees the new stats.
                                            draft.update(statSummary);
                                            return draft;
                                        }
                                    }));
                        }
                        // merge emits one draft per finished summary request, in completion order;
                        // skipping the count minus one lets only the last through, so the contest
                        // is emitted once, after every summary is in. With three live drafts, two
                        // emissions are skipped and the third becomes the single SeriesContest. On
                        // any error the stream emits the contest as it stands, with whatever
                        // drafts were already updated.
                        return Observable.merge(requests).skip(seriesContest.getLiveDrafts().size() - 1).map(new Func1<Draft, SeriesContest>() {
                            @Override
                            public SeriesContest call(Draft draft) {
                                return seriesContest;
                            }
                        }).onErrorResumeNext(Observable.just(seriesContest));
                    }
                }).map(new Func1<SeriesContest, SeriesAdapterData>() {
                    @Override
                    public SeriesAdapterData call(SeriesContest seriesContest) {
                        // Builds from lastData plus the new contest; the result may be null, which
                        // the next steps treat as a failed load.
                        return SeriesAdapter.createSeriesAdapterData(lastData, seriesContest, user);
                    }
                })
                .map(new Func1<SeriesAdapterData, SeriesAdapterData>() {
                    @Override
                    public SeriesAdapterData call(SeriesAdapterData seriesAdapterData) {
                        if (seriesAdapterData != null) {
                            // Takes the contest as held by the adapter data, so the live stream
                            // filters and rebuilds against it.
                            seriesContest = seriesAdapterData.seriesContest;
                            // Because this runs inside the stream, live stats start only after a
                            // non-null load.
                            subscribeToLiveStats();
                        }
                        return seriesAdapterData;
                    }
                }).subscribe(new Action1<SeriesAdapterData>() {
                    @Override
                    public void call(SeriesAdapterData seriesAdapterData) {
                        // The loader is hidden in both outcomes.
                        view.showLoading(false);
                        if (seriesAdapterData != null) {
                            // Stored before setData so later live rebuilds start from this data.
                            SeriesPresenter.this.lastData = seriesAdapterData;
                            seriesAdapter.setData(seriesAdapterData);
                        } else {
                            view.showError(null);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable);
                        view.showLoading(false);
                        view.showError(throwable.getMessage());
                    }
                })
        );
    }

    /**
     * Merges two sources: updates to any series contest, narrowed to this one by id, and the stats
     * bus for this contest. Each emission rebuilds adapter data from lastData and the current
     * seriesContest field, not from the emitted value. Errors are only logged, and an error ends
     * the live stream.
     */
    private void subscribeToLiveStats() {
        if (!SubscriptionHelper.isSubscribed(draftUpdateSub)) {
            draftUpdateSub = Observable.merge(
                    draftsDataManager.seriesContest()
                            .compose(DraftSchedulers.applyDefault()).filter(new Func1<SeriesContest, Boolean>() {
                        @Override
                        public Boolean call(SeriesContest seriesContest) {
                            // Compares against the field at the time of each emission, so it
                            // follows whatever contest the last load stored.
                            return seriesContest.getId().equals(SeriesPresenter.this.seriesContest.getId());
                        }
                    }),
                    liveStatsBus.subscribeToStats(seriesContest).compose(DraftSchedulers.applyDefault())).map(new Func1<Object, SeriesAdapterData>() {
                @Override
                public SeriesAdapterData call(Object o) {
                    return SeriesAdapter.createSeriesAdapterData(lastData, seriesContest, user);
                }
            }).compose(DraftSchedulers.applyDefault())
                    .subscribe(new Action1<SeriesAdapterData>() {
                        @Override
                        public void call(SeriesAdapterData seriesAdapterData) {
                            seriesAdapter.setData(seriesAdapterData);
                            lastData = seriesAdapterData;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Timber.e(throwable, throwable.getMessage());
                        }
                    });
            // Added to the composite so onDestroy stops it as well.
            compositeSubscription.add(draftUpdateSub);
        }
    }

    public void onDestroy() {
        compositeSubscription.unsubscribe();
        // Drops the reference so no old subscription is kept.
        draftUpdateSub = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
