/*
 * Follows the current draft from DraftingBus and shows or collapses itself depending on whether
 * the user's roster is auto-picking. Attaching to a window subscribes to the draft stream and the
 * connection stream, and detaching ends those and any countdown. Each new draft goes through
 * bindDraft. bindDraft sets the layout height, then fills the second line with a countdown to the
 * auto-pick time when the user picks now, or with the number of picks still to wait.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.drafting.DraftingBus;
import com.velrivel.draft.drafting.DraftingManager;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.TickerProvider;
import com.velrivel.draft.support.TimerUtils;

import javax.inject.Inject;

import rx.Subscription;
import timber.log.Timber;

/**
 * Strip shown while the user's roster auto-picks in the current draft: says auto-draft is on and
 * when the next pick is made for the user. A marker shows while the live connection is down.
 */
public class AutoPickSummaryLayout extends ConstraintLayout {

    @BindView(R.id.auto_pick_summary) TextView summary;
    @BindView(R.id.auto_pick_new_pick_in) TextView newPickIn;
    @BindView(R.id.multiplayer_draft_connection) View connection;
    @BindColor(R.color.green) int green;
    @BindColor(R.color.white) int white;
    @BindDimen(R.dimen.auto_pick_summary_height) int auto_pick_summary_height;

    @Inject DraftingBus draftingBus;
    @Inject DraftingManager draftingManager;
    @Inject TickerProvider tickerProvider;
    @Inject User user;

    private Subscription draftSub;
    private Subscription connectionSub;
    private Subscription timerSub;

    public AutoPickSummaryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_auto_pick_summary, this);
        ButterKnife.bind(this);
        // In edit mode, injection and colouring are skipped, so the layout preview needs only the
        // bound views.
        if (isInEditMode()) {
            return;
        }
        Injector.obtain(context).inject(this);
        setBackgroundColor(green);
        summary.setTextColor(white);
        newPickIn.setTextColor(white);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        // Earlier subscriptions are ended first, so a second attach without a detach still leaves
        // only one of each.
        SubscriptionHelper.unsubscribe(draftSub, connectionSub);
        // Draft updates pass through DraftSchedulers.applyDefault before bindDraft touches any
        // view.
        draftSub = draftingBus.draft()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(this::bindDraft, Timber::e);
        // A true value hides the marker and a false value shows it.
        connectionSub = draftingManager.getConnectionChangeObserver()
                .subscribe(connected -> connection.setVisibility(connected ? GONE : VISIBLE), Timber::e);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer is ended here as well, because bindDraft may have started one.
        SubscriptionHelper.unsubscribe(draftSub, connectionSub, timerSub);
        draftSub = null;
        connectionSub = null;
        timerSub = null;
    }

    /**
     * Opens the strip to its full height only while the draft runs with the user on auto-pick.
     */
    private void bindDraft(Draft draft) {
        // Each draft update drops the old countdown, so at most one timer runs, and a new one
        // starts only when the user picks now.
        SubscriptionHelper.unsubscribe(timerSub);
        DraftRoster roster = draft.getDraftRoster(user);
        // All three must hold: the draft is in progress, the user has a roster in it, and that
        // roster is set to auto-pick.
        boolean autoPick = draft.isDrafting() && roster != null && roster.isAutoPick();

        ViewGroup.LayoutParams params = getLayoutParams();
        // Layout params are null before the view has a parent; the height is then left unchanged.
        if (params != null) {
            // A height of 0 collapses the strip instead of changing its visibility.
            params.height = autoPick ? auto_pick_summary_height : 0;
            setLayoutParams(params);
        }
        if (!autoPick) {
            return;
        }

        summary.setText(R.string.auto_pick_summary);
        // There are three cases. A negative value clears the line. A value of 0 means the user
        // picks now, so a countdown to getAutoPickDate runs. A positive value such as 3 shows the
        // plural text for three picks until the user's turn.
        int picksUntilTurn = DraftHelper.Companion.getPicksUntilTurn(draft, draft.getSlots().size(), user);
        if (picksUntilTurn < 0) {
            newPickIn.setText("");
        } else if (picksUntilTurn == 0) {
            timerSub = tickerProvider.create(draft.getAutoPickDate())
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(time -> newPickIn.setText(getResources().getString(R.string.auto_pick_new_pick_in,
                            TimerUtils.INSTANCE.getTime(getContext(), time))), Timber::e);
        } else {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument.
            newPickIn.setText(getResources().getQuantityString(R.plurals.auto_pick_picks_until_turn,
                    picksUntilTurn, picksUntilTurn));
        }
    }
}
