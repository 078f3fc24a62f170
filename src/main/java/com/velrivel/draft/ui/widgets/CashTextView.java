/*
 * A text view whose constructor injects the session manager. On each attach it subscribes to the
 * session's user cash stream and writes the formatted balance, and on detach it drops the
 * subscription. Subclasses such as BalanceView rely on this constructor for their injection.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SubscriptionHelper;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

/**
 * Shows the signed-in user's cash as currency, e.g. "$12.50", and follows balance changes while
 * attached.
 */
public class CashTextView extends AppCompatTextView {

  /**
   * Stays null in edit mode, and onAttachedToWindow then skips subscribing.
   */
  @Inject ISessionManager sessionManager;

  private Subscription cashSub;

  public CashTextView(Context context) {
    this(context, null);
  }

  public CashTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The layout preview has no injector; the view then keeps its XML text.
    if (!isInEditMode()) {
      Injector.obtain(context).inject(this);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (sessionManager == null) return;
    // Drops any earlier subscription first, so two streams never write the text at once.
    SubscriptionHelper.unsubscribe(cashSub);
    // The cash stream replays the latest user, so the balance shows at once after login.
    cashSub = sessionManager.userCash()
        .subscribe(user -> setText(CashFormatter.currency(user.getCash())),
            e -> Timber.e(e, e.getMessage()));
  }

  @Override
  protected void onDetachedFromWindow() {
    SubscriptionHelper.unsubscribe(cashSub);
    // Set to null so the next attach starts from no subscription.
    cashSub = null;
    super.onDetachedFromWindow();
  }
}
