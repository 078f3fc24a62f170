/*
 * Tab header view for the drafting screen. It inflates its own layout, binds its views, injects
 * its dependencies and shows a title. When bound with showRankings, it follows the drafting bus
 * and, for each drafting emitted, shows the size of that draft's player queue. The count refreshes
 * as players are enqueued, dequeued or swapped, and both subscriptions end when the view leaves
 * the window.
 */
package com.velrivel.draft.drafting;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.BusProvider;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class DraftingTabLayout extends ConstraintLayout {

    @BindView(R.id.psts_tab_title)
    TextView tabText;

    @Inject
    User user;

    @Inject
    BusProvider busProvider;

    @Inject
    DraftingBus dratingBus;

    @BindView(R.id.rankings_count)
    TextView count;

    @BindView(R.id.rankings_count_container)
    ConstraintLayout countContainer;

    private Subscription draftSub;
    private Subscription queueSub;

    public DraftingTabLayout(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public DraftingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public DraftingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * Order matters here: the views must exist before ButterKnife binds them, and injection must
     * finish before bind uses dratingBus. The attrs and style arguments are not read.
     */
    private void init(Context context, AttributeSet attrs, int defStyle, int defStyles) {
        inflate(context, R.layout.layout_rankings_tab, this);
        ButterKnife.bind(this);
        setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Injector.obtain(context).inject(this);
    }

    public DraftingTabLayout bind(CharSequence title, boolean showRankings) {
        tabText.setText(title);
        // Drops any earlier queue subscription when the tab is bound again.
        SubscriptionHelper.unsubscribe(queueSub);
        if(showRankings) {
            draftSub = dratingBus.drafting()
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(this::subscribeToQueue, e -> {});
            // The count container is only ever shown here, so with showRankings false it keeps the
            // visibility the layout gives it.
            countContainer.setVisibility(View.VISIBLE);
        }
        return this;
    }

    private void subscribeToQueue(Drafting drafting) {
        SubscriptionHelper.unsubscribe(queueSub);
        // Each new drafting switches the count to that draft's queue bus, after the previous queue
        // subscription has been dropped.
        PlayersQueueBus queueBus = busProvider.findPlayerQueueBus(drafting.getDraft().getId());
        count.setText(String.valueOf(queueBus.getPlayers().size()));
        // buffer(2) groups swap events in pairs, so swaps refresh the count once per two
        // emissions, while each enqueue or dequeue refreshes it at once. For example, 3 queued
        // players plus one enqueue shows 4.
        queueSub = Observable.merge(queueBus.enqueue(), queueBus.dequeue(), queueBus.swap().buffer(2))
                .compose(DraftSchedulers.applyDefault())
                .subscribe(o -> count.setText(String.valueOf(queueBus.getPlayers().size())), e -> Timber.e("error setting queue count on tab", e));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both fields are nulled, so bind must run again after reattaching to bring the count
        // updates back.
        SubscriptionHelper.unsubscribe(queueSub, draftSub);
        queueSub = null;
        draftSub = null;
    }

}
