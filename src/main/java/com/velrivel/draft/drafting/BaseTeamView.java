/*
 * A roster row that inflates its own layout and is filled in bind from a draft and a roster entry.
 * bind sets the slot label, the player name, the game info and the click handler, and always
 * finishes with bindPick, the hook subclasses override to fill extra columns. Both the filled and
 * the empty branch set the name, info and click state, so a row bound again keeps none of those
 * from its previous pick.
 */
package com.velrivel.draft.drafting;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.Player;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

/**
 * One roster row of a team card: the slot name on the first row of each slot, then the picked
 * player and his game, or nothing for a slot still open. Tapping a filled row opens the player.
 */
public abstract class BaseTeamView extends ConstraintLayout {

    protected final TextView slot;
    protected final TextView name;
    protected final TextView info;
    protected final TextView bye;
    protected final TextView points;

    public BaseTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_team_view, this);
        slot = findViewById(R.id.team_view_slot);
        name = findViewById(R.id.team_view_name);
        info = findViewById(R.id.team_view_info);
        bye = findViewById(R.id.team_view_bye);
        points = findViewById(R.id.team_view_points);
        // Only best-ball rows show the bye and points columns.
        bye.setVisibility(GONE);
        points.setVisibility(GONE);
    }

    /**
     * Returns early, changing nothing, when the drafting, its draft or the item is missing.
     */
    public void bind(Drafting drafting, TeamCardPresenter.FillingRoster item,
                     PlayerPoolItemLayout.PlayerClickedListener listener) {
        Draft draft = drafting != null ? drafting.getDraft() : null;
        if (draft == null || item == null) {
            return;
        }

        Slot uniqueSlot = item.getUniqueSlot();
        // getUniqueSlot decides the label. When it is null, the label is blanked so an earlier
        // binding's name does not remain.
        slot.setText(uniqueSlot != null ? uniqueSlot.getName() : "");
        // Empty colours keep the current text colour. Non-empty ones go through Color.parseColor,
        // for example "#FF0000".
        if (!TextUtils.isEmpty(item.getSlot().getColor())) {
            slot.setTextColor(Color.parseColor(item.getSlot().getColor()));
        }

        Pick pick = item.getPick();
        if (pick == null) {
            name.setText("");
            info.setText("");
            // setOnClickListener(null) alone leaves the view clickable, so clickable is cleared as
            // well.
            setOnClickListener(null);
            setClickable(false);
        } else {
            // findPlayer may return null. The name is then blank, while the game info still comes
            // from the pick.
            Player player = draft.findPlayer(pick);
            name.setText(player != null ? player.getFullName() : "");
            info.setText(DraftHelper.Companion.getGameInfoText(getContext(), pick, draft));
            // Setting a listener also makes the row clickable again. The listener is checked at
            // click time, so with a null listener the row is clickable but does nothing.
            setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPlayerClicked(draft.getPlayerTuple(pick.getBookingId()), true,
                            java.util.Collections.singletonList(draft.findBooking(pick)), true);
                }
            });
        }
        // Runs for both filled and open slots, so subclasses always get the chance to reset their
        // own columns.
        bindPick(draft, pick);
    }

    /**
     * Lets a row show more about the pick; the pick is null for an open slot.
     */
    protected void bindPick(Draft draft, Pick pick) {
    }
}
