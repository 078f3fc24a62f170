/*
 * Cell for an open seat before the draft fills. findRoster is replaced so that the pick number
 * indexes seats directly. onBind clears the round, reaction and selection, shows the seat's user
 * if there is one, and labels empty seats as waiting.
 */
package com.velrivel.draft.ui.pickcarousel;

import android.content.Context;

import com.velrivel.draft.R;
import com.velrivel.draft.models.DraftRoster;

/**
 * Carousel cell of a seat in a draft that is not full yet: the user who took the seat in a
 * private draft, otherwise a waiting placeholder.
 */
public class WaitingToFillItemView extends BaseDraftingOpponentView {

    public WaitingToFillItemView(Context context) {
        super(context);
    }

    /**
     * Seats are only known in private drafts, where rosters fill them in order.
     */
    @Override
    protected DraftRoster findRoster() {
        // pickNumber is 1-based, so seat 1 reads index 0. With two rosters, pick 3 gives 2 < 2,
        // which is false, so the seat shows as empty. Drafts that are not private always give
        // null.
        return draft.isPrivate() && pickNumber - 1 < draft.getDraftRosters().size()
                ? draft.getDraftRosters().get(pickNumber - 1)
                : null;
    }

    @Override
    protected void onBind() {
        round.setText("");
        emoji.setVisibility(GONE);
        setSelected(false);
        showUser();
        status.setText(roster == null ? getResources().getString(R.string.drafting_waiting_to_fill) : "");
    }
}
