/*
 * A toolbar view for the drafting screen that shows the draft timer bar and keeps it in step with
 * draft updates. The constructor inflates the layout, binds child views and then injects services.
 * Attaching to a window subscribes to the draft stream from DraftingBus, and each emitted draft
 * goes through setDraftTimers, which rebinds the timer bar and may watch for the start time.
 * setupForBlindAuction swaps the overview switcher for an Info menu item and forwards bid events
 * to the timer bar. All three subscriptions are released together on detach.
 */
package com.velrivel.draft.drafting;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.TickerProvider;
import com.velrivel.draft.ui.BusProvider;
import com.velrivel.draft.ui.join.ContestActivity;
import com.velrivel.draft.ui.player.DraftingTimer;
import com.velrivel.draft.ui.widgets.AutoSwitchLayout;

import java.util.Date;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class DraftingToolbar extends ConstraintLayout {
    @Inject BusProvider busProvider;
    @Inject DraftingBus draftingBus;
    @Inject DraftHelper draftHelper;
    @Inject ContestHelper contestHelper;
    @Inject TickerProvider tickerProvider;
    @Inject User user;
    @Inject ISessionManager sessionManager;
    @Inject SportResourceProvider sportResourceProvider;
    @Inject Clock clock;

    @BindView(com.velrivel.velrivel.R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.drafting_info_bar) DraftingTimer infoBar;
    @BindView(R.id.multiplayer_draft_overview_autoswitch) AutoSwitchLayout autoSwitchLayout;

    private Subscription draftSub;
    private Subscription draftStartSubscription;

    // subscription for blind auction bid events
    private Subscription bidSubmitSub;


    public DraftingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_drafting_toolbar, this);
        ButterKnife.bind(this);

        // Edit mode is the layout editor preview. Returning here keeps injection and the
        // navigation listener out of the preview and leaves the injected fields null.
        if (isInEditMode())
            return;

        Injector.obtain(context).inject(this);

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The cast requires an Activity context; with any other context, pressing the back button
        // throws ClassCastException.
        toolbar.setNavigationOnClickListener(v -> ((Activity) context).onBackPressed());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        draftSub = draftingBus.draft()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(this::setDraftTimers, e -> Timber.e(e, "wtf"));
    }

    @Override protected void onDetachedFromWindow() {
        SubscriptionHelper.unsubscribe(draftSub, draftStartSubscription, bidSubmitSub);
        // Nulling the references after unsubscribing means a later attach starts fresh, with no
        // finished subscriptions still held.
        draftSub = draftStartSubscription = bidSubmitSub = null;
        super.onDetachedFromWindow();
    }

    public void setDraftTimers(Draft draft) {
        infoBar.bind(draft, clock, tickerProvider, sessionManager, sportResourceProvider, user);

        if (!draft.isAuction()) {
            autoSwitchLayout.setVisibility(View.VISIBLE);
        }

        // Dropping the previous start subscription first makes each new draft emission replace the
        // pending start watch instead of adding another one, so at most one dialog source is live.
        SubscriptionHelper.unsubscribe(draftStartSubscription);

        // A time window, when present, overrides the draft's own start time.
        Date startTime = draft.getTimeWindow() != null
                ? draft.getTimeWindow().getStartTime()
                : draft.getStartTime();

        // The check short-circuits, so startTime is only dereferenced for unfilled drafts.
        // Example: a clock at 1000 ms and a start at 5000 ms subscribes; a clock at 5000 ms or
        // later subscribes to nothing, since the start has already passed.
        if (draft.isUnfilled() && clock.currentTimeMillis() < startTime.getTime()) {
            draftStartSubscription = draftingBus
                    .createInterval(startTime)
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(draftStart -> showDraftingWhenFilled(),
                            e -> Timber.e(e, e.getMessage()));
        }
    }

    private void showDraftingWhenFilled() {
        new MaterialDialog.Builder(getContext())
                .content(R.string.multiplayer_draft_dialog_unfilled_content)
                .positiveText(R.string.multiplayer_draft_dialog_ok)
                .show();
    }

    public void setupForBlindAuction(final Draft draft) {
        autoSwitchLayout.setVisibility(GONE);

        // Clearing first means a repeated call leaves one Info item rather than stacking them.
        toolbar.getMenu().clear();
        final MenuItem item = toolbar.getMenu().add("Info");
        // This resource text replaces the title given to add and is coloured with the primary
        // colour over its whole length.
        final SpannableString s =
                new SpannableString(getResources().getString(R.string.info));
        final int textColor = ResourcesCompat.getColor(getResources(), R.color.primary, null);
        s.setSpan(new ForegroundColorSpan(textColor), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(s);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Returning false leaves the click unconsumed, so any other menu handling still runs after
        // the activity is started.
        item.setOnMenuItemClickListener(clickedItem -> {
            getContext().startActivity(ContestActivity.newFullDraftIntent(getContext(),
                    draft.getId()));
            return false;
        });

        // This subscription is released in onDetachedFromWindow together with the other two.
        bidSubmitSub = draftingBus.getBidSubmittedClientChannel()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(infoBar::onBidSubmitEvent, Timber::e);

    }


}
