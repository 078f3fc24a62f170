/*
 * Holds the home screen's subscription so that unsubscribe can end it through SubscriptionHelper.
 */
package com.velrivel.draft.support;

import rx.Subscription;

public class HomeScreenSubscriptionManager implements DraftableSubscription {
    public Subscription home;

    @Override
    public void unsubscribe() {
        SubscriptionHelper.unsubscribe(home);
    }
}
