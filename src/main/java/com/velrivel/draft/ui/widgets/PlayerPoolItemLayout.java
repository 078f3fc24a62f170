/*
 * populateFields records the queue bus key, then calls bind to fill the views through the pool's
 * lookups for the booking. The action button goes through updateAction: hasAction decides whether
 * it shows, showQueued reads the bus for its label, and subscribeToQueue keeps that label current
 * while the row is attached. The mode, ranking and slate-id setters each rerun updateAction.
 * Attach and detach open and drop the queue subscription. Empty slots go through clearPlayer,
 * which sets the booking to null so taps and the action do nothing.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.BookingEvent;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Player;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.PlayerTuple;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.models.Team;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.BusProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

/**
 * One player of a player pool list: headshot, name, matchup, slot and projection, with an optional
 * queue button, drag handle or swappable contest count. A tap reports the player to the
 * PlayerClickedListener.
 */
public class PlayerPoolItemLayout extends ConstraintLayout {

  public interface PlayerClickedListener {
    /**
     * picked and positionFilled are the row's flags from populateFields; bookings are the players
     * the card swiper can page through.
     */
    void onPlayerClicked(PlayerTuple tuple, boolean picked, List<Booking> bookings, boolean positionFilled);
  }

  /**
   * What the action button does: QUEUE and ADD_REMOVE toggle the player in the queue, ADD only
   * adds it.
   */
  private enum Action { NONE, QUEUE, ADD, ADD_REMOVE }

  /**
   * Only injected outside edit mode; hasAction treats null as no action.
   */
  @Inject BusProvider busProvider;

  private final AvatarWidget avatar;
  private final TextView name;
  private final TextView matchup;
  private final TextView slotName;
  private final TextView projection;
  private final TextView action;
  private final TextView swappableCount;
  private final View handle;

  /**
   * Kept from bind for the lookups in getMatchupText and onClicked.
   */
  private PlayerPool playerPool;
  /**
   * Null for empty or random slots, and taps and the action button then do nothing.
   */
  private Booking booking;
  private boolean picked;
  private boolean positionFilled;
  /**
   * Queue bus key set by populateFields; a non-empty useSlateIdForBus takes its place.
   */
  private String busId;
  private String useSlateIdForBus;
  /**
   * bind does not reset this, so a rebound row keeps its mode until a setter or clearPlayer
   * changes it.
   */
  private Action actionType = Action.NONE;
  private PlayerClickedListener playerClickedListener;
  /**
   * Open only while the row is attached and has an action; updateAction and detach drop it.
   */
  private Subscription queueSub;

  public PlayerPoolItemLayout(Context context) {
    this(context, null);
  }

