/*
 * Base of the pick carousel cells. It inflates the shared cell layout and holds its views. On bind
 * it stores the draft and pick number, resolves the roster for that pick, then lets the subclass
 * draw through onBind. findRoster maps the pick number to a pick order with DraftHelper and finds
 * the roster holding that order; subclasses may replace it. The click listener reads the roster at
 * tap time, so it always reports the roster bound last.
 */
package com.velrivel.draft.ui.pickcarousel;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.ui.widgets.AvatarWidget;

import javax.inject.Inject;

/**
 * One cell of the drafting carousel, bound to a 1-based pick number of a draft. Tapping a cell
 * that belongs to a roster reports that roster.
 */
public abstract class BaseDraftingOpponentView extends ConstraintLayout {

    public interface RosterClickedListener {
        void onUserClicked(View view, Draft draft, DraftRoster roster);
    }

    @Inject User user;

    protected final TextView round;
    protected final AvatarWidget avatar;
    protected final TextView name;
    protected final TextView status;
    protected final TextView emoji;

    protected Draft draft;
    protected int pickNumber;
    protected DraftRoster roster;

    private RosterClickedListener rosterClickedListener;

    public BaseDraftingOpponentView(Context context) {
        super(context);
        inflate(context, R.layout.layout_drafting_opponent_item, this);
        round = findViewById(R.id.drafting_opponent_round);
        avatar = findViewById(R.id.drafting_opponent_avatar);
        name = findViewById(R.id.drafting_opponent_name);
        status = findViewById(R.id.drafting_opponent_status);
        emoji = findViewById(R.id.drafting_opponent_emoji);
        Injector.obtain(context).inject(this);

        // Taps are ignored on a cell with no roster and before a listener is set.
        setOnClickListener(v -> {
            if (rosterClickedListener != null && roster != null) {
                rosterClickedListener.onUserClicked(this, draft, roster);
            }
        });
    }

    public void setRosterClickedListener(RosterClickedListener rosterClickedListener) {
        this.rosterClickedListener = rosterClickedListener;
    }

    public void bind(Draft draft, int pickNumber) {
        this.draft = draft;
        this.pickNumber = pickNumber;
        // The order matters: findRoster reads draft and pickNumber, and onBind reads roster, so
        // the fields are set first.
        this.roster = findRoster();
        onBind();
    }

    protected abstract void onBind();

    /**
     * Called when the cell is recycled.
     */
    public void unbind() {
        // pickNumber is kept, so a subclass can still compare it with the next number it is bound
        // to.
        draft = null;
        roster = null;
    }

    /**
     * The roster picking at this number in snake order.
     */
    protected DraftRoster findRoster() {
        // Returns the first roster with a matching pick order, or null when none matches.
        int pickOrder = DraftHelper.Companion.getPickOrder(pickNumber, draft.getMaxParticipants());
        for (DraftRoster draftRoster : draft.getDraftRosters()) {
            if (draftRoster.getPickOrder() == pickOrder) {
                return draftRoster;
            }
        }
        return null;
    }

    /**
     * The roster's user, shown by avatar and name; cleared when unknown.
     */
    protected void showUser() {
        // A roster whose user cannot be found in the draft also falls back to the random avatar
        // and an empty name.
        User rosterUser = roster != null ? draft.findUser(roster.getUserId()) : null;
        if (rosterUser != null) {
            avatar.setHeadshot(rosterUser);
            name.setText(rosterUser.getUsername());
        } else {
            avatar.setRandom();
            name.setText("");
        }
    }

    /**
     * "round.pick", for example "2.3" for the third pick of round two.
     */
    protected void showRound() {
        // Round and position come from DraftHelper using the draft's maximum participants, not the
        // number of rosters that have joined.
        int participants = draft.getMaxParticipants();
        round.setText(String.format("%s.%s", DraftHelper.Companion.getRound(pickNumber, participants),
                DraftHelper.Companion.getPositionInRound(pickNumber, participants)));
    }
}
