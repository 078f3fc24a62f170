/*
 * Connects QueueRosterButton's two TextView fields to children of the source view by id through
 * ButterKnife, and clears them again on unbind. The one-argument constructor uses the button
 * itself as the source. findRequiredViewAsType throws if an id is missing or the view has another
 * type.
 */
package com.velrivel.draft.ui.widgets;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class QueueRosterButton_ViewBinding implements Unbinder {
  private QueueRosterButton target;

  @UiThread
  public QueueRosterButton_ViewBinding(QueueRosterButton target) {
    this(target, target);
  }

  @UiThread
  public QueueRosterButton_ViewBinding(QueueRosterButton target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.psts_tab_title, "field 'title'", TextView.class);
    target.picksLeft = Utils.findRequiredViewAsType(source, R.id.roster_button_picks_left, "field 'picksLeft'", TextView.class);
  }

  @Override
  public void unbind() {
    QueueRosterButton target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.picksLeft = null;
  }
}
