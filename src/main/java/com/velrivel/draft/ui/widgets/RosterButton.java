/*
 * A PicksTabLayout tab that draws its slot color as a rounded background that reacts to view
 * state. It shows how many of the user's draft picks fall into its slot, against the slot's size.
 * Clicks toggle between selected and deselected through a required RosterButtonListener: the
 * listener can refuse a deselect, and onDeselected's result decides whether the button really
 * turns the inactive color. bindRoster sets the roster id, background, elevation and picks
 * fraction. The inactive color, corner radius and elevation come from RosterButton_ViewBinding, so
 * backgrounds drawn before binding use zero values.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.TextView;

import butterknife.BindView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.models.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class RosterButton extends PicksTabLayout {
    @Inject RosterHelper rosterHelper;
    @Inject User user;

    @BindView(R.id.roster_button_picks_left) TextView picksLeft;
    @BindView(R.id.roster_button_fraction) TextView fraction;

    public String rosterId;
    private RosterButtonListener listener;
    /**
     * state holds either STATE_SELECTED or 0, and a new button starts selected.
     */
    private static int STATE_SELECTED = 1;
    private int state = STATE_SELECTED;
    int inactive;
    int minWidth;
    float cornerRadius;
    float elevation;

    public RosterButton(Context context) {
        super(context);
        init();
    }

    public RosterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setListener(RosterButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Supplies the roster-button layout wherever PicksTabLayout calls its inflate hook.
     */
    @Override
    protected void inflate(Context context){
        inflate(context, R.layout.layout_roster_button, this);
    }

    private void init() {
        setOnClickListener(v -> {
            // A click with no listener throws, so setListener must be called before the button can
            // be clicked.
            if (listener == null) {
                throw new RuntimeException("Listener must be set");
            }
            //if it's already selected then deselect it
            if(state == STATE_SELECTED) {
                // A selected button is deselected only if the listener allows it; otherwise the
                // click is ignored.
                if(listener.canDeselect(roster)) {
                    state = 0;
                    deselect();
                }
            } else {
                select();
            }
        });
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void deselect() {
        boolean numberOfItemsFilteredOverMax = listener != null && listener.onDeselected(roster);
        // If onDeselected returns true the button stays deselected in the inactive color; if it
        // returns false, or there is no listener, the button goes back to selected in the slot
        // color.
        state = numberOfItemsFilteredOverMax ? 0 : STATE_SELECTED;
        int color = numberOfItemsFilteredOverMax ? inactive : Color.parseColor(roster.getColor());
        setBackground(newShapeDrawable(color));
    }

    public void select() {
        if (listener != null) {
            listener.onSelected(roster);
        }
        state = STATE_SELECTED;
        setBackground(newShapeDrawable(Color.parseColor(roster.getColor())));
    }

    /**
     * Sets the state and look directly without calling the listener.
     */
    public void setDeselectedWithoutFiltering(boolean deselect) {
        state = deselect ? 0 : STATE_SELECTED;
        setBackground(newShapeDrawable(deselect ? inactive : Color.parseColor(roster.getColor())));
    }

    private StateListDrawable newShapeDrawable(int color) {
        // StateListDrawable uses the first entry that matches, so pressed wins over selected and
        // checked, a disabled button shows the inactive color, and the wild card catches
        // everything else.
        StateListDrawable stateDrawable = new StateListDrawable();

        // Translucent variant of the color for the pressed state
        int pressedColor = Color.argb(200,
                Color.red(color),
                Color.green(color),
                Color.blue(color));
        // Alpha 200 of 255 keeps about 78 percent opacity; for example, opaque 0xFFFF0000 becomes
        // 0xC8FF0000 for the pressed layer.
        stateDrawable.addState(new int[] {android.R.attr.state_pressed},
                RoundedRectDrawable.newShapeDrawable(pressedColor, cornerRadius));

        // selected and checked are the same for this case
        stateDrawable.addState(new int[] {android.R.attr.state_selected},
                RoundedRectDrawable.newShapeDrawable(color, cornerRadius));
        stateDrawable.addState(new int[] {android.R.attr.state_checked},
                RoundedRectDrawable.newShapeDrawable(color, cornerRadius));
        // A negated attribute matches when the view is not enabled.
        stateDrawable.addState(new int[] {-android.R.attr.state_enabled},
                RoundedRectDrawable.newShapeDrawable(inactive, cornerRadius));
        // Default background.
        stateDrawable.addState(StateSet.WILD_CARD,
                RoundedRectDrawable.newShapeDrawable(color, cornerRadius));
        return stateDrawable;
    }

    public void hidePositionsLeft() {
        picksLeft.setVisibility(GONE);
    }

    @Override
    public void bindRoster(Draft draft, PlayerPool playerPool, Slot rosterSlot) {
        super.bindRoster(draft, playerPool, rosterSlot);
        rosterId = rosterSlot.getId();
        // Binding always redraws the slot color, whatever the current state field holds.
        setBackground(newShapeDrawable(Color.parseColor(rosterSlot.getColor())));
        ViewCompat.setElevation(this, elevation);
        setPicksLeft(draft, playerPool, rosterSlot);
    }

    private void setPicksLeft(Draft draft, PlayerPool playerPool, Slot rosterSlot) {
        // The picks-left view is hidden here, and only the fraction text is used.
        picksLeft.setVisibility(GONE);
        fraction.setVisibility(VISIBLE);
        // This local count shadows the picksLeft view field and counts the user's picks that
        // belong to this slot.
        int picksLeft = 0;
        LinkedHashMap<Slot, ArrayList<Slot>> distinctRosters =
                rosterHelper.getDistinctRosters(playerPool);
        // The denominator is the size of this slot's list from getDistinctRosters, read before the
        // loop.
        int picksAllowedForCurrentRoster =
                distinctRosters.get(rosterSlot).size();

        if (draft != null && draft.isDrafting()) {
            List<Pick> picks = draft.getDraftRoster(user).getPicks();
            for (Pick pick : picks) {
                // A pick counts if it was made into this slot, or if its booking's position is one
                // the slot accepts. Example: the slot accepts A and B, and the picks are one into
                // this slot, one elsewhere with position A and one elsewhere with position C, so
                // the count is 2.
                if(pick.getSlotId().equals(rosterSlot.getId()) || rosterSlot.getAcceptedPositionIds()
                        .contains(draft.findBooking(pick).getPositionId())) {
                    picksLeft++;
                }
                List<Slot> positionsPickedInRoster = distinctRosters
                        .get(playerPool.findRoster(pick.getSlotId()));
                if (positionsPickedInRoster.size() > 0) {
                    positionsPickedInRoster.remove(0);
                }
            }
        }
        if(draft != null) {
            // The text reads count/size, for example 2/5; when the draft is not drafting the count
            // stays 0, giving 0/5.
            fraction.setText(String.valueOf(picksLeft)
                    .concat("/").concat(String.valueOf(picksAllowedForCurrentRoster)));
            fraction.setVisibility(VISIBLE);
        } else {
            fraction.setVisibility(GONE);
        }
    }

    /**
     * onDeselected returns whether the button should stay deselected, and canDeselect can refuse a
     * deselect click.
     */
    public interface RosterButtonListener {
        void onSelected(Slot roster);
        boolean onDeselected(Slot roster);
        boolean canDeselect(Slot roster);
    }
}
