/*
 * Hosts the drafting screen: tabs bound to a view pager, a sliding-up multi-draft panel, an
 * opponents list, player and team card overlays, pull-to-refresh and an emoji bar shown and hidden
 * by long clicks. onViewCreated builds a DraftingPresenter from the injected collaborators and the
 * draft id in the arguments. User events such as tab selection, opponent and player clicks,
 * refresh and retry go to the presenter, and the presenter updates the screen through the
 * DraftingView methods here. The view fields must be bound before onViewCreated runs past its
 * super call. After an onPause, onResume reloads the draft and resubscribes the player card, and
 * onDestroyView drops the long-click subscription and the presenter.
 */
package com.velrivel.draft.drafting;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.PlayerTuple;
import com.velrivel.draft.models.PushNotification;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.BusProvider;
import com.velrivel.draft.ui.PostDraftContainerActivity;
import com.velrivel.draft.ui.multiplayer.MultiDraftBar;
import com.velrivel.draft.ui.player.Type;
import com.velrivel.draft.ui.queue.view.PlayersQueueFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import rx.Subscription;

public class DraftingFragment extends BaseDraftingFragment implements DraftingView, PlayersQueueFragment.SwipeRefreshTouchCallback {

  /**
   * Argument key under which newInstance stores the draft id that onViewCreated reads back.
   */
  public final static String CURRENT_DRAFT_ID = "currentDraftId";

  TabLayout tabLayout;
  ViewPager viewPager;
  DraftingPresenter presenter;
  SlidingUpPanelLayout slidingUpPanelLayout;
  DraftingOpponentsContainer opponentsContainer;
  DraftingPlayerCardSwiper swiper;
  SwipeRefreshLayout draftingSwipeRefresh;
  TeamCardSwiper teamSwiper;
  MultiDraftBar multiDraftBar;
  AppBarLayout draftingAppBarLayout;
  DraftingEmojiContainer draftingEmojiContainer;

  @Inject DraftingBus draftingBus;
  @Inject ISessionManager sessionManager;
  @Inject DraftingManager draftingManager;
  @Inject BusProvider busProvider;
  @Inject EmojiBus emojiBus;

  /**
   * Starts false, so the first onResume after creation skips the full refresh.
   */
  private boolean paused;

  int snackbarColor;
  private Snackbar snackbar;
  /**
   * True means the next long-click event shows the emoji container; the value flips after every
   * event.
   */
  private boolean showEmoji = true;
  
  private Subscription longClickSub = null;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_drafting, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // requireNonNull throws if the fragment has no arguments bundle; a bundle without the key
    // still yields a null draft id.
    presenter = new DraftingPresenter(this,
        Objects.requireNonNull(getArguments()).getString(CURRENT_DRAFT_ID),
        sessionManager,
        draftingManager,
        draftingBus,
        busProvider,
        new DraftingViewPagerAdapter(getChildFragmentManager()),
            emojiBus);

    presenter.onViewCreated();

    // The presenter must already exist, because its listener fields are read here.
    tabLayout.addOnTabSelectedListener(presenter.onTabSelectedListener);
    slidingUpPanelLayout.addPanelSlideListener(draftingBus.panelSlideListener);

    tabLayout.setupWithViewPager(viewPager);
    // Keeps up to four pages on each side of the current one alive instead of recreating them.
    viewPager.setOffscreenPageLimit(4);

    opponentsContainer.setOnOpponentClickedListener(presenter.onOpponentClickedListener);
    teamSwiper.playerClickedListener = this;

