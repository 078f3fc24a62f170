/*
 * Shows a slot's name in the slot's color, plus a live count of queued players who fit that slot.
 * bindRoster stores the slot and computes the count once. It then subscribes to the queue bus's
 * enqueue and dequeue streams, so every change recomputes the count. Detaching from the window
 * drops that subscription. The constructor inflates the layout before view binding, because
 * ButterKnife can only find children that exist after inflation.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

public class QueueRosterButton extends RelativeLayout{
    @BindView(R.id.psts_tab_title) TextView title;
    @BindView(R.id.roster_button_picks_left) TextView picksLeft;
    @Inject PickBus pickBus;
    @Inject PlayersQueueBus playersQueueBus;

    private Slot slot;
    private Subscription queueSub;

    public QueueRosterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_queue_roster_button, this);
        Injector.obtain(context).inject(this);
        ButterKnife.bind(this);
    }

    /**
     * Title color and text come straight from the slot; Color.parseColor throws if the slot's
     * color string is not a parseable color.
     */
    public void bindRoster(PlayerPool playerPool, Slot slot) {
        title.setTextColor(Color.parseColor(slot.getColor()));
        title.setText(slot.getName());
        this.slot = slot;
        calcPlayersLeft();

        // Any earlier subscription is cancelled before it is replaced; without this, each rebind
        // would add another listener that also recounts.
        SubscriptionHelper.unsubscribe(queueSub);
        queueSub = Observable.merge(
                playersQueueBus.enqueue(),
                playersQueueBus.dequeue()
        )
                .compose(DraftSchedulers.applyDefault())
                .subscribe(booking -> {
                    // The emitted booking is ignored and the whole queue is recounted, so
                    // additions and removals are handled the same way.
                    calcPlayersLeft();
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SubscriptionHelper.unsubscribe(queueSub);
        // Clearing the field means a later unsubscribe call has nothing stale to act on.
        queueSub = null;
    }

    private void calcPlayersLeft() {
        int count = 0;
        for(Booking booking : playersQueueBus.getPlayers()) {
            // A booking with no position id counts for any slot; otherwise the slot must accept
            // its position. Example: the queue holds positions null, A and B, and the slot accepts
            // only A, so the count is 2.
            if(booking.getPositionId() == null || slot.getAcceptedPositionIds().contains(booking.getPositionId())) {
                count++;
            }
        }
        picksLeft.setText(String.valueOf(count));
    }
}
