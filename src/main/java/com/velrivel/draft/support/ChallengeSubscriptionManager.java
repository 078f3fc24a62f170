/*
 * Holds two subscriptions set by callers and releases both together through SubscriptionHelper.
 */
package com.velrivel.draft.support;

import rx.Subscription;

public class ChallengeSubscriptionManager implements DraftableSubscription {

  public Subscription expired;
  public Subscription removal;

  @Override
  public void unsubscribe() {
    SubscriptionHelper.unsubscribe(expired, removal);
  }
}
