/*
 * Cell for a pick already made. bind clears a reaction left over from another pick. onBind looks
 * up the roster's pick for this round and shows that player's headshot, partial name and coloured
 * position, falling back to the picking user when no player is found. While attached, the cell
 * listens for emoji responses whose pick number matches its own.
 */
package com.velrivel.draft.ui.pickcarousel;

import android.content.Context;

import com.velrivel.draft.drafting.EmojiBus;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.Player;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.SubscriptionHelper;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Carousel cell of a pick already made: the player taken and who took him. A long click opens the
 * emoji reactions for this pick, and reactions sent for it show on the cell.
 */
public class DraftingPickItemView extends BaseDraftingOpponentView {

    @Inject EmojiBus emojiBus;

    private Subscription emojiSub;

    public DraftingPickItemView(Context context) {
        super(context);
        setOnLongClickListener(v -> {
            emojiBus.getLongClickBus().onNext(pickNumber);
            return true;
        });
    }

    @Override
    public void bind(Draft draft, int pickNumber) {
        // A reaction belongs to its pick, so it is cleared when the cell shows another pick.
        if (pickNumber != this.pickNumber) {
            emoji.setVisibility(GONE);
        }
        super.bind(draft, pickNumber);
    }

    @Override
    protected void onBind() {
        showRound();
        setSelected(false);
        // The roster's pick is looked up by the round that this pick number falls in.
        Pick pick = roster != null
                ? roster.getPickForRound(DraftHelper.Companion.getRound(pickNumber, draft.getMaxParticipants()))
                : null;
        Player player = pick != null ? draft.findPlayer(pick) : null;
        if (player == null) {
            showUser();
            status.setText("");
            return;
        }
        avatar.setHeadshot(player);
        name.setText(player.getPartialName());
        status.setText(DraftHelper.Companion.getPositionColoredText(getContext(), draft.findPosition(pick)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SubscriptionHelper.unsubscribe(emojiSub);
        // The filter reads pickNumber at each event, so after a rebind the same subscription
        // follows the new pick.
        emojiSub = emojiBus.getEmojiPusherResponseBus()
                .filter(response -> response.getPickNumber() == pickNumber)
                .subscribe(response -> {
                    emoji.setText(response.getEmojiHex());
                    emoji.setVisibility(VISIBLE);
                }, e -> { });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SubscriptionHelper.unsubscribe(emojiSub);
        emojiSub = null;
    }
}
