/*
 * Player card swiper that hides itself once the injected user has made a pick. While attached, it
 * listens for DraftingBus new-pick events and looks up the picking roster in the bus's latest
 * draft. It sets visibility to GONE when that roster belongs to the user.
 */
package com.velrivel.draft.drafting;

import android.content.Context;
import android.util.AttributeSet;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.player.PlayerCardSwiper;

import javax.inject.Inject;

import rx.Subscription;

public class DraftingPlayerCardSwiper extends PlayerCardSwiper {

    @Inject
    DraftingBus draftingBus;

    @Inject
    User user;

    private Subscription draftSub;

    public DraftingPlayerCardSwiper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the current subscription with a fresh one.
     */
    public void reSubscribe() {
        SubscriptionHelper.unsubscribe(draftSub);
        subscribe();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribe();
    }

    private void subscribe() {
        draftSub = draftingBus.newPickMade()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(pickMade -> {
                    Draft draft = draftingBus.lastDraft();
                    // Events with no latest draft, or whose roster is not found in it, are
                    // ignored.
                    if (draft == null) return;

                    DraftRoster draftRoster = draft.findDraftRoster(pickMade.getPick().getDraftRosterId());
                    if (draftRoster == null) return;

                    // The user's id must be non-null, since equals is called on it.
                    if (user.getId().equals(draftRoster.getUserId())) {
                        // hide once the current user has made a pick
                        setVisibility(GONE);
                    }
                }, throwable -> {
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Visibility is not restored, so a hidden swiper stays GONE.
        SubscriptionHelper.unsubscribe(draftSub);
    }
}
