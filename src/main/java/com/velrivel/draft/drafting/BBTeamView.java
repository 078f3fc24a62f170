/*
 * Extends the base roster row in two ways. bindPick is the hook BaseTeamView.bind calls last.
 * showAsHeader turns the same row into the title row.
 */
package com.velrivel.draft.drafting;

import android.content.Context;
import android.util.AttributeSet;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Pick;

import java.util.Locale;

/**
 * Best-ball team row: adds the bye week of the player's team when the draft has byes and the
 * points once the draft is scoring. Also serves as the column header above such rows.
 */
public class BBTeamView extends BaseTeamView {

    public BBTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows column titles instead of a player.
     *
     * @param showPoints true for the scoring screens, which show points
     * @param hideBye    true when the draft's teams have no bye weeks
     */
    public void showAsHeader(boolean showPoints, boolean hideBye) {
        slot.setText("");
        name.setText(R.string.bb_team_header_player);
        info.setText("");
        bye.setText(R.string.bb_team_header_bye);
        bye.setVisibility(hideBye ? GONE : VISIBLE);
        points.setText(R.string.bb_team_header_points);
        points.setVisibility(showPoints ? VISIBLE : GONE);
    }

    @Override
    protected void bindPick(Draft draft, Pick pick) {
        // Column visibility is set before the null check, so an open slot still lines up with the
        // filled rows.
        bye.setVisibility(draft.getHasByeWeeks() ? VISIBLE : GONE);
        points.setVisibility(draft.isResults() ? VISIBLE : GONE);
        if (pick == null) {
            bye.setText("");
            points.setText("");
            return;
        }
        int byeWeek = draft.findTeam(pick).getByeWeek();
        // Example: bye week 7 shows "7", and week 0 shows "-".
        bye.setText(byeWeek > 0 ? String.valueOf(byeWeek) : "-");
        // Locale.US keeps a dot as the decimal separator whatever the device locale: 12.34 shows
        // as "12.3", and 7 shows as "7.0".
        points.setText(String.format(Locale.US, "%.1f", pick.getPoints()));
    }
}