    // Disabling pull-to-refresh while a move is in progress keeps a sideways pager drag from
    // starting a refresh; down, up and cancel turn it back on. The null checks cover events that
    // arrive after the views are unbound, and returning false leaves the event to the pager.
    viewPager.setOnTouchListener((View v, MotionEvent event) -> {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          if (draftingSwipeRefresh != null) draftingSwipeRefresh.setEnabled(true);
          break;
        case MotionEvent.ACTION_MOVE:
          if (draftingSwipeRefresh != null) draftingSwipeRefresh.setEnabled(false);
          break;
      }
      return false;
    });

    draftingSwipeRefresh.setColorSchemeResources(R.color.primary);
    draftingSwipeRefresh.setOnRefreshListener(() -> presenter.fullyRefreshDraft());

      // The emitted state is ignored and each event only toggles the container.
      // beginDelayedTransition animates the visibility change inside the app bar.
      this.longClickSub = emojiBus.getLongClickBus()
              .subscribe(state -> {
                  TransitionManager.beginDelayedTransition(draftingAppBarLayout);
                  if (showEmoji) {
                      draftingEmojiContainer.setVisibility(View.VISIBLE);
                  } else {
                      draftingEmojiContainer.setVisibility(View.GONE);
                  }
                  showEmoji = !showEmoji;
              });
  }

  @Override
  public void showPageIndex(int index) {
    viewPager.setCurrentItem(index);
  }

  @Override
  public void dismissSnackbar() {
    if (snackbar != null) {
      snackbar.dismiss();
    }
  }

  @Override
  public void showQueueFailedToSave() {
    // Dismissing any current snackbar first keeps only one on screen; this one stays until
    // dismissed, and its retry action asks the presenter to sync the queue again.
    dismissSnackbar();
    SpannableString center = new SpannableString("Queue failed to save");
    // Colours the whole text, from 0 to its length, with the white colour read at binding time.
    center.setSpan(new ForegroundColorSpan(snackbarColor), 0, center.length(), 0);
    snackbar = Snackbar.make(viewPager, center, Snackbar.LENGTH_INDEFINITE)
        .setAction(R.string.retry, v -> presenter.syncQueue());
    snackbar.show();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only a resume that follows a pause reloads the draft; clearing the flag keeps the next
    // resume from reloading again unless another pause comes first.
    if(paused) {
      presenter.fullyRefreshDraft();
      swiper.reSubscribe();
      paused = false;

    }
    multiDraftBar.onResume();
  }
  
  @Override
  public void onPause() {
    super.onPause();
    paused = true;
  }

  /**
   * Creates the fragment with the draft id in its arguments, which onViewCreated requires.
   */
  public static DraftingFragment newInstance(String currentDraftId) {
    DraftingFragment f = new DraftingFragment();
    Bundle b = new Bundle();
    b.putString(CURRENT_DRAFT_ID, currentDraftId);
    f.setArguments(b);
    return f;
  }

  @Override
  public TabLayout getTabLayout() {
    return tabLayout;
  }

  @Override
  public ViewPager getViewPager() {
    return viewPager;
  }

  @Override
  public void setViewPagerAdapter(DraftingViewPagerAdapter adapter) {
    viewPager.setAdapter(adapter);
  }

  @Override
  public void removeAndSetTabs(List<DraftingState.DraftingTab> draftingTabs, int selectedPosition) {
    // selectedPosition is not used; only the tab list is passed to the base class.
    super.resetTabs(draftingTabs);
  }

  @Override
  public Context context() {
    return getContext();
  }

  @Override
  public void onPlayerClicked(PlayerTuple playerTuple, boolean shownDraftCompleted, List<Booking> bookings, boolean hideScoreAndStats) {
    presenter.onPlayerClicked(playerTuple, shownDraftCompleted, bookings, hideScoreAndStats);
  }

  @Override
  public void showPlayerClicked(Draft draft, PlayerPool currentPlayerPool, List<Booking> bookings, Booking booking) {
    swiper.bind(Type.DRAFT, draft, currentPlayerPool, null, bookings, booking);
    swiper.setVisibility(View.VISIBLE);
    // Tapping the open card closes it through the same path as the back key.
    swiper.setOnClickListener(v -> onBackPressed());
  }

  @Override
  public void showUserClicked(Draft draft, Drafting drafting, DraftRoster roster) {
    teamSwiper.bind(draft, drafting, roster);
    teamSwiper.setVisibility(View.VISIBLE);
    teamSwiper.setOnClickListener(v -> onBackPressed());
  }

  @Override
  public void rebindPlayerCard(Drafting drafting) {
    swiper.rebind(drafting.getDraft(), drafting.getPlayerPool());
    teamSwiper.rebind(drafting);
  }

  @Override
  public void expandMultiDraftBar() {
    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
  }

  @Override
  public void collapseMultiDraftBar() {
    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
  }

  @Override
  public void showDraftCompleted(Draft draft) {
    // The post-draft screen opens only while drafting is visible, but the host activity finishes
    // in both cases.
    if (isDraftingVisible()) {
      PostDraftContainerActivity.startActivity(getContext(), draft.getId());
    }
    getActivity().finish();
  }

  @Override
  public void hideCards() {
    if (swiper.getVisibility() == View.VISIBLE) {
      swiper.setVisibility(View.GONE);
    }
    if (teamSwiper.getVisibility() == View.VISIBLE) {
      teamSwiper.setVisibility(View.GONE);
    }
  }

  @Override
  public void blockUi(boolean blockUi) {
    // Does nothing once the fragment is detached from its activity.
    if (getActivity() == null) return;
    multiDraftBar.setClickable(!blockUi);
    multiDraftBar.setFocusable(!blockUi);
    multiDraftBar.setEnabled(!blockUi);
    draftingSwipeRefresh.setEnabled(!blockUi);
  }

  @Override
  public boolean onBackPressed() {
    // Returns true when it uses the back press to hide an open card, checking the player card
    // before the team card; false leaves the back press to the caller.
    if (swiper.getVisibility() == View.VISIBLE) {
      swiper.setVisibility(View.GONE);
      return true;
    } else if (teamSwiper.getVisibility() == View.VISIBLE) {
      teamSwiper.setVisibility(View.GONE);
      return true;
    }

    return false;
  }

  @Override
  public void showRefreshing(boolean show) {
    if (draftingSwipeRefresh != null) {
      draftingSwipeRefresh.setRefreshing(show);
    }
  }

  @Override
  public void onDestroyView() {
    // Unsubscribing stops long-click events from toggling the emoji container once the view is
    // gone, and the field is cleared so it is not unsubscribed twice.
    SubscriptionHelper.unsubscribe(longClickSub);
    longClickSub = null;
    presenter.onDestroy();

    super.onDestroyView();
  }

  @Override
  public boolean handlesNotification(PushNotification notification) {
    // Returns false before onViewCreated has created the presenter.
    return presenter != null
        && presenter.handlesNotification(notification);
  }

  @Override
  public void onNewIntent(String intentDraftId) {
    if (presenter != null) {
      presenter.onNewIntent(intentDraftId);
    }
  }

  @Override
  public void onTouchStarted() {
    // Called from the queue fragment, so pull-to-refresh stays off while a touch there is in
    // progress and comes back when the touch completes.
    draftingSwipeRefresh.setEnabled(false);
  }

  @Override
  public void onTouchCompleted() {
    draftingSwipeRefresh.setEnabled(true);
  }

}
