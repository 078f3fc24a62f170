/*
 * A RecyclerView adapter that lists a player pool's bookings, with ranked players first. It
 * filters them by pick state, by the user's open roster slots, by a set of visible position ids
 * and by a search query. initialize must run first: it records existing picks, counts open places
 * and builds originalPlayers, the master order from which currentList is filtered. update applies
 * new draft picks one at a time. removePositions, addPositions and searchPlayer refilter from the
 * same shared state, then signal changes through DiffUtil or notifyDataSetChanged.
 */
package com.velrivel.draft.support;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.Player;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.models.User;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

public class PlayersAdapter extends RecyclerView.Adapter<BaseViewHolder<PlayerPoolItemLayout>>{
    /**
     * Only picks made by this user's draft roster lower the open slot and position counts.
     */
    private final User user;
    protected PlayerPool playerPool;
    /**
     * The master order used when lists are rebuilt: ranked bookings first, then the rest, with
     * each newly picked booking moved to the end by update.
     */
    protected List<Booking> originalPlayers;
    /**
     * The bookings shown right now; an index in this list is the adapter position.
     */
    protected List<Booking> currentList;
    private Draft draft;
    /**
     * Maps a booking id to the draft roster that picked it, for any roster, not just the user's.
     */
    private Map<String, DraftRoster> picked;
    public List<Slot> rosters;
    /**
     * Position ids allowed to show; a booking whose position id is missing here is hidden.
     */
    protected Set<String> positionIds = new HashSet<>();
    /**
     * The lower-cased words of the active search, empty when no search is active.
     */
    protected String[] wordsQuery = new String[0];
    public PlayerPoolItemLayout.PlayerClickedListener playerClickedListener;
    /**
     * Open places per position id, one for each slot accepting it, minus the user's picks; a value
     * of zero or less marks the position as filled.
     */
    private HashMap<String, Integer> positionToCount = new HashMap<>();
    /**
     * Open places per slot id, one for each slot with that id, minus the user's picks whose
     * position maps to that slot.
     */
    public HashMap<String, Integer> rosterPositionsLeft = new HashMap<>(5);
    /**
     * Maps a position id to the id of the last slot in rosters that accepts it, because later
     * slots overwrite earlier ones.
     */
    public HashMap<String, String> positionToRosterIds = new HashMap<>(5);

    @Inject
    public PlayersAdapter(User user) {
        this.user = user;
    }

    /**
     * Reads picked, so it needs initialize to have run first.
     */
    protected boolean isPlayerPicked(Booking booking) {
        DraftRoster roster = picked.get(booking.getId());
        return roster != null;
    }

    /**
     * A position with no entry in positionToCount counts as not filled.
     */
    private boolean isPositionFilled(Booking booking) {
            Integer countLeft = positionToCount.get(getPositionId(booking));
            return countLeft != null && countLeft <= 0;
    }

    private boolean isPositionFilteredOut(Booking booking) {
        return !positionIds.contains(getPositionId(booking));
    }

