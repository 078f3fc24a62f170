/*
 * A tab-like view that shows a slot's name in the slot's color, along with a count in one of two
 * modes. bindRoster counts players in the draft's queue that fit the slot and recounts on every
 * enqueue or dequeue. bindAuction counts picks made in the slot's positions against slot count
 * times participants, recomputed on each draft the bus emits. Each mode holds one subscription,
 * released on detach.
 */
package com.velrivel.draft.drafting;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.BusProvider;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class DraftingQueueRosterButton extends RelativeLayout {
    @BindView(R.id.psts_tab_title)
    TextView title;
    @BindView(R.id.roster_button_picks_left)
    TextView picksLeft;

    @Inject DraftingBus draftingBus;
    @Inject BusProvider busProvider;

    private final Context context;
    private Slot slot;
    private Drafting drafting;
    private Subscription queueSub;
    private Subscription draftSub;
    private int slotCount = 0;

    /**
     * The layout is inflated before ButterKnife.bind so the bound views exist. Injection happens
     * here, before any bind call uses the buses.
     */
    public DraftingQueueRosterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        inflate(context, R.layout.layout_queue_roster_button, this);

        Injector.obtain(context).inject(this);
        ButterKnife.bind(this);
    }

    public void bindRoster(Drafting drafting, Slot slot) {
        title.setTextColor(Color.parseColor(slot.getColor()));
        title.setText(slot.getName());

        this.slot = slot;
        this.drafting = drafting;

        calcPlayersLeft();

        // Releases the previous queue subscription so rebinding to another slot or draft does not
        // stack listeners.
        SubscriptionHelper.unsubscribe(queueSub);
        PlayersQueueBus queueBus = busProvider.findPlayerQueueBus(drafting.getDraft().getId());
        queueSub = Observable
                .merge(queueBus.enqueue(), queueBus.dequeue())
                .compose(DraftSchedulers.applyDefault())
                .subscribe(s -> calcPlayersLeft());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Both handles are released whichever bind mode was used.
        SubscriptionHelper.unsubscribe(queueSub, draftSub);

        queueSub = null;
        draftSub = null;
    }

    /**
     * Needs bindRoster to have set drafting and slot first. A queued booking with no position id
     * counts toward every slot. Example: a queue of RB, WR and one with no position, on a slot
     * accepting RB, shows 2.
     */
    private void calcPlayersLeft() {
        int count = 0;
        PlayersQueueBus bus = busProvider.findPlayerQueueBus(drafting.getDraft().getId());

        for (Booking booking : bus.getPlayers()) {
            if (booking.getPositionId() == null || slot.getAcceptedPositionIds().contains(booking.getPositionId())) {
                count++;
            }
        }

        picksLeft.setText(String.valueOf(count));
    }


    public void bindAuction(Slot slot, int size) {
        title.setTextColor(Color.parseColor(slot.getColor()));
        title.setText(slot.getName());
        this.slot = slot;
        this.slotCount = size;

        // Like bindRoster, an earlier draftSub is released here, so repeated calls do not stack
        // subscriptions.
        SubscriptionHelper.unsubscribe(draftSub);
        draftSub = draftingBus.draft()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(this::calcTotalPositionsLeft, Timber::e);
    }

    /**
     * Picks with no matching booking are skipped, and picks with no position count for any slot.
     * Example: 3 matching picks, slotCount 2 and 10 participants pass 3 and 20 to the fraction
     * string.
     */
    private void calcTotalPositionsLeft(Draft draft) {
        int numPicks = 0;
        for (Pick pick: draft.collectPicks()) {
            Booking booking = draft.findBooking(pick);
            if (booking == null)
                continue;
            if (slot.getAcceptedPositionIds().contains(booking.getPositionId()) ||
                    booking.getPositionId() == null)
                numPicks++;
        }

        picksLeft.setText(context.getString(R.string.fraction, numPicks, slotCount * draft.getMaxParticipants()));
    }
}
