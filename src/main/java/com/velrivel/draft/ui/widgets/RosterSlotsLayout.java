/*
 * Shows a horizontal row of roster slot labels and greys out the slots already filled by a
 * drafter's picks. Attaching subscribes to player pool updates, and binding a roster subscribes to
 * draft updates. A pool update renames and recolors every label and then marks picks if a draft is
 * known. A draft update re-finds the bound roster and marks picks if a pool is known. Labels are
 * paired with slots by child index, so the inflated layout must not hold more TextView children
 * than the pool has slots.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.SubscriptionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class RosterSlotsLayout extends LinearLayout
{
    @Inject PickBus pickBus;

    private Subscription playerPoolSub;
    private Subscription draftSub;

    private DraftRoster draftRoster;
    private Draft draft;
    private PlayerPool playerPool;

    public RosterSlotsLayout(Context context)
    {
        this(context, null);
    }

    public RosterSlotsLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        // Inflation adds the slot TextViews as children of this layout; the index-based loops
        // below depend on them.
        inflate(context, R.layout.layout_roster_slots, this);

        try {
            // If injection throws, the view is still built but pickBus stays unset.
            Injector.obtain(context).inject(this);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        playerPoolSub = pickBus.onPlayerPool()
                .compose(DraftSchedulers.<PlayerPool>applyDefault())
                .subscribe(playerPool -> {
                    this.playerPool = playerPool;
                    setRosters();
                }, e -> Timber.e(e.getMessage(), e));
    }


    public void bindDraftRoster(DraftRoster draftRoster)
    {
        this.draftRoster = draftRoster;

        // One draft subscription per attachment; rebinding only swaps the roster, and the running
        // subscription looks up the currently bound roster by its id.
        if(!SubscriptionHelper.isSubscribed(draftSub)) {
            draftSub = pickBus.draft()
                    .compose(DraftSchedulers.<Draft>applyDefault())
                    .subscribe(draft -> {
                        this.draft = draft;
                        // Swaps in the roster instance from the latest draft so its picks are
                        // current; this needs bindDraftRoster to have stored a roster, which is
                        // always true here because the subscription is only created there.
                        this.draftRoster = draft.findDraftRoster(this.draftRoster.getId());
                        // Marking picks needs the pool's slots; if the pool arrives later,
                        // setRosters does the marking instead.
                        if(playerPool != null){
                            togglePicks();
                        }
                    }, e -> Timber.e(e, e.getMessage()));
        }
    }


    @Override protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        SubscriptionHelper.unsubscribe(playerPoolSub);
        SubscriptionHelper.unsubscribe(draftSub);
        // Clearing the fields lets a bindDraftRoster after the next attach start a fresh draft
        // subscription.
        draftSub = null;
        playerPoolSub = null;
    }

    public void setRosters()
    {
        // Resetting text and colors first means each pool update redraws from the slot colors,
        // while a draft update only greys further labels and never restores one.
        initializeRoster();
        if(draftRoster != null && draft != null){
            togglePicks();
        }
    }

    public List<Slot> getRosters()
    {
        // Valid only after a pool has arrived; before that playerPool is null.
        return playerPool.getSlots();
    }


    public List<Pick> getPicks()
    {
        return Collections.emptyList();
    }

    private void togglePicks()
    {
        // A copy is taken because wasPicked removes each pick it matches, so one pick fills at
        // most one slot: with one pick whose position fits two slots, only the first of those
        // slots turns grey.
        ArrayList<Pick> picks = new ArrayList<>(draftRoster.getPicks());
        for (int i = 0; i < getChildCount(); i++) {
            if (wasPicked(picks, playerPool.getSlots().get(i))) {
                TextView rosterText = ((TextView)getChildAt(i));
                rosterText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_inactive));
            }
        }
    }


    private boolean wasPicked(List<Pick> picks, Slot slot)
    {
        for(Pick pick : picks){
           if(slot.getAcceptedPositionIds().contains(draft.findBooking(pick).getPositionId())){
               // Returning right after the removal ends the iteration, so the list is never
               // iterated again after being changed.
               picks.remove(pick);
               return true;
           }
        }

        return false;
    }


    private void initializeRoster()
    {
        for(int i = 0; i < getChildCount(); i++){
            // Child i always shows slot i of the pool.
            Slot slot = playerPool.getSlots().get(i);

            TextView rosterTile = (TextView) getChildAt(i);
            rosterTile.setText(slot.getName());
            rosterTile.setTextColor(Color.parseColor(slot.getColor()));
        }

    }

}
