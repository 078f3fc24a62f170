/*
 * Loads the player pool for the contest's slot plan and time window, then keeps only the queued
 * bookings whose position the roster slot accepts. Those bookings and their player names fill a
 * list dialog, held in two parallel lists so that a picked row index maps back to its booking.
 * Picking a row dequeues that booking from the shared queue, and any way of dismissing the dialog
 * finishes the activity. onDestroy releases the pool subscription and the dialog.
 */
package com.velrivel.draft.ui.dreamteam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.Player;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.support.DialogHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.PlayerPoolManager;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.BaseActivity;
import com.velrivel.draft.ui.BusProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

/**
 * Opened when a roster slot holds more players than it allows: lists the queued players of that
 * slot and removes the one the user picks from the contest's queue. The queue is the one the
 * opening screen shares through BusProvider under the contest (or draft) id.
 */
public class SwapPlayersActivity extends BaseActivity {

    private static final String ID_KEY = "SwapPlayersActivity.Id";
    private static final String SLOT_PLAN_KEY = "SwapPlayersActivity.SlotPlanId";
    private static final String TIME_WINDOW_KEY = "SwapPlayersActivity.TimeWindowId";
    private static final String ROSTER_KEY = "SwapPlayersActivity.Roster";

    @Inject BusProvider busProvider;
    @Inject PlayerPoolManager playerPoolManager;

    private Subscription playerPoolSub;
    private MaterialDialog dialog;

    /**
     * Only the ids travel; the pool is read back from PlayerPoolManager, which has it cached for
     * the opening screen.
     */
    public static Intent newIntent(Context context, Contest contest, Slot roster) {
        // A contest without a contest type sends a null slot plan id.
        return new Intent(context, SwapPlayersActivity.class)
                .putExtra(ID_KEY, contest.getId())
                .putExtra(SLOT_PLAN_KEY, contest.getContestType() != null ? contest.getContestType().getSlotPlanId() : null)
                .putExtra(TIME_WINDOW_KEY, contest.getTimeWindowId())
                .putExtra(ROSTER_KEY, roster);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerPoolSub = playerPoolManager.getPlayerPool(getIntent().getStringExtra(SLOT_PLAN_KEY),
                getIntent().getStringExtra(TIME_WINDOW_KEY))
                .compose(DraftSchedulers.applyDefault())
                .subscribe(response -> showPlayers(response.getPlayerPool()), e -> {
                    Timber.e(e, e.getMessage());
                    finish();
                });
    }

    private void showPlayers(PlayerPool playerPool) {
        Slot roster = getIntent().getParcelableExtra(ROSTER_KEY);
        // The queue is looked up under the contest id that newIntent wrote.
        PlayersQueueBus playersQueueBus = busProvider.findPlayerQueueBus(getIntent().getStringExtra(ID_KEY));

        final List<Booking> bookings = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Booking booking : playersQueueBus.getPlayers()) {
            // A booking is listed when the slot accepts its position; for example, a slot that
            // accepts positions 1 and 2 keeps a booking at 2 and skips one at 3.
            if (roster.getAcceptedPositionIds().contains(playerPool.getPosition(booking))) {
                Player player = playerPool.findPlayer(booking.getPlayerId());
                bookings.add(booking);
                // A player missing from the pool still gets a row with an empty name, so the row
                // indexes stay in step with the bookings.
                names.add(player != null ? player.getFullName() : "");
            }
        }

        // Leaving without a choice keeps the queue as it is.
        dialog = new MaterialDialog.Builder(this)
                .title(roster.getName())
                .content(R.string.swap_players_choose)
                .items(names)
                .itemsCallback((materialDialog, itemView, position, text) ->
                        playersQueueBus.dequeue(bookings.get(position)))
                .negativeText(R.string.cancel)
                .dismissListener(d -> finish())
                .show();
    }

    @Override
    protected void onDestroy() {
        // Cancelled so that a pool arriving after destroy opens no dialog.
        SubscriptionHelper.unsubscribe(playerPoolSub);
        playerPoolSub = null;
        // The dialog is handed to DialogHelper as the activity goes away.
        DialogHelper.INSTANCE.destroy(dialog);
        dialog = null;
        super.onDestroy();
    }
}
