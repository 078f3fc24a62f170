/*
 * Tab view for the rankings screen that shows a title and, optionally, a live count of the players
 * in the queue. Construction inflates the layout, binds the child views, injects the buses from
 * the context's graph, and subscribes to rankings loads to refresh the count. bind sets the title
 * and can subscribe to pick-pool, enqueue, dequeue and swap events, re-reading the queue size on
 * each one. Detaching from the window cancels both subscriptions.
 */
package com.velrivel.draft.ui.rankings;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class RankingsTabLayout extends ConstraintLayout {

    @BindView(R.id.psts_tab_title)
    TextView tabText;

    @BindView(R.id.rankings_count)
    TextView count;

    @BindView(R.id.rankings_count_container)
    ConstraintLayout countContainer;

    @Inject User user;
    @Inject PlayersQueueBus playersQueueBus;
    @Inject RankingsBus rankingsBus;
    @Inject PickBus pickBus;

    private Subscription queueSub;
    private Subscription rankingsSub;


    public RankingsTabLayout(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public RankingsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public RankingsTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, R.layout.layout_rankings_tab, this);
        ButterKnife.bind(this);
        // Must run before the subscription below, which reads rankingsBus and playersQueueBus.
        Injector.obtain(context).inject(this);

        // Subscribes only when a RankingsBus was injected; otherwise the count changes only
        // through bind.
        if (rankingsBus != null) {
            rankingsSub = rankingsBus.onRankingsLoaded()
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(res -> {
                        // Ignores the emitted value and counts the queue directly, so the label
                        // reflects the queue at that moment.
                        count.setText(String.valueOf(playersQueueBus.getPlayers().size()));
                    });
        }
    }

    public void bind(CharSequence text, boolean showQueueCount) {
        tabText.setText(text);

        // Cancels any earlier queue subscription so repeated bind calls do not stack subscribers.
        // With showQueueCount false the container's visibility is left unchanged rather than
        // hidden.
        SubscriptionHelper.unsubscribe(queueSub);
        if (showQueueCount) {
            countContainer.setVisibility(VISIBLE);
            // Sets the count immediately, since the merged stream below emits only on later
            // events.
            count.setText(String.valueOf(playersQueueBus.getPlayers().size()));

            // buffer(2) emits once per pair of swap events, so four swaps give two refreshes and a
            // single unpaired swap gives none.
            queueSub = Observable.merge(pickBus.getPlayerPool(),
	                      playersQueueBus.enqueue(),
	                      playersQueueBus.dequeue(),
	                      playersQueueBus.swap().buffer(2))
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(o -> {
                        count.setText(String.valueOf(playersQueueBus.getPlayers().size()));
                    }, e -> Timber.e(e, "error setting queue count on tab"));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // rankingsSub is created only in init, so a view reattached later updates only through a
        // subscription made by calling bind again.
        SubscriptionHelper.unsubscribe(queueSub, rankingsSub);
        queueSub = null;
        rankingsSub = null;
    }
}
