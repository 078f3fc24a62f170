package com.velrivel.draft.ui.queue.view;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.BaseViewHolder;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.BusProvider;
import com.velrivel.draft.ui.util.ItemTouchHelperAdapter;
import com.velrivel.draft.ui.util.OnStartDragListener;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;
import com.velrivel.draft.ui.widgets.SortPlayerItemLayout;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Lists the queued bookings of one draft or player pool, taking them from the queue bus rather
 * than holding its own copy.
 */
public class PlayersQueueAdapter extends RecyclerView.Adapter<BaseViewHolder<SortPlayerItemLayout>> implements ItemTouchHelperAdapter {

  private BusProvider        busProvider;
  private User               user;
  private Draft              draft;
  private Subscription       playerPoolSub;
  public  PlayerPool         playerPool;
  public  OnStartDragListener      startDragListener;
  public  PlayerPoolItemLayout.PlayerClickedListener    playerClickedListener;

  @Inject
  public PlayersQueueAdapter(BusProvider busProvider, User user) {
    this.busProvider = busProvider;
    this.user = user;
  }

  public void setPlayerPool(Draft draft, PlayerPool playerPool){
    this.draft = draft;
    this.playerPool = playerPool;
  }

  /**
   * Cleanup depends on garbage collection, so the moment of unsubscription is not fixed.
   */
  @Override
  protected void finalize() throws Throwable {
    SubscriptionHelper.unsubscribe(playerPoolSub);
    playerPoolSub = null;
    super.finalize();
  }

  /**
   * <p>Called when RecyclerView needs a new {@link BaseViewHolder} of the given type to represent
   * an item.</p>
   * <p>
   * This new ViewHolder should be constructed with a new View that can represent the items
   * of the given type. You can either create a new View manually or inflate it from an XML
   * layout file.</p>
   * <p>
   * The new ViewHolder will be used to display items of the adapter using
   * {@link #onBindViewHolder(BaseViewHolder, int)}. Since it will be re-used to display
   * different items in the data set, it is a good idea to cache references to sub views of
   * the View to avoid unnecessary {@link View#findViewById(int)} calls.</p>
   *
   * @param parent   The ViewGroup into which the new View will be added after it is bound to
   *                 an adapter position.
   * @param viewType The view type of the new View.
   * @return A new ViewHolder that holds a View of the given view type.
   * @see #getItemViewType(int)
   * @see #onBindViewHolder(BaseViewHolder, int)
   */
  @Override
  public BaseViewHolder<SortPlayerItemLayout> onCreateViewHolder(ViewGroup parent, int viewType) {
    SortPlayerItemLayout playerView = new SortPlayerItemLayout(parent.getContext());
    BaseViewHolder<SortPlayerItemLayout> holder = new BaseViewHolder<>(playerView);
    return holder;
  }

  public void setStartDragListener(OnStartDragListener startDragListener) {
    this.startDragListener = startDragListener;
  }