    /**
     * Resets the pick record and counts from data, builds the ranked master order, trims
     * currentList and redraws everything.
     */
    public void initialize(PlayerPoolAdapterData data) {
        positionToRosterIds.clear();
        positionToCount.clear();
        this.draft = data.draft;
        this.playerPool = data.playerPool;
        currentList = new ArrayList<>(data.playerPool.getBookings());
        picked = new HashMap<>();
        this.rosters = data.playerPool.getSlots();
        // Outside an active draft nothing is recorded as picked.
        if (draft != null && draft.isDrafting()) {
            for (DraftRoster roster : draft.getDraftRosters()) {
                for (Pick pick : roster.getPicks()) {
                    picked.put(draft.findBooking(pick).getId(), roster);
                }
            }
        }
        // Every accepted position starts out visible before the count check below may hide it.
        for (Slot roster : rosters) {
            positionIds.addAll(roster.getAcceptedPositionIds());
            for(String id: roster.getAcceptedPositionIds()){
                positionToRosterIds.put(id, roster.getId());
            }
        }
        // This must come after the slot loop, since it uses positionToRosterIds to charge the
        // user's picks to slots.
        initPositionLeft();

        // get a full list of the original players to use as an intermediary store
        originalPlayers = new ArrayList<>(currentList);
        List<Booking> rankedPlayers = new ArrayList<>(data.rankings.keySet());
        // sort by rank
        Collections.sort(rankedPlayers, (a, b) -> {
            Float one = data.rankings.get(b);
            Float two = data.rankings.get(a);
            return one.compareTo(two);
        });
        // Removing and then inserting at index 0 moves ranked bookings to the front and leaves the
        // others in pool order; any ranked booking not in the pool is added as well.
        originalPlayers.removeAll(rankedPlayers);
        originalPlayers.addAll(0, rankedPlayers);
        // Walks backwards over every entry of originalPlayers and removes each hidden booking from
        // currentList by the booking itself, so reordering does not matter.
        for (int i = originalPlayers.size()-1; i >= 0; i--) {
            Booking booking = originalPlayers.get(i);
            String rosterId = positionToRosterIds.get(getPositionId(booking));
            Integer countLeft = rosterPositionsLeft.get(rosterId);
            // A booking whose slot count is nonzero stays unless it is picked. A zero or missing
            // count, including a null position or slot id, hides the booking's position and drops
            // the booking.
            if (countLeft != null && countLeft != 0) {
                if (picked.get(booking.getId()) != null) {
                    currentList.remove(booking);
                }
            } else {
                positionIds.remove(getPositionId(booking));
                currentList.remove(booking);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Handles only picks made since the last call: with 10 recorded and 12 made, numberOfNewPicks
     * is 2 and the loop reads pick numbers 11 and 12.
     */
    public void update(Draft draft) {
        List<Slot> changed = new ArrayList<>(5);
        int alreadyPickedCount = picked == null ? 0 : picked.size();
        int numberOfNewPicks = draft.getTotalPicksMade() - alreadyPickedCount;
        if (numberOfNewPicks == 0) return;
        for (int i = 0; i < numberOfNewPicks; i++) {
            Pick pick = DraftHelper.Companion.getPick(draft, draft.getTotalPicksMade() - numberOfNewPicks + (i + 1));
            DraftRoster draftRoster = draft.findDraftRoster(pick.getDraftRosterId());
            picked.put(draft.findBooking(pick).getId(), draftRoster);
            // Only the user's own picks lower the counts.
            if(user.getId().equals(draftRoster.getUserId())) {
                String rosterId = positionToRosterIds.get(getPositionId(draft.findBooking(pick)));
                if (rosterId != null){
                    Integer countLeft = rosterPositionsLeft.get(rosterId);
                    if (countLeft != null) {
                        rosterPositionsLeft.put(rosterId, countLeft - 1);
                        // A slot whose count has just reached zero is collected, so its positions
                        // can be handled after the loop.
                        if (countLeft - 1 == 0) {
                            changed.add(playerPool.findRoster(rosterId));
                        }
                    }
                    // Position counts are charged to the slot the pick was made into, while the
                    // slot count above goes through the booking's position.
                    List<String> acceptedPositionIds = playerPool.findRoster(pick.getSlotId()).getAcceptedPositionIds();
                    for (String id : acceptedPositionIds) {
                        Integer count = positionToCount.get(id);
                        positionToCount.put(id, count - 1);
                    }
                }
            }
            // Each removal is signalled at the booking's current index before the next pick shifts
            // the later rows.
            Booking booking = playerPool.findBooking(pick.getBookingId());
            int oldIndex = currentList.indexOf(booking);
            if (oldIndex != -1) {
                currentList.remove(booking);
                notifyItemRemoved(oldIndex);
            }
            // Moving the picked booking to the end keeps it behind unpicked players when lists are
            // rebuilt.
            originalPlayers.remove(booking);
            originalPlayers.add(booking);
        }

        if (changed.size() > 0) {
            // When as many slots filled in this call as the pool has, every accepted position is
            // shown again; otherwise only the filled slots' positions are hidden.
            if (changed.size() == playerPool.getSlots().size()) {
                List<String> ids = new ArrayList<>(10);
                for (Slot roster : playerPool.getSlots()) {
                    ids.addAll(roster.getAcceptedPositionIds());
                }
                addPositions(ids);
            } else {
                List<String> ids = new ArrayList<>(10);
                for (Slot roster : changed) {
                    ids.addAll(roster.getAcceptedPositionIds());
                }
                removePositions(ids);
            }
        }
    }

    /**
     * Hides the given positions and drops their bookings. The return value tells whether all of
     * them were visible before the call.
     */
    public boolean removePositions(List<String> positions) {
        if (currentList == null) {
            return false;
        }

        boolean hasPositionsAlreadyRemoved = positionIds.containsAll(positions);

        // A snapshot taken before filtering, so DiffUtil can compare the old rows with the new
        // ones.
        List<Booking> oldList = new ArrayList<>(currentList);

        // The list and the adapter are touched only when at least one given id was visible.
        if (positionIds.removeAll(positions)) {
            for (int i = currentList.size() - 1; i >= 0 ; i--) {
                Booking booking = currentList.get(i);
                if (!positionIds.contains(getPositionId(booking))) {
                    currentList.remove(i);
                }
            }


            // Move detection is off because rows are only removed here.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new PlayerAdapterCallback(oldList, currentList),
                false
            );

            diffResult.dispatchUpdatesTo(this);
        }

        return hasPositionsAlreadyRemoved;
    }

    /**
     * Shows the given positions and rebuilds currentList from originalPlayers. Returns true when
     * at least one of them was not already visible.
     */
    public boolean addPositions(List<String> positions) {
        if (currentList == null || playerPool == null) return false;

        boolean hasChange = !positionIds.containsAll(positions);
        positionIds.addAll(positions);

        long startTime = System.currentTimeMillis();

        List<Booking> newList = new ArrayList<>();

        List<Booking> oldList = new ArrayList<>(currentList);

        // Treating a missing master order as empty lets the loop run, leaving an empty list.
        if(originalPlayers == null) originalPlayers = Collections.emptyList();

        for (Booking booking : originalPlayers) {
            Player player = playerPool.findPlayer(booking.getPlayerId());

            // With a search active, a picked booking stays if its name matches every word; without
            // a search, picked bookings are left out.
            if (wordsQuery.length > 0) {
                // copy already filtered players
                boolean shouldCopy = true;
                String name = player.getSearchName();
                for (String word : wordsQuery) {
                    if (!name.contains(word)) {
                        shouldCopy = false;
                        break;
                    }
                }

                if (shouldCopy && positionIds.contains(getPositionId(booking))) {
                    newList.add(booking);
                }
            } else {
                if (positionIds.contains(getPositionId(booking)) && !isPlayerPicked(booking)) {
                    newList.add(booking);
                }
            }
        }

        // The list is replaced rather than edited, so oldList and currentList are separate for the
        // diff.
        currentList = newList;

        // This form keeps move detection on, since the rebuilt order comes from originalPlayers,
        // which update reorders.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
            new PlayerAdapterCallback(oldList, currentList)
        );

        diffResult.dispatchUpdatesTo(this);

        return hasChange;
    }

    /**
     * Strips accents, refills currentList from originalPlayers and filters it. Returns false only
     * when initialize has not run.
     */
    public boolean searchPlayer(String query) {
        query = Player.stripAccents(query);
        String lowerQuery;
        long startTime;
        int count = 0;

        if (currentList == null) return false;
        startTime = System.currentTimeMillis();

        // always start from the full list of original players
        currentList.clear();
        currentList.addAll(originalPlayers);

        // An empty query ends the search and reapplies the normal filters, dropping picked
        // bookings, filled positions and hidden positions.
        if ("".equals(query)) {
            wordsQuery = new String[0];

            for (int i = currentList.size() - 1; i >= 0; i--) {
                Booking booking = currentList.get(i);
                if (isPlayerPicked(booking)
                    || isPositionFilled(booking)
                    || isPositionFilteredOut(booking)) {
                    currentList.remove(i);
                }
            }

            Timber.i("copy updated milliseconds passed: " + (System.currentTimeMillis() - startTime));

            notifyDataSetChanged();
            return true;
        }

        lowerQuery = query.toLowerCase();
        // The query is split on single spaces, so "a  b" gives an empty middle word, which every
        // name contains.
        wordsQuery = lowerQuery.split(" ");

        // During a search, picked bookings and filled positions stay; only hidden positions and
        // names missing a word are dropped.
        for (int i = currentList.size() - 1; i >= 0; i--) {
            Booking booking = currentList.get(i);
            Player player = playerPool.findPlayer(booking.getPlayerId());

            boolean skip = true;

            String positionId = getPositionId(booking);
            if (positionIds.contains(positionId)) {
                String name = player.getSearchName();
                skip = false;

                for (String word : wordsQuery) {
                    // The counter is used only in the log line below.
                    count++;
                    if (!name.contains(word)) {
                        skip = true;
                        break;
                    }
                }
            }

            if (skip) {
                currentList.remove(i);
            }
        }
        notifyDataSetChanged();
        Timber.i("copy updated milliseconds passed: " + (System.currentTimeMillis() - startTime));
        Timber.i("copy updated, looped " + count + " times");
        return true;
    }

    /**
     * A booking without its own position takes the first accepted position of the first slot, but
     * only when positionToCount holds exactly one position id; otherwise the result is null.
     */
    protected String getPositionId(Booking booking) {
        if (booking.getPositionId() != null) {
            return booking.getPositionId();
        } else if (positionToCount.size() == 1) {
            return playerPool.getSlots().get(0).getAcceptedPositionIds().get(0);
        } else {
            return null;
        }
    }

    /**
     * Adds one place per slot to both maps, then subtracts the user's existing picks. For example,
     * two slots with id S accepting A and B give S=2, A=2 and B=2; one user pick into such a slot
     * leaves S=1, A=1 and B=1.
     */
    public void initPositionLeft(){
        for (Slot roster : rosters) {
            Integer countLeft = rosterPositionsLeft.get(roster.getId());
            if (countLeft == null) countLeft = 0;
            rosterPositionsLeft.put(roster.getId(), countLeft + 1);

            List<String> acceptedPositionIds = roster.getAcceptedPositionIds();
            for (String id : acceptedPositionIds) {
                Integer count = positionToCount.get(id);
                if (count == null) count = 0;
                positionToCount.put(id, count + 1);
            }
        }

        if(draft != null && draft.isDrafting()) {
            // Only the user's own roster is charged, and only while drafting.
            List<Pick> draftRosterPicks = draft.getDraftRoster(user).getPicks();
            for (Pick pick : draftRosterPicks) {
                String positionId = getPositionId(draft.findBooking(pick));
                String rosterId = positionToRosterIds.get(positionId);
                if (rosterId != null) {
                    Integer countLeft = rosterPositionsLeft.get(rosterId);
                    if(countLeft != null){
                        rosterPositionsLeft.put(rosterId, countLeft - 1);
                    }
                }

                List<String> acceptedPositionIds = playerPool.findRoster(pick.getSlotId()).getAcceptedPositionIds();
                for (String id : acceptedPositionIds) {
                    Integer count = positionToCount.get(id);
                    positionToCount.put(id, count - 1);
                }
            }
        }
    }

    // RecyclerView methods, implemented in order to
    // augment or override as desired:

    @Override
    public BaseViewHolder<PlayerPoolItemLayout> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a PlayerPoolItemLayout created directly in code, with no layout resource.
        PlayerPoolItemLayout view = new PlayerPoolItemLayout(parent.getContext());
        view.shrink();
        return new BaseViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<PlayerPoolItemLayout> holder, int position) {
        // A position past the end of the list leaves the holder unbound.
        if (position < currentList.size()) {
            Booking booking = currentList.get(position);
            PlayerPoolItemLayout item = holder.itemView;
            // Picked and filled states are worked out at bind time, so a redraw reflects the
            // latest counts.
            item.populateFields(draft, playerPool, booking, isPlayerPicked(booking), isPositionFilled(booking));
            item.setPlayerClickedListener(playerClickedListener);
            item.setQueable();
        }
    }

