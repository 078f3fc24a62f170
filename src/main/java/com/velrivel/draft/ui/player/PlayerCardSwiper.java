/*
 * Shows an overlay that pages through player cards. The constructor injects the view, builds a
 * PlayerCardSwiperPresenter around it, connects the pager's page changes to that presenter and
 * then calls init. bind hides the timer and gives the bookings to the presenter. The presenter
 * answers through IPlayerCardSwiper: it sets the adapter, jumps to a page and, when the model has
 * a draft, asks for the draft timer. As a DraftHandler, this view also shows errors sent up from
 * the cards' buttons as a snackbar.
 */
package com.velrivel.draft.ui.player;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.TickerProvider;

import java.util.List;

import javax.inject.Inject;

/**
 * Overlay paging through player cards, opened on the clicked player. During a live draft the
 * draft's timer shows above the cards.
 */
public class PlayerCardSwiper extends FrameLayout implements IPlayerCardSwiper, DraftHandler {

    @Inject User me;
    @Inject Clock clock;
    @Inject SportResourceProvider sportResourceProvider;
    @Inject TickerProvider tickerProvider;
    @Inject ISessionManager sessionManager;

    private final ViewPager pager;
    private final FrameLayout timerContainer;
    private DraftingTimer timer;
    private PlayerCardSwiperPresenter presenter;

    public PlayerCardSwiper(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_player_card_swiper, this);
        pager = findViewById(R.id.player_card_swiper_pager);
        timerContainer = findViewById(R.id.player_card_swiper_timer_container);
        // In the layout preview construction stops here and presenter stays null, so bind and
        // rebind then do nothing.
        if (isInEditMode()) return;

        // Injects the members of the runtime class too, so subclasses need no injection of their
        // own.
        Injector.obtain(context).inject(this);
        // This must run after injection, because the presenter is built from the injected user,
        // clock and resource provider.
        presenter = new PlayerCardSwiperPresenter(me, clock, sportResourceProvider, this);
        pager.addOnPageChangeListener(presenter.getOnPageChangeListener());
        presenter.init();
    }

    /**
     * A refused pick or queue change from a card's buttons, which look up the nearest DraftHandler.
     */
    @Override
    public void onError(String errorMessage) {
        Snackbar.make(this, errorMessage, Snackbar.LENGTH_LONG).show();
    }

    public void bind(Type type, Draft draft, PlayerPool playerPool, TimeWindow timeWindow, List<Booking> bookings,
                     Booking bookingClicked) {
        // Passing a null draftId means there is no fallback queue bus.
        bind(type, draft, playerPool, timeWindow, bookings, bookingClicked, null);
    }

    /**
     * draftId picks the queue bus of the cards' add buttons when there is no draft.
     */
    public void bind(Type type, Draft draft, PlayerPool playerPool, TimeWindow timeWindow, List<Booking> bookings,
                     Booking bookingClicked, String draftId) {
        // A missing booking list or clicked booking makes the whole call a no-op, so the cards and
        // timer already shown stay as they were.
        if (presenter == null || bookings == null || bookingClicked == null) return;
        // The timer is hidden on every bind. showDraftPlayerTimer shows it again only for a model
        // that has a draft.
        timerContainer.setVisibility(GONE);
        presenter.bind(type, draft, playerPool, timeWindow, bookings, bookingClicked, draftId);
    }

    /**
     * Refreshes the open cards for new data of the same draft; without a pool nothing changes.
     */
    public void rebind(Draft draft, PlayerPool playerPool) {
        if (presenter != null && playerPool != null) {
            presenter.rebind(draft, playerPool);
        }
    }

    @Override
    public boolean hasAdapter() {
        return pager.getAdapter() != null;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int item) {
        // The pager jumps to the page without animating.
        pager.setCurrentItem(item, false);
    }

    /**
     * The timer is made on first use only, so screens without a live draft never need it
     * injected.
     */
    @Override
    public void showDraftPlayerTimer(PlayerCardModel model) {
        // A model without a draft leaves the container hidden, as bind left it.
        if (model.getDraft() == null) return;
        if (timer == null) {
            // The timer is built in code, so it has no XML attributes and gets null. It stays in
            // the container and is reused by every later call.
            timer = new DraftingTimer(getContext(), null);
            timerContainer.addView(timer);
        }
        timerContainer.setVisibility(VISIBLE);
        // Each call rebinds with the latest draft. Because DraftingTimer keeps the clock and
        // providers from its first bind, only the draft changes here.
        timer.bind(model.getDraft(), clock, tickerProvider, sessionManager, sportResourceProvider, me);
    }
}
