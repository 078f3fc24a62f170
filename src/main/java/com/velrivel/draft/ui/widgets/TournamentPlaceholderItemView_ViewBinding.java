/*
 * Attaches the item view's six child views by id and detaches them again. Each lookup fails when
 * the inflated layout lacks the id or the id names a view of another type, and the quoted field
 * name is used in the message.
 */
package com.velrivel.draft.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class TournamentPlaceholderItemView_ViewBinding implements Unbinder {
  private TournamentPlaceholderItemView target;

  @UiThread
  public TournamentPlaceholderItemView_ViewBinding(TournamentPlaceholderItemView target) {
    // With a single argument, the view is both the target and the root searched for its children.
    this(target, target);
  }

  @UiThread
  public TournamentPlaceholderItemView_ViewBinding(TournamentPlaceholderItemView target,
                                                   View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.draftable_item_headshot, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.draftable_item_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.draftable_item_subtitle, "field 'subtitleView'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.draftable_item_time, "field 'time'", TextView.class);
    target.timeDescription = Utils.findRequiredViewAsType(source, R.id.draftable_item_time_description, "field 'timeDescription'", TextView.class);
    target.sportIcon = Utils.findRequiredViewAsType(source, R.id.draftable_item_sport_icon, "field 'sportIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TournamentPlaceholderItemView target = this.target;
    // target is cleared before the view fields are nulled, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleView = null;
    target.subtitleView = null;
    target.time = null;
    target.timeDescription = null;
    // Only the six view references are dropped; the view object itself is left untouched.
    target.sportIcon = null;
  }
}
