/*
 * Binds the five view fields of CancelWithdrawalFragment from an inflated layout and clears them
 * again. The constructor looks up each id in the source view and casts it to the type of its
 * field; unbind nulls every field once and refuses a second call.
 */
package com.velrivel.draft.ui.deposit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class CancelWithdrawalFragment_ViewBinding implements Unbinder {
  private CancelWithdrawalFragment target;

  public CancelWithdrawalFragment_ViewBinding(CancelWithdrawalFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw, with the field name in the message.
    target.balance = Utils.findRequiredViewAsType(source, R.id.cancel_withdrawal_balance, "field 'balance'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.cancel_withdrawal_toolbar, "field 'toolbar'", Toolbar.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.cancel_withdrawal_continue, "field 'continueButton'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.cancel_withdrawal_progress, "field 'progressBar'", ProgressBar.class);
    target.cancelWithdrawalButton = Utils.findRequiredViewAsType(source, R.id.cancel_withdrawal_cancel_withdrawal_button, "field 'cancelWithdrawalButton'", TextView.class);
  }

  @Override
  public void unbind() {
    CancelWithdrawalFragment target = this.target;
    // Clearing target before the fields makes a second unbind fail here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balance = null;
    target.toolbar = null;
    target.continueButton = null;
    target.progressBar = null;
    target.cancelWithdrawalButton = null;
  }
}
