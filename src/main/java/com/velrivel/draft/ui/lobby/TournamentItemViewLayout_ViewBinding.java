/*
 * Connects TournamentItemViewLayout's view fields and resource values to its inflated layout. The
 * two-argument constructor looks up each child by id with ButterKnife's required lookups, which
 * throw when a view is absent or of another type. It then reads the badge colour and two pixel
 * dimensions from resources. unbind nulls the view references and marks the binding as used.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.widgets.BadgeView;

public class TournamentItemViewLayout_ViewBinding implements Unbinder {
  private TournamentItemViewLayout target;

  @UiThread
  public TournamentItemViewLayout_ViewBinding(TournamentItemViewLayout target) {
    // Uses the layout as its own source, since its children are inflated into it.
    this(target, target);
  }

  @UiThread
  public TournamentItemViewLayout_ViewBinding(TournamentItemViewLayout target, View source) {
    this.target = target;

    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.tournament_item_background_image, "field 'backgroundImage'", ImageView.class);
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.tournament_item_image, "field 'iconImage'", ImageView.class);
    target.participants = Utils.findRequiredViewAsType(source, R.id.tournament_item_participants, "field 'participants'", TextView.class);
    target.entryCost = Utils.findRequiredViewAsType(source, R.id.tournament_item_entry_cost, "field 'entryCost'", TextView.class);
    target.prizeText = Utils.findRequiredViewAsType(source, R.id.tournament_item_prize_text, "field 'prizeText'", TextView.class);
    target.subtext = Utils.findRequiredViewAsType(source, R.id.tournament_item_subtext, "field 'subtext'", TextView.class);
    target.card = Utils.findRequiredView(source, R.id.tournament_item_card, "field 'card'");
    target.header = Utils.findRequiredViewAsType(source, R.id.tournament_item_header, "field 'header'", TextView.class);
    target.prizes = Utils.findRequiredViewAsType(source, R.id.tournament_item_prizes, "field 'prizes'", TextView.class);
    target.guaranteed = Utils.findRequiredViewAsType(source, R.id.tournament_item_flag, "field 'guaranteed'", BadgeView.class);
    target.entered = Utils.findRequiredViewAsType(source, R.id.tournament_item_entered, "field 'entered'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.guaranteedColor = ContextCompat.getColor(context, R.color.guranteed_draft);
    // getDimensionPixelSize yields whole pixels, which is why bindContest applies
    // participantsTextSize with COMPLEX_UNIT_PX.
    target.participantsTextSize = res.getDimensionPixelSize(R.dimen.dp_22);
    target.padding = res.getDimensionPixelSize(R.dimen.dp_6);
  }

  @CallSuper
  @Override
  public void unbind() {
    TournamentItemViewLayout target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only view references are nulled below; the colour and dimension ints keep their values.
    this.target = null;

    target.backgroundImage = null;
    target.iconImage = null;
    target.participants = null;
    target.entryCost = null;
    target.prizeText = null;
    target.subtext = null;
    target.card = null;
    target.header = null;
    target.prizes = null;
    target.guaranteed = null;
    target.entered = null;
  }
}
