/*
 * Finds the child views of a MultiDraftItemView, stores them in its fields and reads the corner
 * radius from resources. unbind later clears those view fields. The one-argument constructor
 * searches the target's own hierarchy, so the target must already contain every listed id.
 */
package com.velrivel.draft.ui.multiplayer;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class MultiDraftItemView_ViewBinding implements Unbinder {
  private MultiDraftItemView target;

  /**
   * Uses the target as both owner and search root, which works when the target is itself the
   * inflated item view.
   */
  public MultiDraftItemView_ViewBinding(MultiDraftItemView target) {
    this(target, target);
  }

  public MultiDraftItemView_ViewBinding(MultiDraftItemView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view that is not of the given type, throws at
    // bind time instead of leaving the field null.
    target.timer = Utils.findRequiredViewAsType(source, R.id.multi_draft_item_timer, "field 'timer'", TextView.class);
    target.sport = Utils.findRequiredViewAsType(source, R.id.multi_draft_item_sport_icon, "field 'sport'", ImageView.class);
    target.tournament = Utils.findRequiredViewAsType(source, R.id.multi_draft_item_tournament_icon, "field 'tournament'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.multi_draft_item_info, "field 'info'", TextView.class);
    target.pick = Utils.findRequiredViewAsType(source, R.id.multi_draft_item_pick_info, "field 'pick'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.multi_draft_item_container, "field 'container'", ConstraintLayout.class);
    // The radius is a plain float rather than a view, so unbind does not reset it.
    target.radius = source.getContext().getResources().getDimension(R.dimen.corner_radius);
  }

  @Override
  public void unbind() {
    MultiDraftItemView target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timer = null;
    target.sport = null;
    target.tournament = null;
    target.info = null;
    target.pick = null;
    target.container = null;
  }
}
