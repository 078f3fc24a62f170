/*
 * ButterKnife view binding for LeagueUserView. The constructor looks up each child view by id,
 * failing if a view is absent or of the wrong type. It also copies two colours and a pixel
 * dimension from resources into the target's fields. unbind nulls the view references and can
 * succeed only once.
 */
package com.velrivel.draft.ui.widgets.league;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.widgets.AvatarWidget;

public class LeagueUserView_ViewBinding implements Unbinder {
    private LeagueUserView target;

    public LeagueUserView_ViewBinding(LeagueUserView target) {
        // The single-argument form searches the target view itself for its children.
        this(target, target);
    }

    public LeagueUserView_ViewBinding(LeagueUserView target, View source) {
        this.target = target;

        target.avatarWidget = Utils.findRequiredViewAsType(source, R.id.league_user_item_headshot, "field 'avatarWidget'", AvatarWidget.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.league_user_item_username, "field 'name'", TextView.class);
        target.points = Utils.findRequiredViewAsType(source, R.id.league_user_item_points, "field 'points'", TextView.class);
        target.position = Utils.findRequiredViewAsType(source, R.id.league_user_item_position, "field 'position'", TextView.class);
        target.winnings = Utils.findRequiredViewAsType(source, R.id.league_user_item_winnings, "field 'winnings'", TextView.class);
        target.card = Utils.findRequiredViewAsType(source, R.id.league_user_card, "field 'card'", CardView.class);
        // divider is kept as a plain View, so no type check is made.
        target.divider = Utils.findRequiredView(source, R.id.league_user_divider, "field 'divider'");

        // Colours and dp2 are resolved once from the source's context and are not refreshed
        // afterwards.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.userColor = ContextCompat.getColor(context, R.color.primary);
        target.opponentColor = ContextCompat.getColor(context, R.color.black);
        target.dp2 = res.getDimensionPixelSize(R.dimen.dp_2);
    }

    @Override
    public void unbind() {
        LeagueUserView target = this.target;
        // A second unbind throws, because the target reference was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; userColor, opponentColor and dp2 keep their values.
        target.avatarWidget = null;
        target.name = null;
        target.points = null;
        target.position = null;
        target.winnings = null;
        target.card = null;
        target.divider = null;
    }
}
