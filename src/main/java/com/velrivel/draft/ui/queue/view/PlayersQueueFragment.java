/*
 * Shows the current draft's player queue as a list the user can reorder by dragging, with an empty
 * state and a row of roster buttons. Each Drafting value from DraftingBus reloads the adapter,
 * recomputes the empty state and roster buttons, and resubscribes to that draft's PlayersQueueBus
 * enqueue and dequeue streams. Pressing an item's drag handle calls onStartDrag, which starts an
 * ItemTouchHelper drag. The helper then routes moves to the adapter, and lifting the finger
 * reports the gesture's end to the bus. The drafting subscription lives from onViewCreated or
 * onResume until onPause, while the queue subscriptions last until onDestroyView.
 */
package com.velrivel.draft.ui.queue.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.drafting.Drafting;
import com.velrivel.draft.drafting.DraftingBus;
import com.velrivel.draft.drafting.DraftingQueueRosterButton;
import com.velrivel.draft.drafting.DraftingState;
import com.velrivel.draft.drafting.auction.recycler.ScrollableViewRecyclerParent;
import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.BusProvider;
import com.velrivel.draft.ui.decorator.BottomOffsetDecoration;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.lobby.PredictiveLinearLayoutManager;
import com.velrivel.draft.ui.util.OnStartDragListener;
import com.velrivel.draft.ui.util.SimpleItemTouchHelperCallback;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.inject.Inject;

import rx.Subscription;

public class PlayersQueueFragment extends BaseFragment implements OnStartDragListener, ScrollableViewRecyclerParent {

  @Inject DraftsDataManager draftsDataManager;

  @Inject PlayersQueueAdapter adapter;
  @Inject BusProvider         busProvider;
  @Inject DraftingBus         draftingBus;
  @Inject RosterHelper        rosterHelper;

  /**
   * These views are assigned by PlayersQueueFragment_ViewBinding and nulled by its unbind. twodp
   * and bottomBarSpacing are pixel sizes read by that binding, so all of these must be set before
   * onViewCreated runs.
   */
  PlayerQueueRecyclerView recyclerView;
  View                      emptyState;
  TextView                  emptyStateH1;
  View                      addPlayers;
  LinearLayout              queueRosterButtons;
  int                       twodp;
  int                       bottomBarSpacing;

  private ItemTouchHelper                      itemTouchHelper;
  private SwipeRefreshTouchCallback            swipeRefreshTouchCallback;
  /**
   * Each subscribe method unsubscribes the previous subscription before storing a new one, so
   * repeated calls replace rather than stack.
   */
  private Subscription                         addedSub;
  private Subscription                         removedSub;
  private Subscription                         draftingSub;

  public static PlayersQueueFragment newInstance(){
    PlayersQueueFragment f = new PlayersQueueFragment();
    Bundle args = new Bundle();
    f.setArguments(args);
    return f;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_player_queue, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView.setLayoutManager(new PredictiveLinearLayoutManager(getActivity(), false));

    adapter.setStartDragListener(this);
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);
    // Adds bottomBarSpacing pixels of space at the bottom of the list.
    recyclerView.addItemDecoration(new BottomOffsetDecoration(bottomBarSpacing));

