/*
 * Drives one add/remove-player button from a PlayerCardModel and the players queue bus that model
 * belongs to. bind picks the bus, subscribes to its enqueue and dequeue streams, then sets the
 * label, background and click listener from the current queue state. Any bus event or click calls
 * bind again, so the button is rebuilt each time. The view's attach and detach calls drop and
 * restore the bus subscription. bind must run before clicks, since onPlayerClicked reads model and
 * the bus.
 */
package com.velrivel.draft.ui.player;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;

import com.velrivel.draft.R;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.BusProvider;

import rx.Observable;
import rx.Subscription;

public class AddPlayerButtonsPresenter {

    private final BusProvider busProvider;
    private final IDreamTeamPlayerButton view;

    /**
     * Current bus subscription; it is null before the first bind and after detach, which
     * onAttachedToWindow uses to tell when to resubscribe.
     */
    private Subscription subscription;
    /**
     * These drawables are loaded lazily from the view's context on first use and reused on every
     * later bind.
     */
    private Drawable addPlayerBackground;
    private Drawable removePlayerBackground;
    private PlayerCardModel model;
    /**
     * Chosen anew on each bind, so rebinding to a card from another contest moves the button to
     * that contest's bus.
     */
    private PlayersQueueBus playersQueueBus;

    /**
     * NO_ACTION wins over queue state: a live contest disables the button even when the player is
     * queued.
     */
    private enum DraftOption {
        IN_LINEUP, NOT_IN_LINEUP, NO_ACTION
    }

    public AddPlayerButtonsPresenter(BusProvider busProvider, IDreamTeamPlayerButton view) {
        this.view = view;
        this.busProvider = busProvider;
    }

    /**
     * Order matters: the bus must be set before subscribing, and before option() reads isQueued
     * for the label and listener.
     */
    public void bind(PlayerCardModel model) {
        this.model = model;
        setupPlayerQueueBus(model);
        subscribeToChanges();
        setDraftPlayer();
        setClickListener();
    }

    /**
     * Picks the bus key by precedence: draft id, then dream team id, then plain draft id, then
     * slate id for RANKINGS cards with a non-empty slate, else time window id. For example, a
     * RANKINGS card with an empty slate id and no draft or dream team falls back to
     * getTimeWindowId().
     */
    private void setupPlayerQueueBus(PlayerCardModel model) {
        if (model.getDraft() != null) {
            playersQueueBus = busProvider.findPlayerQueueBus(model.getDraft().getId());
        } else if (model.getDreamTeam() != null) {
            playersQueueBus = busProvider.findPlayerQueueBus(model.getDreamTeam().getId());
        } else if (model.getDraftId() != null) {
            playersQueueBus = busProvider.findPlayerQueueBus(model.getDraftId());
        } else if (model.getType() == Type.RANKINGS && model.getSlateId() != null && !model.getSlateId().isEmpty()) {
            playersQueueBus = busProvider.findPlayerQueueBus(model.getSlateId());
        } else {
            playersQueueBus = busProvider.findPlayerQueueBus(model.getTimeWindowId());
        }
    }

    private void subscribeToChanges() {
        // Drops the previous subscription first, so repeated binds leave only one listener on the
        // bus.
        SubscriptionHelper.unsubscribe(subscription);
        // Any enqueue or dequeue on the bus, for this player or another, rebinds so the label
        // follows the shared queue.
        subscription = Observable.merge(playersQueueBus.enqueue(), playersQueueBus.dequeue())
                .subscribe(pair -> {
                    bind(model);
                }, throwable -> {
                    // No-op
                });
    }

    /**
     * The view is shown again: a card bound before it was detached listens to its bus again.
     */
    public void onAttachedToWindow() {
        if (model != null && subscription == null) {
            bind(model);
        }
    }

    /**
     * Releases the bus subscription, so the bus no longer holds this presenter and its view.
     */
    public void onDetachedFromWindow() {
        SubscriptionHelper.unsubscribe(subscription);
        subscription = null;
    }

    private void setClickListener() {
        if (option() != DraftOption.NO_ACTION) {
            view.setDraftPLayerClickListener(view -> {
                onPlayerClicked();
            });
        } else {
            view.setDraftPLayerClickListener(null);
        }
    }

    public void onPlayerClicked() {
        // Toggles the booking's membership in the queue, then rebinds so the label and background
        // change at once.
        if (playersQueueBus.isQueued(model.getBooking())) {
            playersQueueBus.dequeue(model.getBooking());
        } else {
            playersQueueBus.enqueue(model.getBooking());
        }
        bind(model);
    }

    private AddPlayerButtonsPresenter.DraftOption option() {
        if (hasDraftGoneLive()) {
            return AddPlayerButtonsPresenter.DraftOption.NO_ACTION;
        } else if (playersQueueBus.isQueued(model.getBooking())) {
            return AddPlayerButtonsPresenter.DraftOption.IN_LINEUP;
        } else {
            return AddPlayerButtonsPresenter.DraftOption.NOT_IN_LINEUP;
        }
    }

    private boolean hasDraftGoneLive() {
        DreamTeamContest dreamTeam = model.getDreamTeam();
        if (dreamTeam == null) return false;
        // Scoring or closed both count as live; a card with no dream team is never live.
        return model.getDreamTeam().isScoring() || model.getDreamTeam().isClosed();
    }

    private void setDraftPlayer() {
        SpannableStringBuilder label;
        Drawable background;
        // Only NOT_IN_LINEUP gets the add style; IN_LINEUP and NO_ACTION both show the remove text
        // and cancel background, NO_ACTION with no click listener.
        if (option() == AddPlayerButtonsPresenter.DraftOption.NOT_IN_LINEUP) {
            label = addPlayer();
            background = addPlayerBackground();
        } else {
            label = removePlayer();
            background = removePlayerBackground();
        }
        view.setPlayerBackground(background);
        view.setPlayerText(label);
    }

    private SpannableStringBuilder positionFilled() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(view.context().getString(R.string.position_filled));

        return ssb;
    }

    private SpannableStringBuilder removePlayer() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(view.context().getString(R.string.player_info_multiplayer_remove_player));

        return ssb;
    }

    private Drawable removePlayerBackground() {
        if (removePlayerBackground == null) {
            removePlayerBackground = ContextCompat.getDrawable(view.context(), R.drawable.button_background_cancel);
        }

        return removePlayerBackground;
    }

    private Drawable addPlayerBackground() {
        if (addPlayerBackground == null) {
            addPlayerBackground = ContextCompat.getDrawable(view.context(), R.drawable.button_background_primary);
        }

        return addPlayerBackground;
    }

    private SpannableStringBuilder addPlayer() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(view.context().getString(R.string.player_info_multiplayer_add_player));

        return ssb;
    }

}
