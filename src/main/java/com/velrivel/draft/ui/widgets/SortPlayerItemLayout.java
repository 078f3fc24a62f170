/*
 * A sortable row in a player queue that wraps a PlayerPoolItemLayout, shows a 1-based position,
 * and updates that number as the queue changes. One of the populateFields overloads must come
 * first, because each picks the PlayersQueueBus that setPosition dereferences and subscribes to.
 * Each setPosition call replaces the previous subscription to the bus's enqueue and dequeue
 * streams, and onDetachedFromWindow ends it. setLineInQueue shows a pick-countdown divider only on
 * the row whose index matches the picks left until the current user's turn.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.BusProvider;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class SortPlayerItemLayout extends RelativeLayout {

  @BindView(R.id.sort_player_item) PlayerPoolItemLayout playerLayout;
  @BindView(R.id.sort_player_position) TextView position;
  @BindView(R.id.line_in_queue_text) TextView lineInQueueText;
  @BindView(R.id.line_in_queue) View lineInQueue;

  @Inject BusProvider busProvider;
  @Inject DraftHelper draftHelper;

  private PlayersQueueBus playersQueueBus;
  private Subscription subscription;

  public SortPlayerItemLayout(Context context) {
    this(context, null);
  }

  public SortPlayerItemLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SortPlayerItemLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflate(context, R.layout.layout_sort_player_item, this);
    // Dependency injection and view binding run only outside the layout editor, and they fill
    // busProvider, draftHelper and the bound views.
    if (!isInEditMode()) {
      Injector.obtain(context).inject(this);
      ButterKnife.bind(this);
    }
    playerLayout.shrink();
  }

  public void populateFields(Draft draft, PlayerPool playerPool, Booking ranking, boolean showRanking, boolean showOwnership) {
    // When a draft is given, the bus is keyed by the draft id; otherwise it is keyed by the player
    // pool id.
    playersQueueBus = busProvider.findPlayerQueueBus(draft != null ? draft.getId() : playerPool.getId());
    playerLayout.populateFields(draft, playerPool, ranking, showRanking, showOwnership);
    playerLayout.setRanked(ranking);
  }

  public void populateFields(PlayerPool playerPool, Booking ranking, int swappableGamesCount) {
    playersQueueBus = busProvider.findPlayerQueueBus(playerPool.getId());
    playerLayout.populateFields(null, playerPool, ranking, false, false);
    playerLayout.setRanked(ranking);
    playerLayout.setSwappableGamesCount(swappableGamesCount);
  }

  public void populateFields(PlayerPool playerPool, Booking ranking, String slateId) {
    // This overload keys the bus by slateId and tells playerLayout to use the slate id for its own
    // bus as well.
    playersQueueBus = busProvider.findPlayerQueueBus(slateId);
    playerLayout.populateFields(null, playerPool, ranking, false, false);
    playerLayout.setUseSlateIdForBus(slateId);
    playerLayout.setRanked(ranking);
  }

  public void setPosition(int position) {
    this.position.setText(String.valueOf(position));
    // Drops the subscription from any earlier call so a recycled row listens only once. The
    // callback below calls setPosition again, so every queue event swaps in a fresh subscription.
    SubscriptionHelper.unsubscribe(subscription);
    Observable<Pair<Booking, Integer>> merge =
        Observable.merge(playersQueueBus.dequeue(), playersQueueBus.enqueue());
    subscription = merge.compose(DraftSchedulers.applyDefault())
        .subscribe(it -> {
          //adjust position if it has changed
          int updatedPosition = playersQueueBus.getPlayers().indexOf(it.first);
          if (updatedPosition < 0) return;
          setPosition(updatedPosition + 1);
        }, e->{
              // Errors are only logged, and after an error this subscription receives no more
              // events until setPosition subscribes again.
              Timber.e(e, e.getMessage());
        });
  }

  public View getHandleImage() {
    return playerLayout.getHandleImage();
  }

  public void setPlayerClickedListener(PlayerPoolItemLayout.PlayerClickedListener listener) {
    playerLayout.setPlayerClickedListener(listener);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops queue updates for a detached row, and nulling the field lets the next unsubscribe call
    // see nothing to end.
    SubscriptionHelper.unsubscribe(subscription);
    subscription = null;
  }

  public void setLineInQueue(Draft draft, PlayerPool player, User currentUser, int position) {
    int numPicks = draftHelper.getPicksUntilTurn(draft, player, currentUser);

    // Hidden first so a recycled row does not keep a line from an earlier bind.
    lineInQueue.setVisibility(View.GONE);

    // The position argument is 0-based here. With 3 picks left, only the row at index 2 (the third
    // row) shows the line, and 0 or fewer picks hide it on every row.
    if (numPicks > 0 && numPicks == position + 1) {
      lineInQueue.setVisibility(View.VISIBLE);

      lineInQueueText
          .setText(getResources()
              .getQuantityString(R.plurals.up_in_picks, numPicks, numPicks));
    }
  }
}
