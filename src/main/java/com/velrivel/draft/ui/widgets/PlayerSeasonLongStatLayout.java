/*
 * Renders one row of a season-long player table for a draft. setHeader makes it a header row, and
 * bind fills it with a pick's player name, team abbreviation, bye week, pick number and projected
 * points, plus an optional roster-slot tag. The constructor inflates the layout, then injects
 * DraftHelper, then binds views and colors, so the child views exist before they are looked up.
 * Colors and fonts depend on whether the draft is in results mode: there the pick column is hidden
 * and text is black; otherwise name text is white and the other columns use the translucent white.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.Player;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.models.Team;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.Injector;

import javax.inject.Inject;

public class PlayerSeasonLongStatLayout extends FrameLayout {

    @Inject DraftHelper draftHelper;

    @BindView(R.id.player_stat_season_long_roster)
    TextView roster;
    @BindView(R.id.player_stat_season_long_name)
    TextView name;
    @BindView(R.id.player_stat_season_long_team)
    TextView team;
    @BindView(R.id.player_stat_season_long_bye)
    TextView bye;
    @BindView(R.id.player_stat_season_long_draft_position)
    TextView position;
    @BindView(R.id.player_stat_season_long_points)
    TextView points;

    @BindColor(R.color.white) int white;
    @BindColor(R.color.white_aa) int whiteAA;
    @BindColor(R.color.black) int black;
    @BindColor(R.color.text_color_inactive) int headerColor;

    public PlayerSeasonLongStatLayout(Context context) {
        super(context);
        inflate(context, R.layout.layout_player_stat_season_long, this);
        Injector.obtain(context).inject(this);
        // Must follow inflate, since binding looks up the six required TextViews by id inside this
        // view and fails if they are absent.
        ButterKnife.bind(this);
        setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeader(Draft draft) {
        name.setText("PLAYER");
        team.setText("TEAM");
        bye.setText("BYE");
        position.setText("PICK");
        points.setText("PROJ");
        roster.setVisibility(View.GONE);
        // Hides the pick column in results mode, matching what bind does for pick rows.
        if(draft.isResults()) {
            position.setVisibility(View.GONE);
        } else {
            position.setVisibility(View.VISIBLE);
        }
        setTextColors(headerColor, headerColor);
    }

    private void setFont(TextView view, String font) {
        setFont(view, font, Typeface.NORMAL);
    }

    private void setFont(TextView view, String font, int style) {
        view.setTypeface(Typeface.create(font, style));
    }

    /**
     * Both arguments are resolved color values, not resource ids, and go straight to setTextColor.
     * If the name color equals headerColor, all five columns get medium sans-serif at normal
     * style. Otherwise four columns get medium and points gets italic sans-serif. The check
     * compares color values, so a row color that happens to equal headerColor would also take the
     * header branch.
     */
    private void setTextColors(final int nameColorResId, final int textColorResId) {
        name.setTextColor(nameColorResId);
        team.setTextColor(textColorResId);
        points.setTextColor(textColorResId);
        bye.setTextColor(textColorResId);
        position.setTextColor(textColorResId);
        if (nameColorResId == headerColor) {
            setFont(getResources().getString(R.string.sans_serif_medium));
        } else {
            setFont(name, getResources().getString(R.string.sans_serif_medium));
            setFont(team, getResources().getString(R.string.sans_serif_medium));
            setFont(bye, getResources().getString(R.string.sans_serif_medium));
            setFont(position, getResources().getString(R.string.sans_serif_medium));
            setFont(points, getResources().getString(R.string.sans_serif), Typeface.ITALIC);
        }
    }

    /**
     * Applies one typeface at normal style to the five text columns; roster is left unchanged.
     */
    public void setFont(final String font) {
        Typeface typeface = Typeface.create(font, Typeface.NORMAL);
        name.setTypeface(typeface);
        team.setTypeface(typeface);
        points.setTypeface(typeface);
        bye.setTypeface(typeface);
        position.setTypeface(typeface);
    }

    public void bind(Draft draft, Pick pick, Slot slot, boolean showSlot) {
        if(!draft.isResults()) {
            setTextColors(white, whiteAA);
        } else {
            setTextColors(black, black);
        }

        // The roster tag appears only when the caller asks for it and the slot is flagged for
        // drafting. Color.parseColor throws IllegalArgumentException if the slot's color string
        // cannot be parsed.
        if (!showSlot || !slot.isShowOnDrafting()) { // don't display on default
            roster.setVisibility(View.GONE);
        } else {
            setFont(roster, getResources().getString(R.string.sans_serif_black));
            roster.setVisibility(View.VISIBLE);
            roster.setText(slot.getName());
            roster.setTextColor(Color.parseColor(slot.getColor()));
        }

        if (pick != null) {
            Player player = draft.findPlayer(pick);
            Team t = draft.findTeam(player.getTeamId());

            SpannableStringBuilder nameBuilder = new SpannableStringBuilder();
            // Full names up to 20 characters are shown whole; a 21-character name switches to the
            // partial name.
            if (player.getFullName().length() < 21) {
                nameBuilder.append(player.getFullName());
            } else {
                nameBuilder.append(player.getPartialName());
            }

            if (!draft.isResults()) {
                position.setText(String.valueOf(pick.getPickNumber())); //Pick number
                position.setVisibility(View.VISIBLE);
            } else {
                position.setVisibility(View.GONE);
            }

            name.setText(nameBuilder); // Block name

            team.setText(t.getAbbr()); // Block Team
            // Formats the booking's projected points through the projections string resource.
            points.setText(getResources().getString(R.string.projections, draft.findBooking(pick).getProjectedPoints())); // Block Projected Points

            if(t.hasByeWeek()) {
                bye.setText(String.valueOf(t.getByeWeek()));
            } else {
                // Clears the bye text so a reused row does not keep an earlier team's bye week.
                bye.setText("");
            }
        } else {
            // With no pick, slots shown on drafting display "- -" placeholders and other slots are
            // blanked. The pick column's visibility is not touched here, so it keeps whatever an
            // earlier call set. slot is dereferenced on this path even when showSlot is false.
            if(slot.isShowOnDrafting()) {
                name.setText("- -"); // Block name
                points.setText("- -");
                team.setText("- -");
                bye.setText("- -");
                position.setText("- -");
            } else {
                name.setText("");
                points.setText("");
                bye.setText("");
                team.setText("");
                position.setText("");
            }
        }
    }
}
