/*
 * Looks up the player card's child views by resource id and stores them in the target view's
 * fields, then reads four dimension resources into pixel-size fields. All binding happens in the
 * constructor, so the layout must already be inflated into source. unbind later drops the view
 * references so the card no longer holds its children. The two calls must run in that order, and
 * unbind may run only once per binding.
 */
package com.velrivel.draft.ui.player;

import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

/**
 * Holds the card only between construction and unbind; a null target marks the binding as already
 * cleared.
 */
public class PlayerCardView_ViewBinding implements Unbinder {
  private PlayerCardView target;

  /**
   * Uses the card itself as the root to search, for when the card has inflated its own layout into
   * itself.
   */
  public PlayerCardView_ViewBinding(PlayerCardView target) {
    this(target, target);
  }

  public PlayerCardView_ViewBinding(PlayerCardView target, View source) {
    this.target = target;

    // Each lookup searches source's view tree for the id and casts the view to the given class. A
    // missing id or a wrong type makes the required-view helper throw, with the quoted field name
    // in its message, so the layout and these fields must stay in step.
    target.name = Utils.findRequiredViewAsType(source, R.id.player_card_name, "field 'name'", TextView.class);
    target.positionGame = Utils.findRequiredViewAsType(source, R.id.player_card_position_game, "field 'positionGame'", TextView.class);
    target.playerImage = Utils.findRequiredViewAsType(source, R.id.player_card_image_view, "field 'playerImage'", ImageView.class);
    target.playerCardConstraintLayout = Utils.findRequiredViewAsType(source, R.id.player_card_constraint_layout, "field 'playerCardConstraintLayout'", ConstraintLayout.class);
    target.playerConstraintLayout = Utils.findRequiredViewAsType(source, R.id.player_constraint_layout, "field 'playerConstraintLayout'", ConstraintLayout.class);
    target.topLineStats = Utils.findRequiredViewAsType(source, R.id.player_top_line_stats, "field 'topLineStats'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.player_card_view, "field 'cardView'", CardView.class);
    target.playerStats = Utils.findRequiredViewAsType(source, R.id.player_stats, "field 'playerStats'", PlayerStatsTable.class);
    target.projectionsProvidedBy = Utils.findRequiredViewAsType(source, R.id.player_card_projections_provided_by_group, "field 'projectionsProvidedBy'", Group.class);
    target.newsConstraintLayout = Utils.findRequiredViewAsType(source, R.id.player_card_latest_news_cl, "field 'newsConstraintLayout'", ConstraintLayout.class);
    target.newsSourceImage = Utils.findRequiredViewAsType(source, R.id.player_card_latest_news_image, "field 'newsSourceImage'", ImageView.class);
    target.projectionConstraintLayout = Utils.findRequiredViewAsType(source, R.id.player_card_projections_cl, "field 'projectionConstraintLayout'", ConstraintLayout.class);
    target.projectionSourceImage = Utils.findRequiredViewAsType(source, R.id.player_card_projections_provided_by_image, "field 'projectionSourceImage'", ImageView.class);
    target.newsSourceTimestamp = Utils.findRequiredViewAsType(source, R.id.player_card_latest_news_timestamp, "field 'newsSourceTimestamp'", TextView.class);
    target.news = Utils.findRequiredViewAsType(source, R.id.player_card_latest_news_tv, "field 'news'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.player_card_error, "field 'error'", TextView.class);
    target.buttonConstraintLayout = Utils.findRequiredViewAsType(source, R.id.player_card_button_cl, "field 'buttonConstraintLayout'", ConstraintLayout.class);
    // Stored as a plain View, so no cast is made and any view type with this id is accepted.
    target.playerCardButtonLine = Utils.findRequiredView(source, R.id.player_card_button_line, "field 'playerCardButtonLine'");
    target.lineupStatus = Utils.findRequiredViewAsType(source, R.id.player_card_lineup_status, "field 'lineupStatus'", TextView.class);
    target.injuryStatus = Utils.findRequiredViewAsType(source, R.id.player_card_injury_status, "field 'injuryStatus'", TextView.class);
    target.additionalInfo = Utils.findRequiredViewAsType(source, R.id.player_card_additional_info, "field 'additionalInfo'", TextView.class);

    // Resources come from the source view's context, so the pixel sizes follow that context's
    // display density.
    Resources res = source.getContext().getResources();

    // getDimensionPixelSize turns each dimension into whole pixels, e.g. a 10dp value on a 3x
    // density screen gives 30.
    target.marginLeft = res.getDimensionPixelSize(R.dimen.dp_7);
    target.actionBarHeight = res.getDimensionPixelSize(R.dimen.action_bar_height);
    target.oneDip = res.getDimensionPixelSize(R.dimen.dp_1);
    target.tenDip = res.getDimensionPixelSize(R.dimen.dp_10);
  }

  @Override
  public void unbind() {
    // Reads and clears the field before nulling the views, so a second unbind hits the null check
    // and throws rather than passing silently.
    PlayerCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the four pixel-size ints stay set, since they hold no
    // views.
    target.name = null;
    target.positionGame = null;
    target.playerImage = null;
    target.playerCardConstraintLayout = null;
    target.playerConstraintLayout = null;
    target.topLineStats = null;
    target.cardView = null;
    target.playerStats = null;
    target.projectionsProvidedBy = null;
    target.newsConstraintLayout = null;
    target.newsSourceImage = null;
    target.projectionConstraintLayout = null;
    target.projectionSourceImage = null;
    target.newsSourceTimestamp = null;
    target.news = null;
    target.error = null;
    target.buttonConstraintLayout = null;
    target.playerCardButtonLine = null;
    target.lineupStatus = null;
    target.injuryStatus = null;
    target.additionalInfo = null;
  }
}
