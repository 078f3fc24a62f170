/*
 * Fills PickItemLayout's bound view fields and its two colors from the inflated hierarchy, and
 * clears them again on unbind. The constructor looks up each id under the source view, requiring
 * that the view exist and have the field's type, and resolves the green and white_aa colors
 * through ContextCompat. unbind nulls the view fields once and refuses a second call.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class PickItemLayout_ViewBinding implements Unbinder {
  private PickItemLayout target;

  @UiThread
  public PickItemLayout_ViewBinding(PickItemLayout target) {
    // The layout itself is the root searched for every id.
    this(target, target);
  }

  @UiThread
  public PickItemLayout_ViewBinding(PickItemLayout target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field from the quoted description, when
    // the id is missing or the view has another type, so a layout lacking any of these ids fails
    // at bind time rather than on first use.
    target.opponentNameView = Utils.findRequiredViewAsType(source, R.id.pick_item_opponent_name, "field 'opponentNameView'", TextView.class);
    target.opponentScoreView = Utils.findRequiredViewAsType(source, R.id.pick_item_opponent_score, "field 'opponentScoreView'", TextView.class);
    target.opponentProjectedView = Utils.findRequiredViewAsType(source, R.id.pick_item_opponent_projected, "field 'opponentProjectedView'", TextView.class);
    target.opponentGameView = Utils.findRequiredViewAsType(source, R.id.pick_item_opponent_game, "field 'opponentGameView'", TextView.class);
    // The two containers are looked up as plain View because only click listeners are set on them.
    target.opponentContainer = Utils.findRequiredView(source, R.id.pick_item_opponent_container, "field 'opponentContainer'");
    target.opponentScoring = Utils.findRequiredViewAsType(source, R.id.pick_item_opponent_scoring, "field 'opponentScoring'", ImageView.class);
    target.userContainer = Utils.findRequiredView(source, R.id.pick_item_user_container, "field 'userContainer'");
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.pick_item_user_name, "field 'userNameView'", TextView.class);
    target.userScoreView = Utils.findRequiredViewAsType(source, R.id.pick_item_user_score, "field 'userScoreView'", TextView.class);
    target.userProjectedView = Utils.findRequiredViewAsType(source, R.id.pick_item_user_projected, "field 'userProjectedView'", TextView.class);
    target.userGameView = Utils.findRequiredViewAsType(source, R.id.pick_item_user_game, "field 'userGameView'", TextView.class);
    target.userSwapButton = Utils.findRequiredViewAsType(source, R.id.pick_item_user_swap, "field 'userSwapButton'", TextView.class);
    target.userHeadshotView = Utils.findRequiredViewAsType(source, R.id.pick_item_user_headshot, "field 'userHeadshotView'", AvatarWidget.class);
    target.opponentHeadshotView = Utils.findRequiredViewAsType(source, R.id.pick_item_opponent_headshot, "field 'opponentHeadshotView'", AvatarWidget.class);
    target.opponentInjuryStatus = Utils.findRequiredViewAsType(source, R.id.pick_item_opponent_injury_status, "field 'opponentInjuryStatus'", ImageView.class);
    target.userSwapView = Utils.findRequiredViewAsType(source, R.id.pick_item_user_swap_status, "field 'userSwapView'", ImageView.class);
    target.opponentSwapView = Utils.findRequiredViewAsType(source, R.id.pick_item_opponent_swap_status, "field 'opponentSwapView'", ImageView.class);
    target.userInjuryStatus = Utils.findRequiredViewAsType(source, R.id.pick_item_user_injury_status, "field 'userInjuryStatus'", ImageView.class);
    target.userScoring = Utils.findRequiredViewAsType(source, R.id.pick_item_user_scoring, "field 'userScoring'", ImageView.class);

    // Colors are resolved once here from the source's context and stored as ints on the layout.
    Context context = source.getContext();
    target.greenColor = ContextCompat.getColor(context, R.color.green);
    target.whiteColor = ContextCompat.getColor(context, R.color.white_aa);
  }

  @Override
  public void unbind() {
    PickItemLayout target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the int colors keep their values.
    target.opponentNameView = null;
    target.opponentScoreView = null;
    target.opponentProjectedView = null;
    target.opponentGameView = null;
    target.opponentContainer = null;
    target.opponentScoring = null;
    target.userContainer = null;
    target.userNameView = null;
    target.userScoreView = null;
    target.userProjectedView = null;
    target.userGameView = null;
    target.userSwapButton = null;
    target.userHeadshotView = null;
    target.opponentHeadshotView = null;
    target.opponentInjuryStatus = null;
    target.userSwapView = null;
    target.opponentSwapView = null;
    target.userInjuryStatus = null;
    target.userScoring = null;
  }
}