  public PlayerPoolItemLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.layout_player_pool_item, this);
    // A row made in code spans its list, with the projection and handle at the end.
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    avatar = findViewById(R.id.player_pool_item_avatar);
    name = findViewById(R.id.player_pool_item_name);
    matchup = findViewById(R.id.player_pool_item_matchup);
    slotName = findViewById(R.id.player_pool_item_slot);
    projection = findViewById(R.id.player_pool_item_projection);
    action = findViewById(R.id.player_pool_item_action);
    swappableCount = findViewById(R.id.player_pool_item_swappable_count);
    handle = findViewById(R.id.player_pool_item_handle);

    int padding = getResources().getDimensionPixelSize(R.dimen.small_padding);
    setPadding(padding, padding, padding, padding);

    if (!isInEditMode()) {
      Injector.obtain(context).inject(this);
    }
    // The row and the action button have separate listeners, so a button tap does not also report
    // the player.
    setOnClickListener(v -> onClicked());
    action.setOnClickListener(v -> onActionClicked());
  }

  /**
   * Compact row for lists: the vertical padding is dropped.
   */
  public void shrink() {
    setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
  }

  /**
   * The queue bus is the draft's when a draft is given, otherwise the pool's.
   */
  public void populateFields(Draft draft, PlayerPool playerPool, Booking booking, boolean picked, boolean positionFilled) {
    // With no draft, playerPool must be non-null because its id is read here.
    busId = draft != null ? draft.getId() : playerPool.getId();
    bind(playerPool, booking, picked, positionFilled);
  }

  public void populateFields(PlayerPool playerPool, Booking booking, boolean picked, boolean positionFilled, String draftId) {
    busId = draftId;
    bind(playerPool, booking, picked, positionFilled);
  }

  private void bind(PlayerPool playerPool, Booking booking, boolean picked, boolean positionFilled) {
    this.playerPool = playerPool;
    this.booking = booking;
    this.picked = picked;
    this.positionFilled = positionFilled;
    // Handle and count are hidden on every bind, so callers must call setRanked or
    // setSwappableGamesCount after binding to show them.
    handle.setVisibility(GONE);
    swappableCount.setVisibility(GONE);
    // Picked players and players whose slot is full stay listed but are dimmed.
    setAlpha(picked || positionFilled ? 0.5f : 1f);

    // If the player is missing from the pool, the avatar shows a placeholder and the name is
    // blank, but matchup, slot and projection still come from the booking.
    Player player = playerPool.findPlayer(booking.getPlayerId());
    Team team = playerPool.findTeam(booking);
    if (player != null) {
      avatar.setHeadshot(player, team);
      name.setText(player.getFullName());
    } else {
      avatar.setFilled();
      name.setText("");
    }
    // A null event makes getMatchupText fall back to the team abbreviation alone.
    matchup.setText(getMatchupText(team, playerPool.findGame(booking.getEventId())));
    showSlot(playerPool.findPositionSlot(booking));
    // Locale.US keeps a period as the decimal sign; for example, 12.26 shows as "12.3".
    projection.setText(String.format(Locale.US, "%.1f", booking.getProjectedPoints()));
    // Runs last so hasAction sees the new booking and picked flag.
    updateAction();
  }

  /**
   * "ABC vs XYZ" for a home player, "ABC @ XYZ" for an away one, or the team alone.
   */
  private CharSequence getMatchupText(Team team, BookingEvent event) {
    // Without an event that has teams, or without a team id, there is no opponent to name.
    if (event == null || !event.hasTeams() || TextUtils.isEmpty(team.getId())) {
      return team.getAbbr();
    }
    // Any team that is not the home team is treated as away.
    boolean home = team.getId().equals(event.getHomeTeamId());
    // The opponent is looked up in the pool by the other side's team id.
    Team opponent = playerPool.findTeam(home ? event.getAwayTeamId() : event.getHomeTeamId());
    String separator = getResources().getString(home
        ? R.string.player_pool_item_team_home_separator
        : R.string.player_pool_item_team_away_separator);
    return team.getAbbr() + " " + separator + " " + opponent.getAbbr();
  }

  private void showSlot(Slot slot) {
    // With no slot the text is emptied, and its last text color is kept.
    if (slot == null) {
      slotName.setText("");
      return;
    }
    slotName.setText(slot.getName());
    slotName.setTextColor(Color.parseColor(slot.getColor()));
  }

  /**
   * Shows an empty slot: the slot name and a placeholder headshot, with no player to tap.
   */
  public void populateRosterPosition(Slot slot) {
    // clearPlayer runs first, resetting the booking and the action before the slot is shown.
    clearPlayer();
    avatar.setFilled();
    showSlot(slot);
  }

  /**
   * Shows a slot whose player is not known yet.
   */
  public void setRandom(Slot slot) {
    clearPlayer();
    avatar.setRandom();
    showSlot(slot);
  }

  private void clearPlayer() {
    booking = null;
    // Resets the mode here, unlike bind, which keeps it.
    actionType = Action.NONE;
    updateAction();
    // Undoes the dimming that an earlier picked or filled bind left behind.
    setAlpha(1f);
    name.setText("");
    matchup.setText("");
    projection.setText("");
    handle.setVisibility(GONE);
    swappableCount.setVisibility(GONE);
  }

  public void setPlayerClickedListener(PlayerClickedListener listener) {
    this.playerClickedListener = listener;
  }

  public void setQueable() {
    setAction(Action.QUEUE);
  }

  public void setAddable() {
    setAction(Action.ADD);
  }

  public void setAddableAndRemoveable() {
    setAction(Action.ADD_REMOVE);
  }

  /**
   * Row of a ranked (sortable) queue: the drag handle replaces the action button.
   */
  public void setRanked(Booking ranking) {
    setAction(Action.NONE);
    // setAction(NONE) has already hidden the button and dropped its subscription before the handle
    // is shown.
    handle.setVisibility(ranking != null ? VISIBLE : GONE);
  }

  public View getHandleImage() {
    return handle;
  }

  /**
   * A count below zero hides the line.
   */
  public void setSwappableGamesCount(int count) {
    // Zero still shows the line.
    if (count < 0) {
      swappableCount.setVisibility(GONE);
    } else {
      swappableCount.setVisibility(VISIBLE);
      // getQuantityString picks the plural form from count and formats count into it, so 1 and 3
      // can read differently.
      swappableCount.setText(getResources().getQuantityString(R.plurals.contest_count, count, count));
    }
  }

  public String getUseSlateIdForBus() {
    return useSlateIdForBus;
  }

  /**
   * Rankings keep their queue per slate; a non-empty slate id here takes over from the draft or
   * pool id.
   */
  public void setUseSlateIdForBus(String slateId) {
    this.useSlateIdForBus = slateId;
    // Reruns updateAction so the button and its subscription move to the slate's bus at once.
    updateAction();
  }

  private void setAction(Action type) {
    actionType = type;
    updateAction();
  }

  private PlayersQueueBus queueBus() {
    // A null or empty slate id falls back to busId; for example, slate "s1" with busId "d1" uses
    // "s1", and an empty slate uses "d1".
    return busProvider.findPlayerQueueBus(TextUtils.isEmpty(useSlateIdForBus) ? busId : useSlateIdForBus);
  }

  private boolean hasAction() {
    // A picked player can no longer be queued.
    return actionType != Action.NONE && booking != null && busProvider != null
        && !(actionType == Action.QUEUE && picked);
  }

  private void updateAction() {
    // The old subscription is always dropped first, because the bus key or the mode may have
    // changed.
    SubscriptionHelper.unsubscribe(queueSub);
    queueSub = null;
    if (!hasAction()) {
      action.setVisibility(GONE);
      return;
    }
    action.setVisibility(VISIBLE);
    showQueued();
    // A detached row waits; onAttachedToWindow subscribes because queueSub is then still null.
    if (ViewCompat.isAttachedToWindow(this)) {
      subscribeToQueue();
    }
  }

  private void showQueued() {
    // The label is read from the bus each time rather than cached.
    boolean queued = queueBus().isQueued(booking);
    action.setText(queued ? R.string.player_info_multiplayer_remove_player : R.string.player_info_multiplayer_add_player);
    // In ADD mode a queued player can't be taken out from here.
    action.setEnabled(!(queued && actionType == Action.ADD));
  }

  private void subscribeToQueue() {
    PlayersQueueBus bus = queueBus();
    // An enqueue or dequeue of any player on this bus rereads this row's state. Errors are
    // ignored, and the label keeps its last value.
    queueSub = Observable.merge(bus.enqueue(), bus.dequeue())
        .subscribe(pair -> showQueued(), e -> { });
  }

  private void onActionClicked() {
    // Same check that decides whether the button is shown.
    if (!hasAction()) return;
    PlayersQueueBus bus = queueBus();
    // Acts as a toggle: an unqueued player is enqueued, and a queued one is dequeued, except in
    // ADD mode, where the tap leaves the bus alone.
    if (!bus.isQueued(booking)) {
      bus.enqueue(booking);
    } else if (actionType != Action.ADD) {
      bus.dequeue(booking);
    }
    // Refreshes the label directly, so it updates even when no subscription is open.
    showQueued();
  }

  private void onClicked() {
    if (booking == null || playerClickedListener == null) return;
    // A mutable list that holds only this row's booking.
    List<Booking> bookings = new ArrayList<>(Collections.singletonList(booking));
    // The tuple is looked up in the pool by the booking's id.
    playerClickedListener.onPlayerClicked(playerPool.getPlayerTuple(booking.getId()), picked, bookings, positionFilled);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Skips if updateAction already subscribed while attached. showQueued runs first so the label
    // is correct before any event arrives.
    if (queueSub == null && hasAction()) {
      showQueued();
      subscribeToQueue();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    SubscriptionHelper.unsubscribe(queueSub);
    queueSub = null;
    super.onDetachedFromWindow();
  }
}
