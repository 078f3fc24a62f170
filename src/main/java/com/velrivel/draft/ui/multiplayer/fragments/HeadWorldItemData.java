/*
 * Holds one board row per draft roster: the roster, its user, slot-to-pick pairs, and that
 * roster's round and pick order. It also records whether the roster holds the current pick.
 * Through ItemSame, equals decides whether two rows are the same item and the hash value decides
 * whether their contents match. compareTo sorts rows by ascending pick order.
 */
package com.velrivel.draft.ui.multiplayer.fragments;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ItemSame;

import java.util.List;

import kotlin.Pair;

public class HeadWorldItemData implements Comparable<HeadWorldItemData>, ItemSame<HeadWorldItemData> {
    public DraftRoster roster;
    public Draft draft;
    public User user;
    public List<Pair<Slot, Pick>> picksMap;
    public PlayerPool playerPool;
    public int round;
    public int pickOrder;
    /**
     * True when this roster's position in the current round equals the draft's current overall
     * pick number.
     */
    public boolean isPicking;

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof HeadWorldItemData)){
            return false;
        }
        HeadWorldItemData data = (HeadWorldItemData) obj;
        if(isPicking != data.isPicking){
            return false;
        }
        if(round != data.round){
            return false;
        }
        if(pickOrder != data.pickOrder){
            return false;
        }
        // A null user, pick list or roster on either side makes the rows unequal, even when both
        // are null. Only the identity check above can match such a row.
        if(user == null || data.user == null || !user.equals(data.user)){
            return false;
        }
        if(picksMap == null || data.picksMap == null || !picksMap.equals(data.picksMap)){
            return false;
        }
        if(roster == null || data.roster == null || !roster.equals(data.roster)){
            return false;
        }
        // The draft is the only field compared null-tolerantly, and two null drafts count as
        // equal.
        if(draft != null){
            return draft.equals(data.draft);
        }
        return data.draft == null;
    }

    @Override
    public int hashCode() {
        // Sums the parts and leaves playerPool out. The two ints enter as round times pickOrder,
        // so round 2 with pick order 3 and round 3 with pick order 2 both add 6.
        int result = draft != null ? draft.hashCode() : 0;
        result += roster != null ? roster.hashCode() : 0;
        result += picksMap != null ? picksMap.hashCode() : 0;
        result += user != null ? user.hashCode() : 0;
        result += isPicking ? 1 : 0;
        result += round * pickOrder;
        return result;
    }

    @Override
    public int compareTo(HeadWorldItemData headWorldItemData) {
        // Prefers the rosters' own pick order when both rows have a roster, and otherwise falls
        // back to the computed pickOrder.
        if(headWorldItemData.roster != null && roster != null) {
            return roster.getPickOrder() - headWorldItemData.roster.getPickOrder();
        } else {
            return pickOrder - headWorldItemData.pickOrder;
        }
    }

    @Override
    public boolean sameAs(HeadWorldItemData other) {
        return equals(other);
    }

    @Override
    public boolean contentsSameAs(HeadWorldItemData other) {
        // Contents count as the same whenever the two hash values are equal.
        return hashCode() == other.hashCode();
    }
}
