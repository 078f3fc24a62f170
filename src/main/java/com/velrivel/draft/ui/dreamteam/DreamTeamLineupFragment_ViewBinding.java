/*
 * Attaches a DreamTeamLineupFragment to the views under a given root view, and reads one color and
 * two pixel sizes from that view's resources. The constructor does all the binding at once. unbind
 * then clears the four view fields and marks the binding as used, so each instance can unbind only
 * once.
 */
package com.velrivel.draft.ui.dreamteam;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

/**
 * Binds views associated with a {@link DreamTeamLineupFragment}
 */
public class DreamTeamLineupFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null means the bindings were already cleared.
     */
    private DreamTeamLineupFragment target;

    public DreamTeamLineupFragment_ViewBinding(DreamTeamLineupFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, and the
        // quoted field name appears in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.submitTeam = Utils.findRequiredViewAsType(source, R.id.dream_team_submit_team, "field 'submitTeam'", TextView.class);
        target.submitContainer = Utils.findRequiredView(source, R.id.dream_team_submit_container, "field 'submitContainer'");
        target.loading = Utils.findRequiredViewAsType(source, R.id.dream_team_submit_loading, "field 'loading'", ProgressBar.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // Resource values are resolved once here from the source view's context, not on later use.
        target.whiteColor = ContextCompat.getColor(context, R.color.white);
        target.miniDp = res.getDimensionPixelSize(R.dimen.mini_padding);
        target.touchDp = res.getDimensionPixelSize(R.dimen.normal_touch_size);
    }

    @Override
    public void unbind() {
        DreamTeamLineupFragment target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are dropped; whiteColor, miniDp and touchDp are plain values and
        // keep what they were bound to.
        target.recyclerView = null;
        target.submitTeam = null;
        target.submitContainer = null;
        target.loading = null;
    }
}
