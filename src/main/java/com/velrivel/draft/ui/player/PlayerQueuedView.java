/*
 * Shows a queued-player banner briefly each time the queue bus emits, then hides it after a short
 * timer. The view starts hidden and gets its bus injected in the constructor. It subscribes when
 * attached and drops both subscriptions when detached. Each emission first restarts the hide timer
 * and then shows the view, so rapid emissions keep it visible until the last timer fires.
 */
package com.velrivel.draft.ui.player;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.velrivel.draft.R;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

public class PlayerQueuedView extends ConstraintLayout {

  @Inject PlayersQueueBus playersQueueBus;

  private Subscription subscription;
  private Subscription hideSub;

  public PlayerQueuedView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.layout_player_queued, this);
    // Injection must finish here, before onAttachedToWindow reads playersQueueBus.
    Injector.obtain(context).inject(this);
    setVisibility(GONE);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    subscription =
        playersQueueBus.enqueue()
            .compose(DraftSchedulers.applyDefault())
            .doOnNext(s -> startHide())
            .subscribe(s -> {
              if (getParent() != null) {
                // Animates the visibility change within the parent; the animation is skipped when
                // the view has no parent.
                TransitionManager.beginDelayedTransition((ViewGroup) getParent());
              }
              setVisibility(VISIBLE);
            });
  }

  private void startHide() {
    // Cancelling the previous timer means only the newest emission decides when the view hides.
    SubscriptionHelper.unsubscribe(hideSub);
    hideSub =
        Observable.timer(playersQueueBus.getPlayers().size() == 1 ? 1100 : 700, TimeUnit.MILLISECONDS)
            .compose(DraftSchedulers.<Long>applyDefault())
            .subscribe(aLong -> {
              if (getParent() != null) {
                TransitionManager.beginDelayedTransition((ViewGroup) getParent());
              }
              setVisibility(GONE);
            });
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    SubscriptionHelper.unsubscribe(hideSub, subscription);
    hideSub = null;
    subscription = null;
  }
}
