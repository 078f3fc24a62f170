/*
 * A roster filter button. A click toggles it between selected and deselected, and its background
 * uses the roster's color or the inactive color. It also shows how many of the user's picks fall
 * into the roster as "actual/possible". Clicks and select/deselect read the roster color, so
 * bindRoster must run before any of them. The listener decides whether deselecting is allowed and
 * whether the button then looks inactive.
 */
package com.velrivel.draft.drafting;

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
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.models.User;
import com.velrivel.draft.ui.widgets.RoundedRectDrawable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class DraftingRosterButton extends DraftingPicksTabLayout {

    /**
     * The click handler throws when this is null, while select and deselect just skip the
     * callback.
     */
    private RosterButtonListener listener;

    /**
     * canDeselect gates a click on a selected button. If onDeselected returns true, the button
     * stays deselected and grey; if it returns false, the button goes back to selected.
     */
    public interface RosterButtonListener {
        boolean canDeselect(Slot slot);
        boolean onDeselected(Slot roster);
        void onSelected(Slot roster);
    }

    @BindView(R.id.roster_button_picks_left)
    TextView picksLeft;

    @BindView(R.id.roster_button_fraction)
    TextView fraction;

    @Inject
    RosterHelper rosterHelper;

    @Inject
    User user;

    public String rosterId;

    /**
     * The inactive color int, filled from resources by the view binding together with minWidth,
     * cornerRadius and elevation.
     */
    int inactive;

    /**
     * Only two states are used: 1 means selected and 0 means deselected.
     */
    private static int STATE_SELECTED = 1;

    private int state = STATE_SELECTED;
    int minWidth;
    float cornerRadius;
    float elevation;

    public DraftingRosterButton(Context context) {
        super(context);
        init();
    }

    public DraftingRosterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setListener(RosterButtonListener listener) {
        this.listener = listener;
    }

    @Override
    protected void inflate(Context context) {
        inflate(context, R.layout.layout_roster_button, this);
    }

    private void init() {
        this.setOnClickListener(view -> {
            if (listener == null) {
                throw new RuntimeException("Listener must be set");
            }
            // A selected button deselects only with the listener's consent, while a deselected
            // button always reselects.
            if (state == STATE_SELECTED) {
                if (listener.canDeselect(roster)) {
                    // The state is set to 0 here, but deselect may put it back to selected
                    // depending on onDeselected.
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
        boolean isInactive = listener != null && listener.onDeselected(roster);
        state = isInactive ? 0 : STATE_SELECTED;
        // For example, with roster color "#336699" and onDeselected returning false, the button is
        // painted that color again; if it returns true, it gets the inactive color.
        setBackground(newShapeDrawable(isInactive ? inactive : Color.parseColor(roster.getColor())));
    }

    public void select() {
        if(listener != null) {
            listener.onSelected(roster);
        }
        state = STATE_SELECTED;
        setBackground(newShapeDrawable(Color.parseColor(roster.getColor())));
    }

    /**
     * Sets the state and look without calling the listener, so no deselect or select callback
     * runs.
     */
    public void setDeselectedWithoutFiltering(boolean deselected) {
        state = deselected ? 0 : STATE_SELECTED;
        setBackground(newShapeDrawable(deselected ? inactive : Color.parseColor(roster.getColor())));
    }

    /**
     * StateListDrawable uses the first entry whose states match. Pressed is therefore checked
     * before selected, checked and disabled, and the wildcard gives every other case the full
     * color.
     */
    private StateListDrawable newShapeDrawable(int color) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        // Keeps the RGB and sets alpha to 200 of 255, so 0xFF336699 becomes 0xC8336699 while
        // pressed.
        int alphaColor = Color.argb(200, Color.red(color), Color.green(color),
                Color.blue(color));

        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                RoundedRectDrawable.newShapeDrawable(
                        alphaColor,
                        cornerRadius));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected},
                RoundedRectDrawable.newShapeDrawable(color, cornerRadius));
        stateListDrawable.addState(new int[]{android.R.attr.state_checked},
                RoundedRectDrawable.newShapeDrawable(color, cornerRadius));
        // A negated attribute matches when the view is not enabled, which gives a disabled button
        // the inactive color.
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled},
                RoundedRectDrawable.newShapeDrawable(inactive, cornerRadius));
        stateListDrawable.addState(StateSet.WILD_CARD,
                RoundedRectDrawable.newShapeDrawable(color, cornerRadius));
        return stateListDrawable;
    }

    public void hidePositionsLeft() {
        picksLeft.setVisibility(GONE);
    }

    @Override
    public void bindRoster(Draft draft, PlayerPool pool, Slot roster) {
        // The parent binds first, and then rosterId, the background, the elevation and the count
        // follow the new roster.
        super.bindRoster(draft, pool, roster);
        this.rosterId = roster.getId();
        setBackground(newShapeDrawable(Color.parseColor(roster.getColor())));
        ViewCompat.setElevation(this, elevation);
        setPicksLeft(draft, pool, roster);
    }

    /**
     * possible is the size of this roster's list from getDistinctRosters. actual counts the user's
     * picks that match this roster, and picks are counted only while the draft is drafting. For
     * example, 5 distinct entries and 2 matching picks show "2/5".
     */
    private void setPicksLeft(Draft draft, PlayerPool pool, Slot roster) {
        picksLeft.setVisibility(GONE);
        this.fraction.setVisibility(VISIBLE);
        LinkedHashMap<Slot, ArrayList<Slot>> distinctRosters = rosterHelper.getDistinctRosters(pool);
        int possible = distinctRosters.get(roster).size();
        int actual = 0;
        // Outside drafting, actual stays 0, so a draft that exists but is not drafting shows
        // "0/possible".
        if (draft != null && draft.isDrafting()) {
            DraftRoster draftRoster = draft.getDraftRoster(user);
            if (draftRoster != null && draftRoster.getPicks() != null) {
                for (Pick pick : draftRoster.getPicks()) {
                    // A pick counts when its slot id equals this roster's id, or when its
                    // booking's position id is among the positions this roster accepts.
                    if(pick.getSlotId().equals(roster.getId()) || (draft.findBooking(pick) != null && roster.getAcceptedPositionIds().contains(draft.findBooking(pick).getPositionId()))) {
                        actual++;
                    }
                    // Each pick also removes the first entry from the list of the roster it was
                    // placed in. possible was already read before the loop.
                    List<Slot> distinctRoster = distinctRosters.get(pool.findRoster(pick.getSlotId()));
                    if(distinctRoster != null && distinctRoster.size() > 0) {
                        distinctRoster.remove(0);
                    }
                }
            }
        }

        // Without a draft the fraction is hidden, and picksLeft stays hidden in both cases.
        if(draft != null) {
            this.fraction.setText(String.valueOf(actual).concat("/").concat(String.valueOf(possible)));
            this.fraction.setVisibility(VISIBLE);
        } else {
            this.fraction.setVisibility(GONE);
        }
    }

}
