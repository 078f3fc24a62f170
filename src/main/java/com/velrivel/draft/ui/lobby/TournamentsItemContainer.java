/*
 * Shows tournaments as a horizontally paged carousel that advances by itself and opens a contest
 * screen when a tournament is clicked. Construction inflates the layout, binds views, swaps in a
 * slower scroller, injects dependencies and attaches the pager adapter. bindTournaments then loads
 * the data, colours the page indicator and starts the auto-advance timer. The scrolling flag and
 * direction field tie the timer to pager movement, and window attach and detach start and stop the
 * subscriptions.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.Tournament;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.IntervalProvider;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.ViewPagerIndicator;
import com.velrivel.draft.ui.join.ContestActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class TournamentsItemContainer extends ConstraintLayout {
    @BindView(R.id.tournaments_viewpager) ViewPager viewPager;
    @BindView(R.id.tournaments_indicator) ViewPagerIndicator rubberIndicator;
    @BindColor(R.color.featured) int featured;

    @Inject TournamentsAdapter adapter;
    @Inject IntervalProvider intervalProvider;
    @Inject SportResourceProvider sportResourceProvider;
    @Inject ConfigurationManager configurationManager;
    @Inject TournamentBus tournamentBus;

    private Subscription subscription;
    private Subscription tournSub;
    private List<Tournament> tournaments = Collections.emptyList();
    private boolean scrolling;
    private int minheight;

    public TournamentsItemContainer(Context context) {
        super(context);
        init(context);
    }

    public TournamentsItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        minheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 190f, getResources().getDisplayMetrics());
        inflate(context, R.layout.layout_tournaments, this);
        // The views exist only after the inflate above, and viewPager must be bound before the
        // scroller swap reads it.
        ButterKnife.bind(this);

        try {
            // Reflection replaces the ViewPager's private scroller with MyScroller so animated
            // page changes last 800 ms. If the field can't be found or set, the default scroller
            // stays and only a toast appears.
            Field mScroller = viewPager.getClass().getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            MyScroller scroller = new MyScroller(context);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            Toast.makeText(context, "something happened", Toast.LENGTH_LONG).show();
        }

        // Injection has to come before the setAdapter call below, which otherwise would receive a
        // null adapter.
        Injector.obtain(context).inject(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any non-idle state marks scrolling so that timer ticks are skipped, and it
                // restarts the timer with a 2000 ms delay. Idle clears the flag again.
                if(state == ViewPager.SCROLL_STATE_IDLE) {
                    scrolling = false;
                } else {
                    scrolling = true;
                    subscribe(2000);
                }
            }
        });
        setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Drops any earlier click subscription so repeated attaches don't leave two listeners
        // opening the activity.
        SubscriptionHelper.unsubscribe(tournSub);
        tournSub = tournamentBus.clicked()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(contest -> {
                    // Clicks that arrive while this view isn't shown are ignored.
                    if (!isShown()) return;
                    getContext().startActivity(ContestActivity.newTournamentIntent(getContext(), contest.getId()));
                }, e -> Timber.e(e, e.getMessage()));
    }

    /**
     *
     * @param delay How long to wait before starting the advance tasks
     */
    private void subscribe(int delay) {
        // Cancels the running timer first so that only one ticker drives the pager, and after the
        // delay the new one ticks every 3400 ms.
        SubscriptionHelper.unsubscribe(subscription);
        subscription = intervalProvider.create(3400, TimeUnit.MILLISECONDS)
                .delay(delay, TimeUnit.MILLISECONDS)
                .compose(DraftSchedulers.applyDefault())
                .subscribe(tick -> {
                    if (scrolling) {
                        return;
                    }
                    int currentItem = viewPager.getCurrentItem();
                    if (currentItem == -1) {
                        return;
                    }
                    // With 3 pages, going forward from 2 gives 3, which is past the end, so
                    // direction flips to -1 and page 1 is chosen. From 1 the next page is 0, and
                    // at 0 direction flips back to 1 and page 1 is chosen.
                    int nextPosition;
                    // rubber band the indicator from start to end
                    if (direction == 1) {
                        nextPosition = currentItem + 1;
                        if (nextPosition >= adapter.getCount()) {
                            direction = -1;
                            nextPosition = currentItem - 1;
                        }
                    } else {
                        if (currentItem == 0) {
                            direction = 1;
                            nextPosition = currentItem + 1;
                        } else {
                            nextPosition = currentItem - 1;
                        }
                    }

                    viewPager.setCurrentItem(nextPosition, true);
                }, e -> Timber.e("error with interval on tournamentsitem container", e));
    }

    /**
     * 1 moves forward and -1 moves backward. The value persists across ticks and rebinds, so the
     * bounce continues where it stopped.
     */
    private int direction = 1;
    private RecyclerView.OnScrollListener onScrollListener;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the auto-advance timer and the click listener so that a detached view neither
        // pages nor opens activities.
        SubscriptionHelper.unsubscribe(subscription, tournSub);
        subscription = null;
        tournSub = null;
    }

    public void bindTournaments(@Nullable String sportName, List<Tournament> tournaments) {
        // Stops the old timer before the data changes, and it restarts below only when there is
        // more than one page.
        SubscriptionHelper.unsubscribe(subscription);
        Sport sport = configurationManager.findSport(sportName);
        // Uses the sport's normal colour when the sport and its colours are found, and otherwise
        // the featured resource colour.
        final int color = sport != null && sport.getColors() != null ? sport.getColors().getNormal() : featured;
        rubberIndicator.setIndicatorCreator(new ViewPagerIndicator.IndicatorCreator() {

            @Override
            public Drawable createDrawable(int index, Context context) {
                StateListDrawable sl = new StateListDrawable();
                Drawable selected = ContextCompat.getDrawable(context, R.drawable.white_circle);
                Drawable unselected = ContextCompat.getDrawable(context, R.drawable.white_circle);
                // OR with 0xff000000 forces full alpha, so 0x80112233 becomes 0xff112233.
                selected.setColorFilter(color | 0xff000000, PorterDuff.Mode.SRC_OVER);
                sl.addState(new int[]{android.R.attr.state_selected}, selected);
                // AND with 0x55ffffff keeps the RGB and masks the alpha, so an opaque 0xff112233
                // becomes a faint 0x55112233 for unselected dots.
                unselected.setColorFilter(color & 0x55ffffff, PorterDuff.Mode.SRC_OVER);
                // StateListDrawable picks the first matching state, so the wildcard goes after the
                // selected entry.
                sl.addState(StateSet.WILD_CARD, unselected);
                return sl;
            }

        });
        this.tournaments = tournaments;
        // The adapter gets a copy, so later changes to the caller's list don't alter the pages it
        // has already counted.
        adapter.setTournaments(new ArrayList<>(tournaments));
        rubberIndicator.setupWithViewPager(viewPager);
        // With zero or one page there is nothing to cycle, so the indicator is hidden and no timer
        // starts.
        if (adapter.getCount() > 1) {
            rubberIndicator.setVisibility(VISIBLE);
            subscribe(0);
        } else {
            rubberIndicator.setVisibility(GONE);
        }
        requestLayout();
    }

    /**
     * Builds one TournamentItemViewLayout per page and uses that view itself as the page key.
     */
    public static class TournamentsAdapter extends PagerAdapter {
        private List<Tournament> tournaments;

        @Inject
        public TournamentsAdapter() {
        }

        public void setTournaments(List<Tournament> tournaments) {
            this.tournaments = tournaments;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list, as before the first setTournaments call, counts as zero pages.
            return tournaments != null ? tournaments.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            TournamentItemViewLayout layout = new TournamentItemViewLayout(viewGroup.getContext(), null);
            layout.bindContest(tournaments.get(position));
            viewGroup.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager destroy and rebuild all pages on
            // notifyDataSetChanged, so new tournaments are always rebound.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

    }

    public class MyScroller extends Scroller {
        public MyScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is replaced with 800 ms, so every scroll through this
            // scroller takes the same time.
            super.startScroll(startX, startY, dx, dy, 800);
        }
    }
}
