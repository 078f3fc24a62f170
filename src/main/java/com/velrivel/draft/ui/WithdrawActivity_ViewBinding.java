/*
 * Binds the withdrawal screen's views into WithdrawActivity's fields, wires its action button, and
 * undoes both on unbind. The constructor looks up every view under the given root, failing at once
 * if any id is missing or has the wrong type. It then registers a debounced click on the action
 * view. unbind clears the same fields and that listener. The binding keeps the target and the
 * action view so unbind can reach them, and it can be unbound only once.
 */
package com.velrivel.draft.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.account.utils.InputLayout;

/**
 * Butter Knife binding of the withdrawal screen; the action button makes the checked request.
 */
public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;
  /**
   * Held apart from target.action because unbind nulls that field before it removes the listener.
   */
  private View actionView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // is not of the stated class. The quoted name only feeds that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", InputLayout.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EditText.class);
    target.amountLayout = Utils.findRequiredViewAsType(source, R.id.amount_layout, "field 'amountLayout'", InputLayout.class);
    target.secondEmail = Utils.findRequiredViewAsType(source, R.id.second_email, "field 'secondEmail'", EditText.class);
    target.secondEmailLayout = Utils.findRequiredViewAsType(source, R.id.second_email_layout, "field 'secondEmailLayout'", InputLayout.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
    // Bound as a plain View, so any view type with this id fits.
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.container = Utils.findRequiredViewAsType(source, R.id.withdrawal_deposit_container, "field 'container'", FrameLayout.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    target.payPalSelector = Utils.findRequiredViewAsType(source, R.id.pay_pal_selector, "field 'payPalSelector'", TextView.class);
    target.checkSelector = Utils.findRequiredViewAsType(source, R.id.check_selector, "field 'checkSelector'", TextView.class);
    target.checkInfoLink = Utils.findRequiredViewAsType(source, R.id.check_info_link, "field 'checkInfoLink'", TextView.class);
    target.transferFundsLink = Utils.findRequiredViewAsType(source, R.id.transfer_funds_noose, "field 'transferFundsLink'", TextView.class);
    actionView = target.action;
    // The debouncing listener drops further clicks until the main thread has handled its re-enable
    // post. Rapid taps within that window therefore reach makeCheckedRequest once.
    actionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.makeCheckedRequest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind fails here, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.email = null;
    target.emailLayout = null;
    target.amount = null;
    target.amountLayout = null;
    target.secondEmail = null;
    target.secondEmailLayout = null;
    target.action = null;
    target.progressBar = null;
    target.container = null;
    target.infoText = null;
    target.payPalSelector = null;
    target.checkSelector = null;
    target.checkInfoLink = null;
    target.transferFundsLink = null;
    // Detaches the click so a late tap cannot reach an unbound activity.
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
