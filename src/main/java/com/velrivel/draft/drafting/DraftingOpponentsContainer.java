/*
 * Horizontal carousel of draft cells that keeps in step with the draft stream while attached to a
 * window. It listens for DraftingBus drafts, skips null drafts and results drafts, and builds
 * diffed adapter data from the previous snapshot. It then sizes the cells from the device screen
 * width and hands the data to the adapter. While drafting, it scrolls after a short delay to the
 * current pick. Cell clicks go through a forwarding lambda to whichever listener was set last, and
 * both subscriptions end on detach.
 */
package com.velrivel.draft.drafting;

import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.Gravity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.pickcarousel.BaseDraftingOpponentView;
import com.velrivel.draft.ui.util.GravitySnapHelper;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class DraftingOpponentsContainer extends ConstraintLayout {

    @BindView(R.id.drafting_opponents_recyclerview)
    RecyclerView recyclerView;

    @Inject
    DraftingBus draftingBus;

    @Inject
    DraftHelper draftHelper;

    @Inject
    DraftingOpponentsAdapter adapter;

    @Inject
    DraftsDataManager draftsDataManager;

    private Subscription draftSub;
    private Subscription snapSub;

    private SnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    /**
     * A no-op default, so the adapter's forwarding lambda never calls a null listener.
     */
    private BaseDraftingOpponentView.RosterClickedListener rosterClickedListener = (view, draft, roster) -> {};
    /**
     * Previous snapshot; its turns become the old list for the next diff.
     */
    private DraftingOpponentsAdapterData lastData;

    /**
     * -1 matches no pick position, so the first snap request always runs.
     */
    private int lastSnapIndex = -1;

    public DraftingOpponentsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_drafting_opponents, this);
        ButterKnife.bind(this);
        // Injection must happen before setAdapter below, which reads the injected adapter field.
        Injector.obtain(context).inject(this);
        snapHelper = new GravitySnapHelper(Gravity.END);
        snapHelper.attachToRecyclerView(recyclerView);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {

            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        SimpleItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // With change animations off, cells updated by the diff are rebound in place rather than
        // cross-faded.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(defaultItemAnimator);

        recyclerView.setAdapter(adapter);
        // The lambda reads the field at click time, so a listener set later through
        // setOnOpponentClickedListener still takes effect.
        adapter.setRosterClickedListener((view, draft, roster) -> rosterClickedListener.onUserClicked(view, draft, roster));
    }

    public void setOnOpponentClickedListener(BaseDraftingOpponentView.RosterClickedListener rosterClickedListener) {
        this.rosterClickedListener = rosterClickedListener;
    }

    public void snapToPickPosition(int pickPosition) {
        // A pending snap is cancelled before the duplicate check, so a newer request always
        // supersedes an older one, even when the newer one is then ignored.
        SubscriptionHelper.unsubscribe(snapSub);

        // ignore if already snapped to this position
        if (lastSnapIndex == pickPosition) return;

        // The scroll runs 250 ms later on the DraftSchedulers scheduler, after setData has
        // dispatched its updates. lastSnapIndex changes only once the scroll has happened, so a
        // request cancelled during the wait leaves it as it was.
        snapSub = Observable.timer(250, TimeUnit.MILLISECONDS)
                .compose(DraftSchedulers.applyDefault())
                .subscribe(aLong -> {
                    layoutManager.scrollToPosition(Math.min(pickPosition, adapter.getItemCount()));
                    lastSnapIndex = pickPosition;
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Drops any earlier subscription so that repeated attaches don't stack listeners.
        SubscriptionHelper.unsubscribe(draftSub);
        draftSub = draftingBus.draft()
                .compose(DraftSchedulers.applyDefault())
                .filter(draft -> draft != null && !draft.isResults())
                .map(draft -> DraftingOpponentsAdapter.createAdapterData(lastData, draft, draftHelper))
                .subscribe(data -> {
                    lastData = data;
                    // Width must be set before setData so that cells created or rebound by the
                    // dispatched updates get the new width. It uses the physical display width,
                    // not this view's width.
                    adapter.setScreenWidth(Resources.getSystem().getDisplayMetrics().widthPixels, lastData.draft);
                    adapter.setData(data);

                    if (lastData.draft.isDrafting()) {
                        // Pick numbers are 1-based and adapter positions are 0-based: pick 3 snaps
                        // to position 2.
                        snapToPickPosition(lastData.draft.getCurrentPickNumber() - 1);
                    }

                }, throwable -> Timber.e(throwable.getMessage()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SubscriptionHelper.unsubscribe(draftSub, snapSub);
        // Nulling the fields lets the next attach start without stale subscriptions.
        draftSub = null;
        snapSub = null;
    }
}
