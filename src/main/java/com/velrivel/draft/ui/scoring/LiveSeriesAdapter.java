/*
 * Builds and shows the live scoring rows for one roster. createLiveSeriesAdapterData groups the
 * roster's bookings by position and works out which bookings each slot can take. It then places
 * bookings into slots and the bench in slot order, and computes a DiffUtil result against the
 * previous rows. setData swaps in that data and dispatches the diff, so the oldData given to the
 * builder must be what the adapter currently shows. Each row is a SeriesPlayerStat bound to the
 * draft and one LiveScoringPlayer, and tapping a pick passes the tapped player and every listed
 * booking to the player-click listener.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.BookingEvent;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.support.AdapterUtils;
import com.velrivel.draft.support.BaseViewHolder;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;
import com.velrivel.draft.ui.widgets.PlayerStatLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiveSeriesAdapter extends RecyclerView.Adapter<BaseViewHolder<SeriesPlayerStat>> {
  private LiveSeriesData data;
  private PlayerPoolItemLayout.PlayerClickedListener playerClickedListener;
  /**
   * Reads the adapter's current data at tap time, so the bookings are gathered in row order;
   * playerClickedListener must be set before any pick is tapped.
   */
  private PlayerStatLayout.PickClickedListener pickClickedListener = new PlayerStatLayout.PickClickedListener() {
    @Override
    public void onPickClicked(Context context, Draft draft, Pick pick) {
      List<Booking> bookings = new ArrayList<>(data.data.size());
      for (LiveScoringPlayer player : data.data) {
        Booking booking = data.draft.findBooking(player.bookingId);
        bookings.add(booking);
      }

      // Along with the tapped pick's player tuple, the listener gets one booking per shown row.
      playerClickedListener.onPlayerClicked(draft.getPlayerTuple(pick.getBookingId()), true, bookings, true);
    }
  };

  @Override
  public BaseViewHolder<SeriesPlayerStat> onCreateViewHolder(ViewGroup parent, int viewType) {
    return new BaseViewHolder<>(new SeriesPlayerStat(parent.getContext()));
  }

  @Override
  public void onBindViewHolder(BaseViewHolder<SeriesPlayerStat> holder, int position) {
    LiveScoringPlayer player = data.data.get(position);
    holder.itemView.bind(data.draft, player, pickClickedListener);
  }

  @Override
  public int getItemCount() {
    // Before the first setData the list is empty rather than failing.
    return data != null ? data.data.size() : 0;
  }

  public void setPlayerCLickedListener(PlayerPoolItemLayout.PlayerClickedListener playerClickedListener) {
    this.playerClickedListener = playerClickedListener;
  }

  /**
   * The dispatched diff describes changes from the list that was passed as oldData when this data
   * was built, so that list must be the one this adapter showed; otherwise row positions fall out
   * of step.
   */
  public void setData(LiveSeriesData data) {
    this.data = data;
    data.diffResult.dispatchUpdatesTo(this);
  }

  /**
   * Rows count as the same item when their booking ids match, and as unchanged when the
   * LiveScoringPlayer objects are equal, so a booking that changes slot keeps its identity but is
   * rebound.
   */
  public static class LiveScoringDiffCallback extends DiffUtil.Callback {
    private List<LiveScoringPlayer> oldList;
    private List<LiveScoringPlayer> newList;

    public LiveScoringDiffCallback(List<LiveScoringPlayer> oldList, List<LiveScoringPlayer> newList) {
      this.oldList = oldList;
      this.newList = newList;
    }

    @Override
    public int getOldListSize() {
      return oldList.size();
    }

    @Override
    public int getNewListSize() {
      return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      return AdapterUtils.deepEquals(oldList.get(oldItemPosition).bookingId, newList.get(newItemPosition).bookingId);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
  }

  public static LiveSeriesData createLiveSeriesAdapterData(LiveSeriesData oldData,
                                                           Draft draft,
                                                           DraftRoster roster,
                                                           boolean benchVisible) {
    LiveSeriesData newData = new LiveSeriesData();
    newData.draft = draft;

    // Snapshots the old rows for the diff; with no previous data every new row is reported as
    // inserted.
    final List<LiveScoringPlayer> oldList = new ArrayList<>(oldData != null ? oldData.data : Collections.emptyList());
    final List<Slot> slots = draft.getSlots();
    // The sorted variant is used only when the bench is visible, and this list's order decides
    // which booking fills each slot from the first non-scoring slot on.
    final List<Booking> benchBookings = benchVisible ? draft.collectBookingsForRoster(roster) : draft.collectBookingsForRosterUnsorted(roster);

    Map<String, List<Booking>> mapOfPositionIdsToBookings = getMapOfPositionIdToBookings(benchBookings);
    Map<String, List<Booking>> mapOfSlotToPossibleBookings = getMapOfSlotIdToPossibleBookings(draft, mapOfPositionIdsToBookings);
    Map<String, Set<Slot>> mapOfPositionIdToAcceptingSlots = getMapOfPositionIdToAcceptingSlots(slots);
    // Slots before this index are filled from their own ranked candidates, and later slots draw
    // from what remains of benchBookings.
    int localFirstNonScoringSlotIndex = findFirstNonScoringPosition(slots);

    // boolean determines whether the bench header is shown
    List<LiveScoringPlayer> newList = placePlayersIntoSlotsAndBench(slots, mapOfSlotToPossibleBookings,
        mapOfPositionIdToAcceptingSlots, draft, benchBookings,
        localFirstNonScoringSlotIndex, benchVisible && draft.isComplete() == false);

    newData.data = newList;
    // Move detection is off, so a row that changes position is reported as a removal plus an
    // insertion.
    newData.diffResult = DiffUtil.calculateDiff(new LiveScoringDiffCallback(oldList, newList), false);
    return newData;
  }

  /**
   * Walks the slots in order and emits one row per placed booking. Each placed booking is removed
   * from the bookings list passed in and from every slot's candidate list, so it cannot be placed
   * twice.
   */
  private static List<LiveScoringPlayer> placePlayersIntoSlotsAndBench(List<Slot> slots,
                                                                       Map<String, List<Booking>> mapOfSlotToPossibleBookings,
                                                                       Map<String, Set<Slot>> mapOfPositionIdToAcceptingSlots,
                                                                       Draft draft,
                                                                       List<Booking> bookings,
                                                                       int localFirstNonScoringSlotIndex,
                                                                       boolean showBench) {
    List<LiveScoringPlayer> newList = new ArrayList<>();
    boolean needsToShowBench = true;
    String lastSlotTitleShown = "";
    for (int i = 0; i < slots.size(); i++) {
      Slot slot = slots.get(i);
      List<Booking> possibleBookings = mapOfSlotToPossibleBookings.get(slot.getId());
      // A slot with no candidates left is skipped, including a non-scoring slot that would
      // otherwise draw from the general list.
      if (possibleBookings.isEmpty()) {
        continue;
      }

      do {
        Booking booking;
        if (i < localFirstNonScoringSlotIndex) {
          // Scoring slot: takes its best-ranked candidate, then strips it from every slot that
          // accepts its position.
          booking = possibleBookings.remove(0);
          bookings.remove(booking);

          // Remove the booking from all slot lists
          Set<Slot> acceptingSlots = mapOfPositionIdToAcceptingSlots.get(booking.getPositionId());
          for (Slot acceptingSlot : acceptingSlots) {
            mapOfSlotToPossibleBookings.get(acceptingSlot.getId()).remove(booking);
          }
        } else {
          // Non-scoring slot: takes the first remaining booking and drops it from every slot's
          // candidates.
          booking = bookings.remove(0);
          for (List<Booking> slotBookings : mapOfSlotToPossibleBookings.values()) {
            slotBookings.remove(booking);
          }
        }

        final String positionName = draft.findPlayer(booking.getPlayerId()).getFullName();

        // If one slot yields several rows, only the first shows the title: a scoring slot giving
        // three rows has a header on row one only, because lastSlotTitleShown already equals its
        // id for the next two.
        boolean shouldShowTopHeader = !slot.getId().equals(lastSlotTitleShown) && slot.isScoring();
        // Only the first non-scoring slot gets the bench header
        boolean isNeedForBenchHeader = needsToShowBench && !slot.isScoring() && showBench;
        needsToShowBench = isNeedForBenchHeader ? false : needsToShowBench;

        lastSlotTitleShown = slot.getId();
        newList.add(createPlayer(draft, booking, positionName, slot, shouldShowTopHeader, isNeedForBenchHeader));

      } while (!showBench && !possibleBookings.isEmpty());
    }
    return newList;
  }

  private static int findFirstNonScoringPosition(List<Slot> slots) {
    // Stays Integer.MAX_VALUE when every slot scores, so every slot takes the ranked-candidate
    // branch.
    int localFirstNonScoringSlotIndex = Integer.MAX_VALUE;
    for (int i = 0; i < slots.size(); i++) {
      if (!slots.get(i).isScoring()) {
        localFirstNonScoringSlotIndex = i;
        break;
      }
    }
    return localFirstNonScoringSlotIndex;
  }

  private static LiveScoringPlayer createPlayer(Draft draft, Booking booking, String positionName, Slot slot, boolean shouldShowTopHeader, boolean isNeedForBenchHeader) {
    LiveScoringPlayer playerData = new LiveScoringPlayer();
    BookingEvent event = draft.findEvent(booking.getEventId());
    playerData.bookingId = booking.getId();
    playerData.playerName = positionName;
    // If the event is null, then use 0
    playerData.eventInfo = event == null ? 0 : event.hashCode();
    playerData.points = draft.getPick(booking.getId()).getPoints();
    playerData.swappable = draft.getPick(booking.getId()).isSwappable();
    playerData.projectedPoints = booking.getProjectedPoints();
    playerData.playerId = booking.getPlayerId();
    playerData.slotRank = slot.getDisplayRank();
    playerData.slotTitle = slot.getName();
    playerData.slotId = slot.getId();
    // The visibilities are stored as View constants so the row can apply them directly.
    playerData.headerVis = shouldShowTopHeader ? View.VISIBLE : View.GONE;
    playerData.benchVis = isNeedForBenchHeader ? View.VISIBLE : View.GONE;
    return playerData;
  }

  /**
   * Null bookings are skipped, and each position keeps its bookings in input order.
   */
  private static Map<String, List<Booking>> getMapOfPositionIdToBookings(List<Booking> bookings) {
    Map<String, List<Booking>> output = new HashMap<>();
    for (Booking booking : bookings) {
      if (booking == null) {
        continue;
      }
      List<Booking> bookingsByPos = output.get(booking.getPositionId());
      if (bookingsByPos == null) {
        bookingsByPos = new ArrayList<>();
        output.put(booking.getPositionId(), bookingsByPos);
      }
      bookingsByPos.add(booking);
    }
    return output;
  }

  /**
   * A slot id already in the map is not rebuilt. Each list merges the bookings of every accepted
   * position without duplicates, then sorts by pick points, highest first, with ties broken by
   * higher projected points: A (12 points, projection 10), B (12 points, projection 15) and C (20
   * points) sort as C, B, A.
   */
  private static Map<String, List<Booking>> getMapOfSlotIdToPossibleBookings(Draft draft, Map<String, List<Booking>> mapOfPositionIdToBookings) {
    Map<String, List<Booking>> output = new HashMap<>();
    List<Slot> slots = draft.getSlots();
    for (Slot slot : slots) {
      if (!output.containsKey(slot.getId())) {
        List<Booking> foundList = new ArrayList<>();
        for (String positionId: slot.getAcceptedPositionIds()) {
          List<Booking> allBookingsForPosition = mapOfPositionIdToBookings.get(positionId);
          if (allBookingsForPosition != null) {
            for (Booking b: allBookingsForPosition) {
              if (!foundList.contains(b)) {
                foundList.add(b);
              }
            }
          }
        }
        Collections.sort(foundList, (b1, b2) -> {
          int result = Float.valueOf(draft.getPick(b2.getId()).getPoints()).compareTo(draft.getPick(b1.getId()).getPoints());
          if (result == 0) {
            return Float.valueOf(b2.getProjectedPoints()).compareTo(b1.getProjectedPoints());
          }
          return result;
        });

        output.put(slot.getId(), foundList);
      }
    }
    return output;
  }

  /**
   * Lets the scoring branch remove a placed booking from every slot that could also take it.
   */
  private static Map<String, Set<Slot>> getMapOfPositionIdToAcceptingSlots(List<Slot> slots) {
    final Map<String, Set<Slot>> positionIdToSlot = new HashMap<>();
    for (Slot slot : slots) {
      for (String positionId : slot.getAcceptedPositionIds()) {
        Set<Slot> slotSet = positionIdToSlot.get(positionId);
        if (slotSet == null) {
          slotSet = new HashSet<>();
          positionIdToSlot.put(positionId, slotSet);
        }
        slotSet.add(slot);
      }
    }
    return positionIdToSlot;
  }
}
