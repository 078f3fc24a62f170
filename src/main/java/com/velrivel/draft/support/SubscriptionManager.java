/*
 * Singleton holding subscriptions in one CompositeSubscription. Nothing in this class ever
 * unsubscribes it, so the work it holds is not cancelled along with a screen.
 */
package com.velrivel.draft.support;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * App-wide holder for fire-and-forget requests that should finish even after the screen that
 * started them is gone.
 */
@Singleton
public class SubscriptionManager {

    /**
     * Holding references here keeps added subscriptions reachable from the singleton.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public SubscriptionManager() {

    }

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
