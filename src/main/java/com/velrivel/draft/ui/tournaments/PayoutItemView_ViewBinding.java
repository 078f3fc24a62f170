/*
 * ButterKnife binding for PayoutItemView. The constructor looks up the required text view by id,
 * which throws if it is absent or of another type, and reads the dp_1 dimension as whole pixels
 * into lineHeight.
 */
package com.velrivel.draft.ui.tournaments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class PayoutItemView_ViewBinding implements Unbinder {
  private PayoutItemView target;

  @UiThread
  public PayoutItemView_ViewBinding(PayoutItemView target) {
    // The single-argument form searches the target view itself for its children.
    this(target, target);
  }

  @UiThread
  public PayoutItemView_ViewBinding(PayoutItemView target, View source) {
    this.target = target;

    target.itemText = Utils.findRequiredViewAsType(source, R.id.payout_item_text, "field 'itemText'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.lineHeight = res.getDimensionPixelSize(R.dimen.dp_1);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayoutItemView target = this.target;
    // unbind works only once: the target is cleared just after this check, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemText = null;
  }
}
