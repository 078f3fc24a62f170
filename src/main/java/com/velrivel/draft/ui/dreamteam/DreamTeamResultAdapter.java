/*
 * Shows one entry's lineup picks in a dream team contest as list rows. setLineup stores the
 * contest and entry, sorts that entry's picks by the display rank of their slots, and redraws the
 * list. onBindViewHolder then binds each pick in one of two ways: as a stat row when the contest
 * is scoring or closed, or as a player row backed by an inner PlayerPool that resolves ids through
 * the contest. Only the first row of each run of picks that share a slot gets a slot header. Click
 * listeners are wrapped so that callers receive the bookings of every pick in the entry.
 */
package com.velrivel.draft.ui.dreamteam;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.BookingEvent;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.InjuryStatus;
import com.velrivel.draft.models.LineupPlayer;
import com.velrivel.draft.models.LineupStatus;
import com.velrivel.draft.models.Player;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.PlayerTuple;
import com.velrivel.draft.models.Position;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.models.Team;
import com.velrivel.draft.support.BaseViewHolder;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class DreamTeamResultAdapter extends RecyclerView.Adapter<BaseViewHolder<DreamTeamLineupItemView>> {

    /**
     * Wrapped listener built by setPlayerClickedListener and handed to every bound row; null until
     * that method runs.
     */
    private PlayerPoolItemLayout.PlayerClickedListener playerClickedListener;
    /**
     * Contest and entry from the last setLineup call; both are null before it, which getItemCount
     * checks through entry.
     */
    private DreamTeamContest contest;
    private DreamTeamContest.Entry entry;
    /**
     * Pick of the row bound most recently; each bind overwrites it.
     */
    private LineupPlayer lineupPlayer;


    /**
     * Pool handed to player rows. Each lookup reads the contest field when it is called, so the
     * pool follows whatever setLineup last supplied.
     */
    private PlayerPool pool = new PlayerPool() {
        // Booking-to-pick cache, plus the contest and entry it was built for, so that
        // findPositionSlot can tell when it is stale.
        private Map<String, LineupPlayer> bookingIdtoLineupPlayer;
        private DreamTeamContest builtForContest;
        private DreamTeamContest.Entry builtForEntry;

        @Override
        public synchronized BookingEvent findGame(String id) {
            return contest.findEvent(id);
        }

        @Override
        public Booking findBooking(String id) {
            return contest.findBooking(id);
        }

        @Override
        public Slot findPositionSlot(Booking booking) {
            // The booking-to-pick map is built on first use from every entry in the contest, with
            // the shown entry's picks taking precedence, and is rebuilt when setLineup supplies
            // another contest or entry.
            if (bookingIdtoLineupPlayer == null || builtForContest != contest
                    || builtForEntry != DreamTeamResultAdapter.this.entry) {
                bookingIdtoLineupPlayer = new HashMap<>();
                builtForContest = contest;
                builtForEntry = DreamTeamResultAdapter.this.entry;
                if (contest.getEntries() != null) {
                    for (DreamTeamContest.Entry entry : contest.getEntries()) {
                        if (entry.getLineup() != null && entry.getLineup().getLineupPicks() != null) {
                            for (LineupPlayer lineupPlayer : entry.getLineup().getLineupPicks()) {
                                // The shown entry's pick always wins, and other entries only fill
                                // bookings that are not yet mapped. For example, if shown entry A
                                // and entry B both pick booking b1, A's pick is kept whichever
                                // entry comes first. Entries are compared by reference.
                                if (entry == builtForEntry || !bookingIdtoLineupPlayer.containsKey(lineupPlayer.getBookingId()))
                                    bookingIdtoLineupPlayer.put(lineupPlayer.getBookingId(), lineupPlayer);
                            }
                        }
                    }
                }
            }

            // The slot comes from the pick that refers to this booking, resolved by slot id
            // through the contest, not from the booking itself.
            return contest.findSlot(bookingIdtoLineupPlayer.get(booking.getId()).getSlotId());
        }

        @Override
        public Player findPlayer(String id) {
            return contest.findPlayer(id);
        }

        @Override
        public Position findPosition(String id) {
            return contest.findPosition(id);
        }

        @Override
        public String getPosition(Booking booking) {
            if (booking.getPositionId() != null) {
                return booking.getPositionId();
            }

            // A booking with no position id falls back to the first accepted position id of the
            // contest's first slot.
            return contest.getSlots().get(0).getAcceptedPositionIds().get(0);
        }

        @Override
        public PlayerTuple getPlayerTuple(String bookingId) {
            Booking booking = findBooking(bookingId);

            // Player, position and event are each resolved through the contest from ids carried on
            // the booking.
            return new PlayerTuple(
                    contest.findPlayer(booking.getPlayerId()),
                    booking,
                    contest.findPosition(booking.getPositionId()),
                    contest.findEvent(booking.getEventId()));
        }

        @Override
        public Team findTeam(String id) {
            return contest.findTeam(id);
        }

        @Override
        public Team findTeam(Booking booking) {
            // Resolves in two steps: from the booking's player id to the player, then from that
            // player's team id to the team.
            return contest.findTeam(contest.findPlayer(booking.getPlayerId()).getTeamId());
        }

        @Override
        public InjuryStatus findInjuryStatus(String id) {
            return contest.findInjuryStats(id);
        }

        @Override
        public LineupStatus findLineupStatus(String id) {
            return contest.findLineupStatus(id);
        }
    };

    @Inject
    public DreamTeamResultAdapter() {
    }

    /**
     * Must run before any rows show. It builds a map from slot id to display rank, sorts the
     * entry's picks in place, and redraws every row. The pool cache rebuilds on its next lookup,
     * because the stored references change.
     */
    public void setLineup(DreamTeamContest contest, DreamTeamContest.Entry entry) {
        this.entry = entry;
        this.contest = contest;
        Map<String, Integer> map = new HashMap<>();
        // The LinkedHashSet drops slots that are equal while keeping the contest's order. If a
        // later slot has the same id as an earlier one, its rank overwrites the earlier rank in
        // the map.
        Set<Slot> sortedSlots = new LinkedHashSet<>(contest.getSlots());

        for (Slot slot : sortedSlots) {
            map.put(slot.getId(), slot.getDisplayRank());
        }

        sortEntry(map, entry);
        notifyDataSetChanged();
    }

    /**
     * Sorts the lineup's own pick list in ascending rank order, so anything else holding that list
     * sees the new order. For example, ranks 1 and 3 compare as 1 - 3 = -2, so the rank-1 pick
     * comes first. Collections.sort is stable, so picks that share a rank keep their relative
     * order.
     */
    private void sortEntry(Map<String, Integer> rostersToRanks, DreamTeamContest.Entry entry) {
        Collections.sort(entry.getLineup().getLineupPicks(), (lhs, rhs) ->
                rostersToRanks.get(lhs.getSlotId()) - rostersToRanks.get(rhs.getSlotId()));
    }

    @Override
    public BaseViewHolder<DreamTeamLineupItemView> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<>(new DreamTeamLineupItemView(parent.getContext()));
    }

    public void setPlayerClickedListener(PlayerPoolItemLayout.PlayerClickedListener playerClickedListener) {
        // Ignores the bookings the row reports. At click time it collects the booking of each pick
        // in the current entry, in sorted order, and passes them on with the other three arguments
        // unchanged. Rows get this listener at bind time, so rows bound before this call keep the
        // old value.
        this.playerClickedListener = (p, s, bookings, w) -> {
            ArrayList<Booking> bookingList = new ArrayList<>(5);
            for (LineupPlayer lineupPlayer : entry.getLineup().getLineupPicks()) {
                bookingList.add(contest.findBooking(lineupPlayer.getBookingId()));
            }

            playerClickedListener.onPlayerClicked(p, s, bookingList, w);
        };

    }

    @Override
    public void onBindViewHolder(BaseViewHolder<DreamTeamLineupItemView> holder, int position) {
        lineupPlayer = entry.getLineup().getLineupPicks().get(position);
        // Slot id of the row above, or null for row 0; it decides whether this row starts a new
        // slot group.
        String previousRosterScheduleKey = position - 1 >= 0
                ? entry.getLineup().getLineupPicks().get(position - 1).getSlotId() : null;

        // Scoring and closed contests show stat rows. Other contests show player rows that get the
        // pool and this pick's booking.
        if (contest.isScoring() || contest.isClosed()) {
            holder.itemView.bindStat(lineupPlayer, contest, playerClickedListener);
        } else {
            holder.itemView.bindPlayer(contest,
                    pool,
                    contest.findBooking(lineupPlayer.getBookingId()),
                    playerClickedListener);
        }

        // True when this row continues the previous row's slot. For example, slots s1, s2, s2 give
        // headers on rows 0 and 1 and null on row 2. Sorting keeps a slot's picks together as long
        // as no two slots share a rank.
        boolean hasSwitched = lineupPlayer.getSlotId().equals(previousRosterScheduleKey);
        holder.itemView.setRoster(hasSwitched ? null : contest.findSlot(lineupPlayer.getSlotId()));
        holder.itemView.setPlayerClickedListener(playerClickedListener);
    }

    @Override
    public int getItemCount() {
        // With no entry there are zero rows; once an entry is set, there is one row per pick.
        return entry == null ? 0 : entry.getLineup().getLineupPicks().size();
    }


}
