/*
 * Declares one call that cancels a whole group of subscriptions at once.
 */
package com.velrivel.draft.support;

/**
 * A group of subscriptions that belong to one draft or screen and are cancelled together.
 */
public interface DraftableSubscription {
    void unsubscribe();
}
