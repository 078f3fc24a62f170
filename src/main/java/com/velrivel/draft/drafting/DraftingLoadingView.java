/*
 * Shows a loading layout while the drafting bus reports loading, and hides it once any draft is
 * emitted. The constructor inflates the layout and, outside the layout editor, injects the bus.
 * Attaching to a window subscribes to the draft and loading streams, and detaching ends both
 * subscriptions and clears their fields.
 */
package com.velrivel.draft.drafting;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.velrivel.draft.R;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SubscriptionHelper;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class DraftingLoadingView extends ConstraintLayout {

    @Inject DraftingBus draftingBus;

    private Subscription draftChangedSub;
    private Subscription draftLoadingSub;

    public DraftingLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_drafting_loading, this);

        // Injection runs only outside edit mode, so in the editor preview draftingBus stays null.
        if (!isInEditMode()) {
            Injector.obtain(context).inject(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        draftChangedSub = draftingBus.draft()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(draft -> DraftingLoadingView.this.setVisibility(GONE), e -> {});

        // Both streams set the visibility, so whichever emits last decides it. Both swallow
        // errors, so a failing stream ends quietly and leaves the view as it was.
        draftLoadingSub = draftingBus.draftLoading()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(loading -> {
                    Timber.i("DRAFT LOADING %s", loading);
                    DraftingLoadingView.this.setVisibility(loading ? VISIBLE : GONE);
                }, e -> {});
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SubscriptionHelper.unsubscribe(draftChangedSub, draftLoadingSub);
        // Clearing the fields drops the ended subscriptions; the next attach creates fresh ones.
        draftChangedSub = null;
        draftLoadingSub = null;
    }
}
