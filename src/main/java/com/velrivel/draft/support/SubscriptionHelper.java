/*
 * Static helpers that treat a null Subscription as not subscribed. Callers can therefore
 * unsubscribe fields that may never have been assigned, without null checks.
 */
package com.velrivel.draft.support;

import rx.Subscription;

/**
 * Null-safe helpers for rx subscriptions, so fields that were never set can be passed as they are.
 */
public final class SubscriptionHelper {

    private SubscriptionHelper() {
    }

    /**
     * Skips null entries and ones already unsubscribed.
     */
    public static void unsubscribe(Subscription... subscriptions) {
        // An explicit null array; null elements are skipped by isSubscribed.
        if (subscriptions == null) {
            return;
        }
        for (Subscription subscription : subscriptions) {
            if (isSubscribed(subscription)) {
                subscription.unsubscribe();
            }
        }
    }

    public static boolean isSubscribed(Subscription subscription) {
        return subscription != null && !subscription.isUnsubscribed();
    }
}