    /**
     * Sets an OnItemClickedListener on the PlayerItemLayout. The list that
     * gets sent back is a copy of the full list of *currently* searched players.
     * @param listener listener to forward clicks to
     */
    public void setPlayerClickedListener(final PlayerPoolItemLayout.PlayerClickedListener listener) {
        // The wrapper ignores the list the row passes and forwards a new copy of currentList.
        this.playerClickedListener = (player, playerId, list, position) -> {
            listener.onPlayerClicked(player, playerId, new ArrayList<>(currentList), position);
        };
    }

    @Override
    public int getItemCount() {
        // Stays zero until initialize has set both the list and the pool.
        return (currentList != null && playerPool != null) ? currentList.size() : 0;
    }

    // END RecyclerView override methods

    /**
     * Returns the position of the player within the current
     * player list.
     * @param booking The booking to search for
     * @return index of the booking in the current list
     */
    public int findPlayer(Booking booking) {
        // Returns -1 when the booking is not shown; the match uses Booking.equals.
        return currentList.indexOf(booking);
    }

    /**
     * Empties the current list.
     */
    public void clear() {
        // originalPlayers and the counts are kept, so a later searchPlayer or addPositions can
        // refill the list.
        if (currentList != null) {
            currentList.clear();
            notifyDataSetChanged();
        }
    }
}
