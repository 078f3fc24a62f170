/*
 * Shows a roster slot's name as a tab title and keeps the stored draft current. bindRoster stores
 * the draft, player pool and slot, sets the title, and subscribes to the PickBus draft stream.
 * Each emitted draft rebinds the same slot and pool without subscribing again, and detaching from
 * the window cancels the stream.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.SubscriptionHelper;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class PicksTabLayout extends RelativeLayout {
    @Inject
    RosterHelper rosterHelper;
    @Inject PickBus pickBus;

    @BindView(R.id.psts_tab_title)
    TextView tabText;

    protected Slot roster;
    protected Draft draft;
    private Subscription draftSub;
    protected PlayerPool playerPool;

    public PicksTabLayout(Context context) {
        super(context);
        init(context);
    }

    public PicksTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called by init before views are bound; a subclass that overrides it must still provide the
     * psts_tab_title view.
     */
    protected void inflate(Context context) {
        inflate(context, R.layout.layout_picks_tab, this);
    }

    private void init(Context context) {
        inflate(context);
        ButterKnife.bind(this);
        // Injection here is not skipped in edit mode.
        Injector.obtain(context).inject(this);
    }

    private void bindRoster(Draft draft, PlayerPool playerPool, Slot roster,
                            boolean subscribe) {
        this.draft = draft;
        this.roster = roster;
        this.playerPool = playerPool;
        tabText.setText(roster.getName());
        // Subscribes only for a non-null draft and only when called through the public overload;
        // stream updates pass false, so they never restart the subscription that delivered them.
        if (this.draft != null && subscribe) {
            SubscriptionHelper.unsubscribe(draftSub);
            draftSub = null;
            subscribe();
        }

        invalidate();
    }

    public void bindRoster(Draft draft, PlayerPool playerPool, Slot roster) {
        bindRoster(draft, playerPool, roster, true);
    }


    private void subscribe() {
        SubscriptionHelper.unsubscribe(draftSub);
        // Each emitted draft replaces the stored one while the player pool and slot are kept;
        // errors are only logged.
        draftSub = pickBus.draft()
            .compose(DraftSchedulers.applyDefault())
            .subscribe(draft ->
					bindRoster(draft, PicksTabLayout.this.playerPool, roster, false),
                e -> Timber.e(e, e.getMessage()));
    }

    /**
     * Changes only the title text; the stored slot and the subscription are left as they are.
     */
    public void bind(CharSequence t) {
        tabText.setText(t);
    }

    public Slot getRoster() {
        return roster;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SubscriptionHelper.unsubscribe(draftSub);
        draftSub = null;
    }


}
