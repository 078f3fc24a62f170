/*
 * Attaches a DreamTeamLineupItemView's four child fields to views found under a root view, and
 * nulls them again on unbind. The single-argument constructor searches the item view itself. A
 * binding instance can be unbound only once.
 */
package com.velrivel.draft.ui.dreamteam;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;
import com.velrivel.draft.ui.widgets.PlayerStatLayout;

public class DreamTeamLineupItemView_ViewBinding implements Unbinder {
    private DreamTeamLineupItemView target;

    /**
     * Uses the target as its own search root, because the item view inflates its children into
     * itself.
     */
    public DreamTeamLineupItemView_ViewBinding(DreamTeamLineupItemView target) {
        this(target, target);
    }

    public DreamTeamLineupItemView_ViewBinding(DreamTeamLineupItemView target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not of the requested type; the quoted field
        // name appears in that error.
        target.poolItemLayout = Utils.findRequiredViewAsType(source, R.id.dream_team_lineup_player, "field 'poolItemLayout'", PlayerPoolItemLayout.class);
        target.statLayout = Utils.findRequiredViewAsType(source, R.id.dream_team_lineup_stat, "field 'statLayout'", PlayerStatLayout.class);
        target.statLayoutContainer = Utils.findRequiredViewAsType(source, R.id.dream_team_lineup_stat_container, "field 'statLayoutContainer'", CardView.class);
        target.slot = Utils.findRequiredViewAsType(source, R.id.dream_team_lineup_slot, "field 'slot'", TextView.class);
    }

    @Override
    public void unbind() {
        DreamTeamLineupItemView target = this.target;
        // Calling unbind twice throws rather than clearing an already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the item view's child fields are null, so its bind and listener methods would
        // fail until it is bound again.
        target.poolItemLayout = null;
        target.statLayout = null;
        target.statLayoutContainer = null;
        target.slot = null;
    }
}
