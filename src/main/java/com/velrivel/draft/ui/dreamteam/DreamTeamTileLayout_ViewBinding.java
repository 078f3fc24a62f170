/*
 * ButterKnife binder for DreamTeamTileLayout. It finds ten child views in a source view and stores
 * them on the layout, loads seven color ints from the source's resources, and on unbind clears the
 * view fields. The one-argument constructor uses the layout itself as the source. Each lookup is
 * required, so a missing id or a view of the wrong type fails during binding with a message that
 * names the field.
 */
package com.velrivel.draft.ui.dreamteam;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.widgets.BadgeView;

public class DreamTeamTileLayout_ViewBinding implements Unbinder {
  private DreamTeamTileLayout target;

  @UiThread
  public DreamTeamTileLayout_ViewBinding(DreamTeamTileLayout target) {
    this(target, target);
  }

  @UiThread
  public DreamTeamTileLayout_ViewBinding(DreamTeamTileLayout target, View source) {
    this.target = target;

    // Field names and view ids differ in places: prize binds to the winning id, and winnings binds
    // to the time id.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.draftable_item_title, "field 'titleView'", TextView.class);
    target.headshot = Utils.findRequiredViewAsType(source, R.id.draftable_item_headshot, "field 'headshot'", ImageView.class);
    target.sportIcon = Utils.findRequiredViewAsType(source, R.id.draftable_item_sport_icon, "field 'sportIcon'", ImageView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.draftable_item_subtitle, "field 'subtitle'", TextView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.draftable_item_rank, "field 'rank'", TextView.class);
    target.prize = Utils.findRequiredViewAsType(source, R.id.draftable_item_winning, "field 'prize'", TextView.class);
    target.winnings = Utils.findRequiredViewAsType(source, R.id.draftable_item_time, "field 'winnings'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.draftable_item_constraint, "field 'constraintLayout'", ConstraintLayout.class);
    // timeDescription is bound as a plain View, with no type check.
    target.timeDescription = Utils.findRequiredView(source, R.id.draftable_item_time_description, "field 'timeDescription'");
    target.guaranteed = Utils.findRequiredViewAsType(source, R.id.draftable_item_flag, "field 'guaranteed'", BadgeView.class);

    // Colors are read once through ContextCompat from the source's context; later changes to
    // resources do not reach these ints.
    Context context = source.getContext();
    target.green = ContextCompat.getColor(context, R.color.green);
    target.gray = ContextCompat.getColor(context, R.color.graye6);
    target.black = ContextCompat.getColor(context, R.color.black);
    target.scheduled = ContextCompat.getColor(context, R.color.black_70);
    target.guaranteedColor = ContextCompat.getColor(context, R.color.guranteed_draft);
    target.expertColor = ContextCompat.getColor(context, R.color.expert_draft);
    target.primaryDark = ContextCompat.getColor(context, R.color.primary_dark);
  }

  @Override
  public void unbind() {
    DreamTeamTileLayout target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the color ints keep their loaded values.
    target.titleView = null;
    target.headshot = null;
    target.sportIcon = null;
    target.subtitle = null;
    target.rank = null;
    target.prize = null;
    target.winnings = null;
    target.constraintLayout = null;
    target.timeDescription = null;
    target.guaranteed = null;
  }
}
