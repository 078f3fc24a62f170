/*
 * Binds the roster row's three text views by id and reads the app's inactive color and the
 * platform black into its fields. unbind releases the views and may run only once per binding.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class DraftRosterItemLayout_ViewBinding implements Unbinder {
  private DraftRosterItemLayout target;

  public DraftRosterItemLayout_ViewBinding(DraftRosterItemLayout target) {
    this(target, target);
  }

  public DraftRosterItemLayout_ViewBinding(DraftRosterItemLayout target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the inflated layout or the view is not a
    // TextView.
    target.position = Utils.findRequiredViewAsType(source, R.id.draft_roster_item_position, "field 'position'", TextView.class);
    target.playerName = Utils.findRequiredViewAsType(source, R.id.draft_roster_item_playername, "field 'playerName'", TextView.class);
    target.roundNumber = Utils.findRequiredViewAsType(source, R.id.draft_roster_item_round, "field 'roundNumber'", TextView.class);

    Context context = source.getContext();
    target.inactive = ContextCompat.getColor(context, R.color.inactive);
    // black comes from the platform color set, not from the app's resources.
    target.black = ContextCompat.getColor(context, android.R.color.black);
  }

  @Override
  public void unbind() {
    DraftRosterItemLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The color ints stay in place; only the view references are cleared.
    target.position = null;
    target.playerName = null;
    target.roundNumber = null;
  }
}
