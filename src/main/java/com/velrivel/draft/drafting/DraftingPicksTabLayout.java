/*
 * Tab header that shows a roster slot's name. bindRoster stores the draft, pool and slot and sets
 * the title from the slot. When given a non-null draft, it also starts listening to the
 * DraftingBus draft stream. Each emitted draft re-binds with the stored pool and slot but without
 * resubscribing, which keeps the stored draft current until the view detaches.
 */
package com.velrivel.draft.drafting;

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
import com.velrivel.draft.support.SubscriptionHelper;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class DraftingPicksTabLayout extends RelativeLayout {

    public DraftingPicksTabLayout(Context context) {
        super(context);
        init(context);
    }

    public DraftingPicksTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Subclasses can override this to inflate another layout, but init runs it before binding
     * views, so that layout must contain psts_tab_title.
     */
    protected void inflate(Context context) {
        inflate(context, R.layout.layout_picks_tab, this);
    }

    private void init(Context context) {
        inflate(context);
        ButterKnife.bind(this);
        // Injection happens in the constructor, so pickBus is set before bindRoster can subscribe.
        Injector.obtain(context).inject(this);
    }

    @BindView(R.id.psts_tab_title)
    TextView tabText;

    @Inject
    RosterHelper rosterHelper;

    @Inject
    DraftingBus pickBus;

    protected Slot roster;
    protected Draft draft;
    protected PlayerPool playerPool;

    private Subscription draftSub;

    private void bindRoster(Draft draft, PlayerPool pool, Slot roster, boolean resubscribe) {
        this.draft = draft;
        this.roster = roster;
        this.playerPool = pool;

        // roster must be non-null, since its name is read unconditionally.
        tabText.setText(roster.getName());

        // Calls driven by the stream pass false, so an emission never tears down and recreates the
        // subscription that delivered it.
        if(draft != null && resubscribe) {
            SubscriptionHelper.unsubscribe(draftSub);
            draftSub = null;
            subscribe();
        }

        invalidate();
    }

    public void bindRoster(Draft draft, PlayerPool pool, Slot roster) {
        bindRoster(draft, pool, roster, true);
    }

    private void subscribe() {
        // Cancels any existing subscription so that at most one is listening.
        SubscriptionHelper.unsubscribe(draftSub);

        draftSub = pickBus.draft()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(draft -> bindRoster(draft, playerPool, roster, false), throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * Sets only the title; the stored roster and the subscription are left untouched.
     */
    public void bind(CharSequence text) {
        tabText.setText(text);
    }

    public Slot getRoster() {
        return roster;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listening stops here, and only a later bindRoster with a non-null draft starts it again.
        SubscriptionHelper.unsubscribe(draftSub);
        draftSub = null;
    }
}
