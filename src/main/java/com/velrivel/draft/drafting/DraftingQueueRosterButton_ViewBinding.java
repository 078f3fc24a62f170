/*
 * Looks up the button's title and picks-left TextViews by id and assigns them to its fields.
 * Either lookup fails if the view is missing or has the wrong type. unbind nulls both fields and
 * may run only once; a second call throws.
 */
package com.velrivel.draft.drafting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class DraftingQueueRosterButton_ViewBinding implements Unbinder {
  private DraftingQueueRosterButton target;

  @UiThread
  public DraftingQueueRosterButton_ViewBinding(DraftingQueueRosterButton target) {
    // Uses the button itself as the root view that the ids are searched under.
    this(target, target);
  }

  @UiThread
  public DraftingQueueRosterButton_ViewBinding(DraftingQueueRosterButton target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.psts_tab_title, "field 'title'", TextView.class);
    target.picksLeft = Utils.findRequiredViewAsType(source, R.id.roster_button_picks_left, "field 'picksLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared before the views are nulled, which is what makes
    // a second unbind hit the exception.
    DraftingQueueRosterButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.picksLeft = null;
  }
}
