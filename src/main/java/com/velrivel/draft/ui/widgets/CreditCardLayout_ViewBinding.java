/*
 * Connects CreditCardLayout's text field to the view with id credit_card_text and clears it again
 * on unbind. The one-argument constructor searches inside the layout itself, and the lookup throws
 * if the view is missing or not a TextView.
 */
package com.velrivel.draft.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class CreditCardLayout_ViewBinding implements Unbinder {
  private CreditCardLayout target;

  @UiThread
  public CreditCardLayout_ViewBinding(CreditCardLayout target) {
    this(target, target);
  }

  @UiThread
  public CreditCardLayout_ViewBinding(CreditCardLayout target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.credit_card_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardLayout target = this.target;
    // unbind works once: the first call nulls target, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
