/*
 * Drives the opponents header list for one draft. onViewCreated loads the cached draft, makes the
 * current user's roster the default selection and gives the view an adapter, a layout listener and
 * an animator. Each layout pass that changes the list width resizes the adapter and subscribes
 * again to live stats and to user clicks on the pick bus. Both streams rebuild the header data
 * from lastData, the draft, the current user and selectedUser, then store the result back into
 * lastData. onDestroy drops both subscriptions.
 */
package com.velrivel.draft.ui.scoring;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.LiveStatsBus;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.SubscriptionHelper;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

class StatsOpponentsPresenter {

    private final DraftsDataManager draftsDataManager;
    private final StatsOpponentsView view;
    private final User me;
    private final PickBus pickBus;
    private final LiveStatsBus liveStatsBus;
    private ConfigurationManager configurationManager;

    private StatsContainerData data;
    private LiveOpponentsHeaderAdapter adapter;
    private Draft draft;
    private DraftRoster selectedUser;
    private Subscription subscription;
    private Subscription pickSub;
    private LiveOpponentsHeaderData lastData;
    /**
     * Shared with the RecyclerView; its change duration is shortened to 50 ms in onViewCreated.
     */
    private DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
    };

    public StatsOpponentsPresenter(
            User me,
            LiveStatsBus liveStatsBus,
            DraftsDataManager draftsDataManager,
            PickBus pickBus,
            ConfigurationManager configurationManager,
            StatsOpponentsView view) {
        this.draftsDataManager = draftsDataManager;
        this.configurationManager = configurationManager;
        this.view = view;
        this.pickBus = pickBus;
        this.liveStatsBus = liveStatsBus;
        this.me = me;
    }

    public void onViewCreated(StatsContainerData data, Bundle savedInstanceState) {
        this.data = data;
        draft = draftsDataManager.loadCachedDraft(this.data.getDraftId());
        // For a series the cached draft is replaced by a new Draft built from it, and all later
        // reads use that instance.
        if(this.data.isSeries() && draft != null) {
            draft = new Draft(draft);
        }

        // Without a cached draft no adapter or listener is installed, so the layout listener and
        // subscribe never run for this presenter.
        if(draft == null) return;

        selectedUser = draft.getDraftRoster(me.getId());

        adapter = new LiveOpponentsHeaderAdapter();
        view.setAdapter(adapter);

        view.setRecyclerViewOnLayoutListener(layoutChangeListener);
        itemAnimator.setChangeDuration(50);
        view.setRecyclerView(itemAnimator);
    }

    private void subscribe() {
        if(draft == null) return;

        sport = configurationManager.findSport(draft.getSportId());
        if(sport == null) return;

        // Ends any previous streams before new ones are assigned, so a width change replaces
        // rather than adds subscriptions.
        SubscriptionHelper.unsubscribe(subscription, pickSub);
        Observable<?> stats;
        // Series drafts of a non-weekly sport listen to summary stats; weekly sports and
        // non-series drafts use per-draft stats.
        if (data.isSeries() && !sport.isWeekly()) {
            stats = liveStatsBus.subscribeToSummaryStats(draft);
        } else {
            stats = liveStatsBus.subscribeToStats(draft);
        }

        // Merging in Observable.just(draft) gives one emission at once, so the header is drawn
        // before any stats arrive; the emitted item is not read, and each emission only triggers a
        // rebuild from the current fields.
        subscription = Observable.merge(Observable.just(draft), stats)
                .compose(DraftSchedulers.applyDefault())
                .map(draftAndStatsPair -> LiveOpponentsHeaderAdapter.createLiveOpponentsAdapterData(
                                lastData,
                                draft,
                                me,
                                selectedUser
                        )
                )
                .subscribe(
                        data -> {
                            adapter.setData(data);
                            lastData = data;
                        },
                        e -> {
                            // Under RxJava rules an error ends this stream, so live updates stop
                            // until the next width change subscribes again.
                            Crashlytics.logException(e);
                            Timber.e(e);
                        });

        pickSub = pickBus.userClicked()
                .compose(DraftSchedulers.applyDefault())
                .map(pair -> {
                    // The clicked roster becomes the selection for this and all later rebuilds,
                    // including those from the stats stream.
                    selectedUser = draft.findDraftRoster(pair.second.getId());
                    return pair;
                })
                .map(pair -> LiveOpponentsHeaderAdapter.createLiveOpponentsAdapterData(
                                lastData,
                                draft,
                                me,
                                selectedUser
                        )
                )
                .subscribe(data -> {
                    adapter.setData(data);
                    lastData = data;
                }, Crashlytics::logException);
    }

    public void onDestroy(){
        SubscriptionHelper.unsubscribe(subscription, pickSub);
        subscription = null;
        pickSub = null;
    }

    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if(draft == null) {
                return;
            }
            // Example: a first layout from 0 to 1080 against old bounds 0 to 0 compares 1080 with
            // 0, so the adapter is sized and subscribe runs; a later layout at the same 1080 width
            // does neither.
            int measureWidth = right - left;
            if(measureWidth != (oldRight - oldLeft)) {
                // adapter is set whenever draft is non-null, because onViewCreated creates it on
                // the same path that registers this listener.
                adapter.setTotalWidth(view.context().getResources(), measureWidth, draft);
                subscribe();
            }
        }
    };

    /**
     * Looked up from the draft's sport id on each subscribe; a missing sport skips subscribing.
     */
    private Sport sport;
}
