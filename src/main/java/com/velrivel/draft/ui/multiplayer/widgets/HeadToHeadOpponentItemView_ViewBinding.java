/*
 * Fills HeadToHeadOpponentItemView's view fields from its inflated layout and resolves four colors
 * and three pixel sizes when constructed. unbind clears the view references. The view's init runs
 * this through ButterKnife.bind after inflating, so every id used here must exist in that layout.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.ui.widgets.AvatarWidget;
import com.velrivel.draft.ui.widgets.RosterSlotsLayout;
import com.velrivel.velrivel.R;

public class HeadToHeadOpponentItemView_ViewBinding implements Unbinder
{
    private HeadToHeadOpponentItemView target;
    
    public HeadToHeadOpponentItemView_ViewBinding(final HeadToHeadOpponentItemView target) {
        // The view itself is the root that all lookups search.
        this(target, (View)target);
    }
    
    public HeadToHeadOpponentItemView_ViewBinding(final HeadToHeadOpponentItemView target, final View view) {
        this.target = target;
        // Each required lookup throws if the id is absent or the view is not of the stated type,
        // quoting the field name in the message.
        target.avatar = Utils.findRequiredViewAsType(view, R.id.multiple_opponent_avatar, "field 'avatar'", AvatarWidget.class);
        target.timer = Utils.findRequiredViewAsType(view, com.velrivel.draft.R.id.multiplayer_opponent_timer, "field 'timer'", TextView.class);
        target.username = Utils.findRequiredViewAsType(view, com.velrivel.draft.R.id.multiplayer_opponent_username, "field 'username'", TextView.class);
        target.nextPicks = Utils.findRequiredViewAsType(view, com.velrivel.draft.R.id.multiplayer_opponent_next_picks, "field 'nextPicks'", TextView.class);
        target.avatarContainer = Utils.findRequiredViewAsType(view, com.velrivel.draft.R.id.head_to_head_opponent_avatar_container, "field 'avatarContainer'", FrameLayout.class);
        target.opponentContainer = Utils.findRequiredViewAsType(view, com.velrivel.draft.R.id.head_to_head_opponent_container, "field 'opponentContainer'", RelativeLayout.class);
        target.rosterSlotsLayout = Utils.findRequiredViewAsType(view, com.velrivel.draft.R.id.head_to_head_roster_slot_layout, "field 'rosterSlotsLayout'", RosterSlotsLayout.class);
        final Context context = view.getContext();
        final Resources resources = context.getResources();
        // Colors and sizes are resolved once here from the view's context. Later resource changes
        // do not reach these fields.
        target.black = ContextCompat.getColor(context, android.R.color.black);
        target.red = ContextCompat.getColor(context, com.velrivel.draft.R.color.button_red);
        target.green = ContextCompat.getColor(context, com.velrivel.draft.R.color.green);
        target.primary = ContextCompat.getColor(context, com.velrivel.draft.R.color.primary);
        // getDimensionPixelSize rounds to whole pixels and gives at least one pixel for a non-zero
        // size.
        target.elevation = resources.getDimensionPixelSize(com.velrivel.draft.R.dimen.elevation_hexagon);
        target.elevationRaised = resources.getDimensionPixelSize(com.velrivel.draft.R.dimen.elevation_hexagon_raised);
        target.miniPadding = resources.getDimensionPixelSize(com.velrivel.draft.R.dimen.mini_padding);
    }
    
    @Override
    public void unbind() {
        final HeadToHeadOpponentItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw. Only object references are cleared;
        // the color and size ints keep their values.
        this.target = null;
        target.avatar = null;
        target.timer = null;
        target.username = null;
        target.nextPicks = null;
        target.avatarContainer = null;
        target.opponentContainer = null;
        target.rosterSlotsLayout = null;
    }
}
