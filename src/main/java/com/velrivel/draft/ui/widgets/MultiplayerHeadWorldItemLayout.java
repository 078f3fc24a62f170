/*
 * A draft-board row view that shows one participant's position as "round.pick", their username, a
 * countdown clock, a pick-direction arrow, a horizontal strip of pick avatars and a collapsible
 * list of pick details. populateFields is the single entry point: it first sets the text styling
 * and timers through setTurn, then rebuilds both lists through setupAvatars. A single timerSub
 * field holds whichever ticker is active, so every path that starts a timer first cancels the
 * previous one. cachedDate keeps the auto-pick deadline so onAttachedToWindow can restart the
 * ticker that onDetachedFromWindow cancelled.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.transition.ChangeBounds;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.TickerProvider;
import com.velrivel.draft.support.TimerUtils;
import com.velrivel.draft.ui.multiplayer.widgets.HeadworldAvatarAdapter;
import com.velrivel.draft.ui.multiplayer.widgets.HeadworldExpandedStateAdapter;
import com.velrivel.draft.ui.multiplayer.widgets.LeftSpaceItemDecoration;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

import rx.Subscription;

import timber.log.Timber;

public class MultiplayerHeadWorldItemLayout extends FrameLayout {

    private Context context;
    @BindView(R.id.multiplayer_headworld_item_container)
    ConstraintLayout container;
    @BindView(R.id.multiplayer_pick_item_turn)
    TextView pickNumber;
    @BindView(R.id.multiplayer_pick_item_username)
    TextView username;
    @BindView(R.id.multiplayer_pick_clock)
    TextView clock;
    @BindView(R.id.multiplayer_headworld_list)
    RecyclerView recyclerView;
    @BindView(R.id.pick_direction_indicator)
    ImageView pickDirectionIndicator;
    @BindView(R.id.arrow_down)
    ImageView arrowDown;
    @BindView(R.id.expanded_state_border)
    View expandedStateBorder;
    @BindView(R.id.expanded_state_container)
    View expandedStateContainer;
    @BindView(R.id.expanded_state_list)
    RecyclerView expandedStateList;
    @Inject
    TickerProvider tickerProvider;
    @Inject
    Clock pcClock;
    @Inject
    ImageLoader imageLoader;
    @Inject
    DraftHelper draftHelper;
    @Inject
    User user;
    @Inject
    LeftSpaceItemDecoration decoration;
    @ColorInt
    int green;
    @ColorInt
    int primary;
    @ColorInt
    int red;
    @ColorInt
    int white;
    @ColorInt
    int black;
    int miniPadding;
    /**
     * The only live ticker subscription, either the auto-pick countdown or the pre-start
     * countdown; null after detach.
     */
    private Subscription timerSub;
    /**
     * Auto-pick deadline of the current pick, or null when no clock should run; read on reattach
     * to decide whether to restart the ticker.
     */
    private Date cachedDate;
    private HeadworldAvatarAdapter avatarAdapter;
    private HeadworldExpandedStateAdapter expandedStateAdapter;
    /**
     * Tracks whether the details panel is open; starts false and is flipped on every arrow click.
     */
    private boolean expanded;

    public MultiplayerHeadWorldItemLayout(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.layout_multiplayer_headworld_item, this);
        // Skipping binding and injection in the layout editor leaves the injected and bound fields
        // null there, so the preview only shows the inflated layout.
        if(!isInEditMode()) {

            // Binding must follow inflate, because the bound views exist only once the layout has
            // been added to this view.
            ButterKnife.bind(this);
            Injector.obtain(context).inject(this);

            this.context = context;

            setLayoutParams();

            expanded = false;
        }
    }

    /**
     * Position and timer state are set before the avatar lists; the two steps share no data beyond
     * the draft passed to both.
     */
    public void populateFields(@NonNull Draft draft,
                               User user,
                               @NonNull PlayerPool playerPool,
                               List<Pair<Slot, Pick>> picks,
                               int round,
                               int pick,
                               PlayerPoolItemLayout.PlayerClickedListener playerClickedListener) {

        populatePositionInDraft(draft, user, round, pick);

        setupAvatars(draft, playerPool, picks, playerClickedListener);
    }

    private void populatePositionInDraft(@NonNull Draft draft,
                                         User user,
                                         int round,
                                         int pick) {
        // Round 3, pick 2 is shown as "3.2".
        pickNumber.setText(String.format("%s.%s", round, pick));

        setTurn(round, pick, draft, user);
    }

    /**
     * A way to create care free layout params. Should only be called from program
     */
    private void setLayoutParams() {
        ViewGroup.MarginLayoutParams layoutParams = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Six density-independent pixels converted to pixels for both side margins, for example 12
        // px on a density-2.0 screen.
        layoutParams.leftMargin = layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setLayoutParams(layoutParams);
    }

    private void setTextColor(@ColorInt int color) {
        username.setTextColor(color);
        pickNumber.setTextColor(color);
        clock.setTextColor(color);
    }

    private void setTurn(int round,
                         int pick,
                         @NonNull Draft draft, User currentUser) {
        // Cancelled up front so a repeated populateFields call never leaves an older ticker
        // updating this row's clock.
        SubscriptionHelper.unsubscribe(timerSub);
        if (!draft.isDrafting()) {
            setupDefaultTeam(currentUser);
        } else {
            // A null draft time or a time already past counts as started; only a future start time
            // leads to the pre-start countdown branch.
            if (draft.getDraftTime() == null || pcClock.currentTimeMillis() > draft.getDraftTime().getTime()) {
                SubscriptionHelper.unsubscribe(timerSub);

                // Colour is reset to black before any user-specific style is applied on top of it.
                setTextColor(black);
                if (currentUser != null) {
                    username.setText(currentUser.getUsername());
                }

                // Converts round and pick to an overall pick number, e.g. 8 participants, round 2,
                // pick 3 gives 8 + 3 = 11, and matches it against the draft's current pick.
                if ((round - 1) * draft.getMaxParticipants() + pick == draft.getCurrentPickNumber()) {
                    // The injected user is the signed-in account; the row gets the highlighted
                    // style only when this row belongs to that account.
                    if (user.equals(currentUser)) {
                        TextViewCompat.setTextAppearance(username, R.style.Draft_Headworld_Users_Pick);
                        TextViewCompat.setTextAppearance(pickNumber, R.style.Draft_Headworld_Users_Pick);
                    }

                    // A current pick that is a multiple of the participant count shows the right
                    // arrow; otherwise even rounds show the up arrow and odd rounds the down
                    // arrow.
                    if (draft.getCurrentPickNumber() % draft.getMaxParticipants() == 0)
                        pickDirectionIndicator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_right_24dp));
                    else if (round % 2 == 0)
                        pickDirectionIndicator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_up_black_24dp));
                    else
                        pickDirectionIndicator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down_black_24dp));

                    // With 8 participants the indicator is hidden only at overall pick 40, five
                    // times the participant count.
                    if (draft.getCurrentPickNumber() == draft.getMaxParticipants() * 5)
                        pickDirectionIndicator.setVisibility(INVISIBLE);
                    else
                        pickDirectionIndicator.setVisibility(VISIBLE);

                    if (draft.getAutoPickDate() != null) {
                        SubscriptionHelper.unsubscribe(timerSub);

                        // Cached before subscribing so onAttachedToWindow can rebuild this same
                        // countdown after a detach.
                        cachedDate = draft.getAutoPickDate();
                        clock.setVisibility(VISIBLE);
                        // Each tick gives the remaining seconds; the text and its colour style are
                        // both refreshed on every tick.
                        timerSub = tickerProvider.create(draft.getAutoPickDate()).compose(DraftSchedulers.applyDefault()).subscribe(
                                sec -> {
                                    clock.setText(TimerUtils.INSTANCE.getTime(context, sec));
                                    TextViewCompat.setTextAppearance(clock, TimerUtils.INSTANCE.getStyleForColoredTime(currentUser, null, sec));
                                },
                                (e) -> Timber.w("error with timer_white", e)
                        );
                    } else {
                        clock.setVisibility(INVISIBLE);
                        cachedDate = null;
                    }
                } else {
                    // Not this row's turn: the clock stops, and cachedDate is cleared so
                    // reattaching does not restart it.
                    SubscriptionHelper.unsubscribe(timerSub);
                    cachedDate = null;
                    clock.setVisibility(INVISIBLE);
                    pickDirectionIndicator.setVisibility(INVISIBLE);
                    setupDefaultTeam(currentUser);
                }
            } else {
                // Draft has not started yet: re-evaluate the turn once the countdown completes
                timerSub = tickerProvider.createMultiplayer(draft).compose(DraftSchedulers.applyDefault())
                        .doOnCompleted(() -> setTurn(round, pick, draft, currentUser))
                        .doOnError(e -> {})
                        .subscribe();
                setupDefaultTeam(currentUser);
            }
        }
    }

    /**
     * Plain white row; with a null user the username text keeps whatever it showed before.
     */
    private void setupDefaultTeam(User currentUser) {
        container.setBackgroundColor(white);
        if (currentUser != null) {
            username.setText(currentUser.getUsername());
            if (user.equals(currentUser)) {
                setTextBold();
            } else {
                setTextColor(black);
            }
        }
    }

    private void setTextBold() {
        TextViewCompat.setTextAppearance(username, R.style.Draft_Headworld_Current_Pick);
    	TextViewCompat.setTextAppearance(pickNumber, R.style.Draft_Headworld_Current_Pick);
    }

    /**
     * Both adapters are rebuilt on each call and given the same picks list.
     */
    private void setupAvatars(Draft draft, PlayerPool pool, List<Pair<Slot, Pick>> picks, PlayerPoolItemLayout.PlayerClickedListener clickedListener) {
        avatarAdapter = new HeadworldAvatarAdapter(draft);
        recyclerView.setAdapter(avatarAdapter);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context,
                FlexDirection.ROW,
                FlexWrap.NOWRAP);
        recyclerView.setLayoutManager(layoutManager);
        // Removing first keeps the single injected decoration from being added twice when
        // populateFields runs again.
        recyclerView.removeItemDecoration(decoration);
        recyclerView.addItemDecoration(decoration);
        ((SimpleItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        avatarAdapter.setItems(picks);

        expandedStateAdapter = new HeadworldExpandedStateAdapter(context);
        expandedStateAdapter.setDraft(draft);
        expandedStateAdapter.setPlayerPool(pool);
        expandedStateAdapter.setPlayerClickedListener(clickedListener);
        expandedStateList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) expandedStateList.getItemAnimator())
                .setSupportsChangeAnimations(false);
        expandedStateList.setAdapter(expandedStateAdapter);
        expandedStateAdapter.setItems(picks);

        arrowDown.setOnClickListener(v -> {
            TransitionSet set = new TransitionSet()
                    .addTransition(new ChangeBounds());
            // Starting the ChangeBounds transition before the visibility changes animates the
            // row's height as the panel opens or closes.
            TransitionManager.beginDelayedTransition(container, set);
            if(expanded){
                // The arrow rotates from 180 back to 0 on collapse and from 0 to 180 on expand,
                // always starting from a fixed angle.
                arrowDown.setRotation(180);
                arrowDown.animate().rotation(0).start();
                expandedStateContainer.setVisibility(GONE);
                expandedStateList.setVisibility(GONE);
            } else {
                arrowDown.setRotation(0);
                arrowDown.animate().rotation(180).start();
                expandedStateContainer.setVisibility(VISIBLE);
                expandedStateList.setVisibility(VISIBLE);
            }
            expanded = !expanded;
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        SubscriptionHelper.unsubscribe(timerSub);
        // Nulling it lets the attach check treat the timer as stopped.
        timerSub = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        // A ticker restarts only for a deadline still in the future with no live subscription;
        // this one animates the clock text in red instead of applying the per-tick style used in
        // setTurn.
        if(cachedDate != null && cachedDate.getTime() > pcClock.currentTimeMillis() && !SubscriptionHelper.isSubscribed(timerSub)) {
            timerSub = tickerProvider.create(cachedDate).compose(DraftSchedulers.applyDefault()).subscribe(
                    sec -> TimerUtils.INSTANCE.displayTimeWithAnim(clock, sec, red),
                    (e) -> Timber.w("error with timer_white", e)
            );
        }
        super.onAttachedToWindow();
    }
}
