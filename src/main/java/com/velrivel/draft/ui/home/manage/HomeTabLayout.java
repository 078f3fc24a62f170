/*
 * Shows one home-screen tab's title and an optional coloured dot that flags items needing
 * attention for the tab's contest state. bind sets the title, then merges two data-manager streams
 * (contest status and home data). Each stream maps to a MapData holding an icon resource and
 * whether to reserve room for an icon. Every emission edits two guideline percents and the
 * indicator's visibility in a shared ConstraintSet and applies it to the layout. For the
 * "complete" state, a preference listener also clears the dot when the pending-results key is
 * removed. Detaching from the window ends both the subscription and the listener.
 */
package com.velrivel.draft.ui.home.manage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.api.responses.ContestsStatus;
import com.velrivel.draft.models.Challenge;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.User;
import com.velrivel.draft.models.draftable.MoreInfo;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SubscriptionHelper;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class HomeTabLayout extends ConstraintLayout {


    /**
     * The stream started by the latest bind; it is replaced on each bind and released on detach.
     */
    private Subscription subscription;
    /**
     * Holds a snapshot of this layout's constraints. Every constructor creates it before init so
     * that init can clone into it.
     */
    private ConstraintSet set;
    /**
     * Created on the first "complete" bind and then reused, so unregistering later removes the
     * same instance that was registered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener;
    @Inject
    DraftsDataManager homeDataManager;
    @Inject
    User user;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    DraftHelper draftHelper;

    TextView tabText;
    public ImageView indicator;
    /**
     * Localized lobby title filled in by the binding class; a tab whose title equals it maps to no
     * dot and no reserved room.
     */
    String lobby;

    public HomeTabLayout(Context context) {
        super(context);
        set = new ConstraintSet();
        init(context, null, 0, 0);
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        set = new ConstraintSet();
        init(context, attrs, 0, 0);
    }

    public HomeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        set = new ConstraintSet();
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, R.layout.layout_home_tab, this);
        ButterKnife.bind(this);
        // The injected fields stay null until this runs, so it must precede any bind.
        Injector.obtain(getContext())
                .inject(this);
        // Cloning must follow inflation so the set holds the inflated children; the later edits to
        // guidelines and the indicator rely on that.
        set.clone(this);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void bind(CharSequence t, String state) {
        tabText.setText(t);
        // Drops the previous stream before starting a new one, so a reused tab stops getting
        // updates meant for its old state.
        SubscriptionHelper.unsubscribe(subscription);
        if ("complete".equals(state)) {
            if (onSharedPreferenceChangeListener == null) {
                // The lambda's sharedPreferences parameter shadows the injected field. The dot is
                // cleared only when the PendingResults key is removed, not when its value changes.
                onSharedPreferenceChangeListener = (sharedPreferences, key) -> {
                    if ("PendingResults".equals(key))
                        if (!sharedPreferences.contains(key)) {
                            indicator.setImageDrawable(null);
                        }
                };
            }
            // Unregistering first keeps repeated binds from registering the listener twice.
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
            sharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        }
        // Both streams emit MapData into one subscriber, so whichever emits last decides how the
        // tab looks.
        subscription = Observable.merge(
                homeDataManager.myStatusData()
                        .compose(DraftSchedulers.applyDefault())
                        .map(myStatusResponse -> {
                            if (lobby.equals(t)) {
                                return new MapData(0, false);
                            }
                            ContestsStatus status = myStatusResponse.getContests();
                            Timber.i("ContestsStatus: " + status);
                            if (TextUtils.isEmpty(state) && status.hasActive()) {
                                return new MapData(R.drawable.red_circle, true);
                            } else if ("complete".equals(state)) {
                                if (status.hasSwappable() || status.hasMoneyChallenge()) {
                                    return new MapData(R.drawable.red_circle, true);
                                }
                            } else if ("scoring".equals(state)) {
                                if (status.hasLive()) {
                                    return new MapData(R.drawable.yellow_circle, true);
                                }
                            } else if ("closed".equals(state)) {
                                if (status.hasUnviewedResults()) {
                                    return new MapData(R.drawable.red_circle, true);
                                }
                            }
                            return new MapData(0, false);
                        }),

                homeDataManager.data()
                        .compose(DraftSchedulers.applyDefault())
                        .map(homeData -> {
                            // Throwing here ends the merged stream, so a drafting tab must be
                            // bound with an empty state instead.
                            if ("drafting".equals(state)) {
                                Timber.e("DRAFTING state not supported, use empty string");
                                throw new IllegalArgumentException();
                            }
                            if(lobby.equals(t)) {
                                return new MapData(0, false);
                            }

                            if (TextUtils.isEmpty(state)) {
                                List<Draft> drafts = homeData.getDrafts();
                                for (Draft draft : drafts) {
                                    if (draft.isDrafting()) {
                                        // A draft needs attention when it is drafting and either
                                        // it is multiplayer and already started, or it is this
                                        // user's turn.
                                        if ((draft.isMultiplayer() &&
                                                draftHelper.isDraftStarted(draft))
                                                || draft.isTurn(user)) {
                                            return new MapData(R.drawable.red_circle, true);
                                        }
                                    }
                                }
                                // No draft needs attention: no dot is shown, but room for one
                                // stays reserved.
                                return new MapData(0, true);
                            } else if ("scoring".equals(state)) {
                                MoreInfo info = homeData.getMoreInfo();
                                // When MoreInfo reports no live contests, the code falls back to
                                // the data manager's cached contest status. For example, a null
                                // MoreInfo with a cached hasLive of true still yields the yellow
                                // dot.
                                if (info == null || !info.hasLiveContests()) {
                                    if (homeDataManager.getContestStatus() != null &&
                                            homeDataManager.getContestStatus().hasLive()) {
                                        return new MapData(R.drawable.yellow_circle, true);
                                    } else {
                                        return new MapData(0, false);
                                    }
                                }
                                return new MapData(R.drawable.yellow_circle, true);
                            } else if ("closed".equals(state)) {
                                // Room is always reserved for closed tabs; the red dot appears
                                // only when there are unviewed results.
                                return new MapData(homeData.getMoreInfo() != null &&
                                        homeData.getMoreInfo().getUnviewedResultCount() != 0
                                        ? R.drawable.red_circle : 0, true);
                            } else if ("complete".equals(state)) {
                                List<Draft> drafts = homeData.getDrafts();
                                for (Draft draft : drafts) {
                                    Challenge challenge = draft.getMoneyChallenge();
                                    // A money challenge counts only when someone other than this
                                    // user issued it. The first qualifying draft decides the
                                    // result.
                                    if (challenge != null && !challenge.getChallenger().equals(user)) {
                                        return new MapData(R.drawable.red_circle, true);
                                    } else if (draft.isSwappable(user)) {
                                        return new MapData(R.drawable.red_circle, true);
                                    }
                                }
                            }
                            // Reached by a "complete" tab with no qualifying draft, and by any
                            // unrecognized state.
                            return new MapData(0, false);
                        }))
                .subscribe(mapData -> {
                    if (mapData.canShowIcon) {
                        // Reserving icon room narrows the title area to 15.5%–84.5% of the width.
                        // On a 200px tab the guidelines sit at 31px and 169px, versus 11px and
                        // 189px without room.
                        set.setGuidelinePercent(R.id.home_tab_begin, 0.155f);
                        set.setGuidelinePercent(R.id.home_tab_end, 0.845f);
                    } else {
                        set.setGuidelinePercent(R.id.home_tab_begin, 0.055f);
                        set.setGuidelinePercent(R.id.home_tab_end, 0.945f);
                    }
                    // An id of 0 means no icon: the indicator is set to GONE and its drawable is
                    // cleared.
                    if (mapData.indicatorIconId != 0) {
                        set.setVisibility(indicator.getId(), View.VISIBLE);
                        indicator.setImageResource(mapData.indicatorIconId);
                    } else {
                        set.setVisibility(indicator.getId(), View.GONE);
                        indicator.setImageDrawable(null);
                    }
                    // None of the edits above take effect until the set is applied back to this
                    // layout.
                    set.applyTo(this);
                }, e -> {
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops updates to a view that is no longer shown, and drops the preference listener's
        // hold on this view.
        SubscriptionHelper.unsubscribe(subscription);
        if (onSharedPreferenceChangeListener != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        }
        subscription = null;
    }

    /**
     * Result of mapping either stream: a drawable id (0 means none) and whether the guidelines
     * leave room for an icon.
     */
    private class MapData {

        int indicatorIconId;
        boolean canShowIcon;

        private MapData(int indicatorIconId, boolean canShowIcon) {
            this.indicatorIconId = indicatorIconId;
            this.canShowIcon = canShowIcon;
        }
    }
}
