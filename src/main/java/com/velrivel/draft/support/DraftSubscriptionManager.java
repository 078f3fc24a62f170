/*
 * Holds one draft's realtime subscriptions in named public slots, plus the subject that carries
 * the draft's latest state. Callers fill the slots and push drafts into draftSubject. unsubscribe
 * cancels every slot at once and resets draftSubject only when it holds an error, so a completed
 * subject is kept.
 */
package com.velrivel.draft.support;

import com.velrivel.draft.models.Draft;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

/**
 * The realtime subscriptions kept for one draft, one slot per channel, so callers can check a
 * slot before subscribing again. draftSubject replays the latest version of the draft.
 */
public class DraftSubscriptionManager implements DraftableSubscription {

    public BehaviorSubject<Draft> draftSubject = BehaviorSubject.create();

    public Subscription state;
    public Subscription stateChange;
    public Subscription slateStarted;
    public Subscription update;
    public Subscription newPick;
    public Subscription playerSwapped;
    public Subscription playerAwardedEvent;
    public Subscription auctionLocalChannel;
    public Subscription activeParticipants;
    public Subscription removal;
    public Subscription amountUpdate;
    public Subscription playerStats;

    /**
     * Returns a view of the current subject only. After unsubscribe swaps the subject, earlier
     * views stay on the failed one, so callers must call this again.
     */
    public Observable<Draft> draft() {
        return draftSubject.asObservable();
    }

    @Override
    public void unsubscribe() {
        // The slots keep their references afterwards, so a cancelled slot is not null; check
        // isUnsubscribed before treating a slot as free.
        SubscriptionHelper.unsubscribe(state, stateChange, slateStarted, update, newPick,
                playerSwapped, playerAwardedEvent, auctionLocalChannel, activeParticipants, removal,
                amountUpdate, playerStats);
        // A stream that ended in an error (e.g. a pick out of order) is replaced, so the draft can be
        // followed again after its refetch instead of failing at once.
        if (draftSubject.hasThrowable()) {
            draftSubject = BehaviorSubject.create();
        }
    }
}