    // Moves are delegated to the adapter's onMove, which swaps the two rows both on screen and in
    // the queue bus.
    ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter) {
      @Override
      public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return PlayersQueueFragment.this.adapter.onMove(recyclerView, source, target);
      }

      @Override
      public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A drag started from a handle reaches this point after onStartDrag has already called
        // onTouchStarted, so in that path the callback receives the start twice.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
          if(swipeRefreshTouchCallback != null){
            swipeRefreshTouchCallback.onTouchStarted();
          }
        }
        super.onSelectedChanged(viewHolder, actionState);
      }
    };
    itemTouchHelper = new ItemTouchHelper(callback);
    itemTouchHelper.attachToRecyclerView(recyclerView);

    // This also runs in onResume; the unsubscribe at the top of subscribeToDrafting keeps the two
    // calls from leaving two live subscriptions.
    subscribeToDrafting();

    //set the adapter's player clicked listener
    Fragment parent = getParentFragment();
    // Only a parent fragment that implements the listener gets player clicks; with any other
    // parent, the adapter's listener is left unchanged.
    if (parent != null && parent instanceof PlayerPoolItemLayout.PlayerClickedListener) {
      adapter.setPlayerClickedListener((PlayerPoolItemLayout.PlayerClickedListener) parent);
    }

    addPlayers.setOnClickListener(v -> draftingBus.navigateToTab(DraftingState.Tab.PLAYERS));
  }

  /**
   * Errors are ignored, and in RxJava an error ends the stream, so after an error no further
   * Drafting values arrive until the next call here.
   */
  private void subscribeToDrafting(){
    SubscriptionHelper.unsubscribe(draftingSub);
    draftingSub = draftingBus
      .drafting()
      .compose(DraftSchedulers.applyDefault())
      .subscribe(drafting -> {
          // The pool is set before the list is redrawn, because getItemCount returns 0 until a
          // pool with games is present.
          adapter.setPlayerPool(drafting.getDraft(), drafting.getPlayerPool());
          adapter.notifyDataSetChanged();
          setEmptyState(drafting);
          setRosterButtons(drafting);
          subscribeToQueue(drafting);
        },
        e -> {}
      );
  }

  /**
   * Rebuilds one button per distinct roster slot on every Drafting value. Buttons for slots not
   * shown while drafting are hidden with GONE but still take their index. For example, with three
   * slots where only the second is hidden, children 0 to 2 exist and child 1 is GONE.
   */
  private void setRosterButtons(Drafting drafting){
    LinkedHashMap<Slot, ArrayList<Slot>> rosters = rosterHelper.getDistinctRosters(drafting.getPlayerPool());

    queueRosterButtons.removeAllViews();
    // Starts from zero children after removeAllViews, so this adds exactly as many buttons as the
    // map has keys.
    while(queueRosterButtons.getChildCount() < rosters.keySet().size()){
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
      DraftingQueueRosterButton positionalQueueCard = new DraftingQueueRosterButton(getContext(), null);
      if(positionalQueueCard.getParent() != null && positionalQueueCard.getParent() instanceof ViewGroup){
        ((ViewGroup)positionalQueueCard.getParent()).removeView(positionalQueueCard);
      }
      queueRosterButtons.addView(positionalQueueCard, params);
      positionalQueueCard.setPadding(twodp, twodp, twodp, twodp);
      positionalQueueCard.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    int i = 0;
    for(Slot slot : rosters.keySet()){
      // Child i matches the i-th key because the same LinkedHashMap is iterated in its fixed
      // insertion order, and exactly that many children were just added.
      DraftingQueueRosterButton positionalCard = (DraftingQueueRosterButton) queueRosterButtons.getChildAt(i);
      if(slot.isShowOnDrafting()) {
        positionalCard.setVisibility(View.VISIBLE);
        positionalCard.bindRoster(drafting, slot);
      }
      else
        positionalCard.setVisibility(View.GONE);
      i++;
    }
  }

  /**
   * Shows the empty state exactly when the draft's queue has no players, and shows the roster
   * buttons exactly when it does not. Auction drafts also hide the heading text. Unlike the
   * adapter, this reads drafting.getDraft().getId() directly, so it needs a non-null draft.
   */
  private void setEmptyState(Drafting drafting){
    PlayersQueueBus queueBus = busProvider.findPlayerQueueBus(drafting.getDraft().getId());
    emptyState.setVisibility(queueBus.getPlayers().isEmpty() ? View.VISIBLE : View.GONE);

    if(emptyState.getVisibility() == View.VISIBLE && drafting.getDraft().isAuction()) {
      emptyStateH1.setVisibility(View.GONE);
    }

    queueRosterButtons.setVisibility(emptyState.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
  }

  private void subscribeToQueue(Drafting drafting){
    PlayersQueueBus queueBus = busProvider.findPlayerQueueBus(drafting.getDraft().getId());
    // Fires on every finger-up over the list, not only after a drag. It tells the bus that a swap
    // gesture ended, then reports completion to the swipe-refresh callback.
    recyclerView.setTouchCallback(() -> {
      queueBus.notifySwap();
      if(swipeRefreshTouchCallback != null) {
        swipeRefreshTouchCallback.onTouchCompleted();
      }
    });

    // Drops the previous draft's queue streams before binding to this one, so changes from a queue
    // shown earlier no longer redraw this list.
    SubscriptionHelper.unsubscribe(addedSub, removedSub);
    addedSub = queueBus
      .enqueue()
      .compose(DraftSchedulers.applyDefault())
      .subscribe(
        gameIdPlayerCount -> {
          // Any enqueue redraws the whole list and re-evaluates the empty state, using the
          // drafting captured when this subscription was made.
          adapter.notifyDataSetChanged();
          setEmptyState(drafting);
        },
        e -> {}
      );
    removedSub = queueBus
      .dequeue()
      .compose(DraftSchedulers.applyDefault())
      .subscribe(
        gameIdPlayerCount -> {
          // A dequeue is handled the same way, so removing the last player brings the empty state
          // back.
          adapter.notifyDataSetChanged();
          setEmptyState(drafting);
        },
        e -> {}
      );

  }

  @Override
  public void onPause() {
    super.onPause();
    // Drafting updates stop while paused; the queue subscriptions keep running until the view is
    // destroyed.
    SubscriptionHelper.unsubscribe(draftingSub);
    draftingSub = null;
  }

  @Override
  public void onDestroyView() {
    // These are released before super tears the view down, so no queue emission reaches the views
    // after they are gone.
    SubscriptionHelper.unsubscribe(addedSub, removedSub);
    addedSub = removedSub = null;
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    subscribeToDrafting();
  }

  public void setSwipeRefreshTouchCallback(SwipeRefreshTouchCallback swipeRefreshTouchCallback){
    this.swipeRefreshTouchCallback = swipeRefreshTouchCallback;
  }

  @Override
  public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    if(swipeRefreshTouchCallback != null){
      swipeRefreshTouchCallback.onTouchStarted();
    }
    itemTouchHelper.startDrag(viewHolder);
  }

  @Override
  public RecyclerView getScrollingRecycler() {
    // Exposes the queue list to the parent as its scrolling child.
    return recyclerView;
  }

  /**
   * onTouchStarted comes at the start of a drag. onTouchCompleted comes on any finger-up in the
   * list, but only after a Drafting value has installed the touch callback.
   */
  public interface SwipeRefreshTouchCallback {
    void onTouchStarted();
    void onTouchCompleted();
  }
}
