/*
 * Renders one row of a multiplayer best-ball draft board: a username, a pick-direction arrow and a
 * horizontal list of position slots. The constructor inflates the row, binds its views and injects
 * User and DraftHelper; populateFields then fills the row. populateFields works out whether this
 * row holds the draft's current pick, colours and labels it to match, and collects the position
 * IDs already picked, for one roster or all of them. assemblePositionIds turns picks into position
 * IDs through bookings looked up on the stored draft, so populateFields must set the draft first.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.Injector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MultiplayerBestBallDraftItemLayout extends ConstraintLayout {

    @Inject
    User user;

    @Inject
    DraftHelper draftHelper;

    @BindView(R.id.pick_direction_indicator)
    ImageView pickIndicator;

    @BindView(R.id.multiplayer_bestball_username)
    TextView username;

    @BindView(R.id.multiplayer_bestball_positions)
    RecyclerView positionsList;

    @BindView(R.id.multiplayer_bestball_container)
    ConstraintLayout container;

    @BindColor(R.color.white)
    int white;

    @BindColor(android.R.color.black)
    int black;

    /**
     * Replaced on every populateFields call, so nothing from the row's previous contents carries
     * over.
     */
    private BestBallDraftPositionAdapter adapter;
    /**
     * Stays null in edit mode, because the constructor returns before assigning it.
     */
    private Context context;

    /**
     * Read by assemblePositionIds to look up bookings; set at the start of populateFields.
     */
    private Draft draft;

    public MultiplayerBestBallDraftItemLayout(Context context) {
        super(context);
        // With attachToRoot true, the inflated views become children of this layout, so the views
        // can then be bound against it.
        LayoutInflater.from(context).inflate(R.layout.layout_multiplayer_bestball_item, this, true);
        int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                wrapContent
        );
        this.setLayoutParams(lp);

        // In edit mode the row stops after inflation, leaving the bound views and injected fields
        // null.
        if(isInEditMode()) return;

        ButterKnife.bind(this);

        Injector.obtain(context).inject(this);
        this.context = context;
    }

    public void populateFields(Draft draft,
                               User rosterUser,
                               PlayerPool playerPool,
                               int round,
                               int pick,
                               Map<Slot, Boolean> slotTypesToHasOpenings,
                               Map<String, Slot> positionIdToSlot,
                               boolean showAllTeams) {
        this.draft = draft;

        adapter = new BestBallDraftPositionAdapter();
        positionsList.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));

        // Default text color; switched to white below if this row holds the current pick
        setTextColor(black);

        // A round or pick of -1 means no pick is attached to this row, so the username is hidden
        // and every slot in the player pool is listed.
        if (round == -1 || pick == -1) {
            username.setVisibility(View.INVISIBLE);
            adapter.setItems(playerPool.getSlots());
        } else {
            // Bind to the view
            username.setText(rosterUser.getUsername());

            if (draftHelper.isDraftStarted(draft)) {
                Integer currentPickNumber;
                // Overall pick number from round and pick within round: round 3, pick 4 in a
                // 12-team draft gives 2 * 12 + 4 = 28.
                int currentPick = (round - 1) * draft.getMaxParticipants() + pick;
                currentPickNumber = draft.getCurrentPickNumber();
                // A missing current pick counts as 0, so the row is highlighted only if its
                // computed number is also 0.
                if (currentPickNumber == null) {
                    currentPickNumber = 0;
                }

                // Highlight this row if it holds the current pick
                if (currentPick == currentPickNumber) {
                    setTextColor(white);
                    adapter.setCurrentPickMode(true);

                    // The signed-in user's own pick gets a distinct background and label
                    if (user.equals(rosterUser)) {
                        container.setBackground(ContextCompat.getDrawable(context, R.color.green));
                        username.setText(context.getString(R.string.your_pick));
                    } else {
                        container.setBackground(ContextCompat.getDrawable(context, R.color.primary));
                    }

                    // A current pick number that is a multiple of the participant count selects
                    // the right arrow: with 12 participants, pick 24 does. Otherwise even rounds
                    // get the up arrow and odd rounds the down arrow.
                    if (draft.getCurrentPickNumber() % draft.getMaxParticipants() == 0) {
                        // End of round so arrow goes right
                        pickIndicator.setImageDrawable(ContextCompat.getDrawable(context,
                                R.drawable.ic_arrow_right_24dp));
                    } else {
                        // Based on round, draw arrow accordingly
                        if (round % 2 == 0) {
                            pickIndicator.setImageDrawable(ContextCompat.getDrawable(context,
                                    R.drawable.ic_arrow_drop_up_black_24dp));
                        } else {
                            pickIndicator.setImageDrawable(ContextCompat.getDrawable(context,
                                    R.drawable.ic_arrow_drop_down_black_24dp));
                        }
                    }

                    // Hide the arrow if its currently the last pick
                    if (draft.getCurrentPickNumber() == draft.getMaxParticipants() * 18) {
                        pickIndicator.setVisibility(View.INVISIBLE);
                    } else {
                        pickIndicator.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Rows not holding the current pick are reset to a white background with no
                    // arrow; the text stays black from the earlier setTextColor call.
                    adapter.setCurrentPickMode(false);
                    container.setBackground(ContextCompat.getDrawable(context, R.color.white));
                    pickIndicator.setVisibility(View.INVISIBLE);
                }

                // A list, so a position ID appears once for each pick that maps to it.
                ArrayList<String> pickedPlayers = new ArrayList<>();

                // In all-teams mode picks from every roster are combined. Otherwise only
                // rosterUser's roster is used, and nothing is added if that user has none.
                if (showAllTeams) {
                    for (DraftRoster roster : draft.getDraftRosters()) {
                        pickedPlayers.addAll(assemblePositionIds(roster.getPicks()));
                    }
                } else if (draft.getDraftRoster(rosterUser) != null) {
                    pickedPlayers.addAll(assemblePositionIds(draft.getDraftRoster(rosterUser).getPicks()));
                }

                adapter.setItems(slotTypesToHasOpenings, pickedPlayers, positionIdToSlot);
            }
        }

        // Put everything back to the way it should be if we're in "All Teams" mode
        if (showAllTeams) {
            adapter.setCurrentPickMode(false);
            username.setText(context.getString(R.string.all_teams));
            username.setTextColor(black);
            container.setBackground(ContextCompat.getDrawable(context, R.color.white));
            pickIndicator.setVisibility(View.INVISIBLE);
        }

        // Attached last, so the list only receives the adapter once its items and pick mode are
        // set.
        positionsList.setAdapter(adapter);
    }

    public void setTextColor(int color) {
        username.setTextColor(color);
    }

    /**
     * Picks with no booking in the draft are skipped, so the result can be shorter than the list
     * of picks.
     */
    private List<String> assemblePositionIds(List<Pick> picks) {
        ArrayList<String> positionIds = new ArrayList<>();
        for (Pick pick : picks) {
            Booking booking = draft.findBooking(pick);
            if (booking != null) {
                positionIds.add(booking.getPositionId());
            }
        }
        return positionIds;
    }
}