  /**
   * <p>Called by RecyclerView to display the data at the specified position. This method should
   * update the contents of the {@link BaseViewHolder#itemView} to reflect the item at the given
   * position.</p>
   * <p>
   * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
   * again if the position of the item changes in the data set unless the item itself is
   * invalidated or the new position cannot be determined. For this reason, you should only
   * use the <code>position</code> parameter while acquiring the related data item inside
   * this method and should not keep a copy of it. If you need the position of an item later
   * on (e.g. in a click listener), use {@link BaseViewHolder#getAdapterPosition()} which will
   * have the updated adapter position.</p>
   *
   * @param holder   The BaseViewHolder which should be updated to represent the contents of the
   *                 item at the given position in the data set.
   * @param position The position of the item within the adapter's data set.
   */
  @Override
  public void onBindViewHolder(final BaseViewHolder<SortPlayerItemLayout> holder, final int position) {
    // With no draft, the player pool id is the queue key instead of the draft id, and every bus
    // lookup in this class uses the same rule.
    Booking booking = busProvider.findPlayerQueueBus(draft == null ? playerPool.getId() : draft.getId()).getPlayers().get(position);
    SortPlayerItemLayout playerCard = holder.itemView;

    playerCard.populateFields(draft, playerPool, booking, false, false);

    //Set the position, then Set the clicked listeners.
    playerCard.setPosition(position);

    playerCard.setPlayerClickedListener(playerClickedListener);

    // The line-in-queue indicator is set only while the draft is live.
    if (draft != null && draft.isDrafting()) {
      playerCard.setLineInQueue(draft, playerPool, user, position);
    }

    // Start a drag whenever the handle view is touched
    playerCard.getHandleImage().setOnTouchListener((v, event) -> {
      // Only the initial press starts a drag, and returning false lets the handle still receive
      // the event.
      if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
        startDragListener.onStartDrag(holder);
      }
      return false;
    });
    //Displayed position is one-based
    playerCard.setPosition(position + 1);
  }

  /**
   * Returns the total number of items in the data set held by the adapter.
   *
   * @return The total number of items in this adapter.
   */
  @Override
  public int getItemCount() {
    // A missing pool or a pool with no games shows an empty list, even if the bus still holds
    // players.
    if (playerPool == null || playerPool.getGames() == null || playerPool.getGames().isEmpty()) {
      return 0;
    }
    return busProvider.findPlayerQueueBus(draft == null ? playerPool.getId() : draft.getId()).getPlayers().size();
  }

  @Override
  public boolean onItemMove(int fromPosition, int toPosition) {
    // Reordering is done in onMove through performSwapWithBus, so this only accepts the move.
    return true;
  }

  @Override
  public void onItemDismiss(int position) {

  }

  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
    return performSwapWithBus(recyclerView, source, target, busProvider.findPlayerQueueBus(draft == null ? playerPool.getId() : draft.getId()));
  }

  /**
   * Moves one row to its neighbour's slot, keeping the RecyclerView and the bus in the same order.
   */
  protected boolean performSwapWithBus(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target, PlayersQueueBus bus) {
    if (source.getItemViewType() != target.getItemViewType()) {
      return false;
    }

    if (recyclerView == null) return false;

    // Positions are captured before notifyItemMoved, because the swapped labels must come from the
    // old order.
    int targetPos = target.getAdapterPosition();
    int sourcePos = source.getAdapterPosition();

    notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
    //Update the bus
    bus.swap(source.getAdapterPosition(), target.getAdapterPosition());

    SortPlayerItemLayout sourceItemView = (SortPlayerItemLayout) source.itemView;
    SortPlayerItemLayout targetItemView = (SortPlayerItemLayout) target.itemView;
    //Swap the displayed numbers
    sourceItemView.setPosition(targetPos + 1);
    targetItemView.setPosition(sourcePos + 1);

    if (draft != null && draft.isDrafting()) {
      sourceItemView.setLineInQueue(draft, playerPool, user, targetPos);
      targetItemView.setLineInQueue(draft, playerPool, user, sourcePos);
    }
    return true;
  }

  public void setPlayerClickedListener(final PlayerPoolItemLayout.PlayerClickedListener listener) {
    // Wraps the listener so it receives a copy of the bus's current player list, which it can
    // change without touching the queue.
    playerClickedListener = (booking, playerCardView, playerCardsList, triggerSlide) -> {
      PlayersQueueBus bus = busProvider.findPlayerQueueBus(draft == null ? playerPool.getId() : draft.getId());
      listener.onPlayerClicked(booking, playerCardView, new ArrayList<>(bus.getPlayers()), triggerSlide);
    };
  }

  public void setDraft(Draft draft) {
    this.draft = draft;
    // No refresh happens before a player pool is set, because the item count would be 0 anyway.
    if(playerPool != null)
      notifyDataSetChanged();
  }
}
