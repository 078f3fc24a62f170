/*
 * Shows a draft as rows that pair the current user's pick with the opponent's pick at the same
 * position, one PickItemLayout per row. orderPicks builds the pairs from the base class's draft
 * and the injected session manager. Binding hands each row's two picks to the layout together with
 * the wrapped click listener.
 */
package com.velrivel.draft.support;

import android.view.ViewGroup;

import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.ui.widgets.PickItemLayout;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class SlotsAdapter extends BaseSlotAdapter<PickItemLayout> {
  PlayerPoolItemLayout.PlayerClickedListener playerClickedListener;

  @Inject
  public SlotsAdapter(ISessionManager sessionManager) {
    super(sessionManager);
  }

  public void setPlayerClickedListener(PlayerPoolItemLayout.PlayerClickedListener playerClickedListener) {
    // Inside the lambda the name playerClickedListener means the parameter, which shadows the
    // field, so the final call goes to the caller's listener and not back into this wrapper. The
    // picks argument is replaced by bookings from one side of the board.
    this.playerClickedListener = (playerTuple, hidePick, picks, locked) -> {
      ArrayList<Pick> processedPicks = new ArrayList<>();

      // If the roster of orderedPicks[0][0] owns the clicked booking, column 0 of every row is
      // used, otherwise column 1.
      if (orderedPicks.get(0).get(0).getDraftRosterId()
          .equals(draft.getRosterForPick(playerTuple.getBooking().getId()).getId())) {
        for (List<Pick> picks1 : orderPicks()) {
          processedPicks.add(picks1.get(0));
        }
      } else {
        for (List<Pick> picks1 : orderPicks()) {
          processedPicks.add(picks1.get(1));
        }
      }

      List<Booking> bookings = new ArrayList<>(processedPicks.size());
      for (Pick p : processedPicks) {
        bookings.add(draft.findBooking(p));
      }
      playerClickedListener.onPlayerClicked(playerTuple, hidePick, bookings, locked);
    };
  }

  @Override
  protected List<List<Pick>> orderPicks() {
    List<Pick> myRosterPicks = orderPicks(draft.getDraftRoster(sessionManager.getUser()).getPicks());
    List<Pick> opponentRosterPicks = orderPicks(draft.getDraftRoster(sessionManager.getUser(), false).getPicks());

    List<List<Pick>> result = new ArrayList<>();
    // Rows are counted from the user's picks, so the opponent list needs at least as many entries
    // or get(i) throws. With three picks each, the rows are [m0,o0], [m1,o1], [m2,o2].
    for (int i = 0; i < myRosterPicks.size(); i++) {
      result.add(Arrays.asList(myRosterPicks.get(i), opponentRosterPicks.get(i)));
    }
    return result;
  }

  @Override
  public BaseViewHolder<PickItemLayout> onCreateViewHolder(ViewGroup parent, int viewType) {
    PickItemLayout pickItemLayout = new PickItemLayout(parent.getContext());
    return new BaseViewHolder<>(pickItemLayout);
  }

  @Override
  public void onBindViewHolder(BaseViewHolder<PickItemLayout> holder, int position) {
    List<Pick> pickList = getItemsAt(position);
    // Each row is a two-element list with the user's pick at index 0 and the opponent's at index
    // 1.
    holder.itemView.setPicks(draft, pickList.get(0), pickList.get(1), playerClickedListener);
  }
}
