/*
 * Binds a LobbyItemViewLayout to its views and resources. It looks up required child views by id
 * within a source view and stores them in the target's fields, then reads colors and pixel
 * dimensions from resources. The target reference is kept so unbind can null the view fields once.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.widgets.BadgeView;

import me.grantland.widget.AutofitTextView;

public class LobbyItemViewLayout_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null marks the bindings as cleared.
   */
  private LobbyItemViewLayout target;

  /**
   * Uses the layout itself as the source, so every id is searched for in the layout's own
   * hierarchy.
   */
  public LobbyItemViewLayout_ViewBinding(LobbyItemViewLayout target) {
    this(target, target);
  }

  /**
   * The source must already hold the inflated item layout. Each required lookup fails with a
   * message built from the quoted field description if its id is absent. The AsType variants also
   * fail if the found view is not of the given class.
   */
  public LobbyItemViewLayout_ViewBinding(LobbyItemViewLayout target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_title, "field 'title'", TextView.class);
    target.participants = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_participants, "field 'participants'", TextView.class);
    target.entryCost = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_entry_cost, "field 'entryCost'", TextView.class);
    target.prize = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_prize, "field 'prize'", AutofitTextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_container, "field 'container'", RelativeLayout.class);
    target.topContainer = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_top_container, "field 'topContainer'", RelativeLayout.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_card, "field 'card'", CardView.class);
    target.lobbyInfo = Utils.findRequiredViewAsType(source, R.id.lobby_item_info, "field 'lobbyInfo'", TextView.class);
    // Fetched as a plain View with no cast, so any view type under this id is accepted; the same
    // holds for spinnerContainer and sortContainer.
    target.draftTimeContainer = Utils.findRequiredView(source, R.id.lobby_item_view_draft_time_container, "field 'draftTimeContainer'");
    target.setRankings = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_set_rankings, "field 'setRankings'", SetRankingsLayout.class);
    target.draftTime = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_draft_time, "field 'draftTime'", TextView.class);
    target.textContainer = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_text_container, "field 'textContainer'", LinearLayout.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_title_container, "field 'titleContainer'", RelativeLayout.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_beginner_text_view, "field 'badgeView'", BadgeView.class);
    target.badgeView2 = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_beginner_text_view2, "field 'badgeView2'", BadgeView.class);
    target.entered = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_entered, "field 'entered'", ImageView.class);
    target.createdBy = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_created_by, "field 'createdBy'", TextView.class);
    target.sportIcon = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_sport_image, "field 'sportIcon'", ImageView.class);
    target.ticketIcon = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_ticket, "field 'ticketIcon'", ImageView.class);
    target.spinnerContainer = Utils.findRequiredView(source, R.id.lobby_item_view_slate_spinner_container, "field 'spinnerContainer'");
    target.timeWindowInfo = Utils.findRequiredViewAsType(source, R.id.lobby_window_spinner, "field 'timeWindowInfo'", SlateSpinner.class);
    target.sortContainer = Utils.findRequiredView(source, R.id.lobby_item_view_sort, "field 'sortContainer'");
    target.timeWindowInfoContainer = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_time_window_info_container, "field 'timeWindowInfoContainer'", ConstraintLayout.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.lobby_item_view_progress, "field 'progressView'", ProgressBar.class);
    // Gathers four key-label views into one list in this order: prize, entry, draft time,
    // participants. All four must be present.
    target.views = Utils.listOf(
        Utils.findRequiredView(source, R.id.lobby_item_view_prize_key, "field 'views'"),
        Utils.findRequiredView(source, R.id.lobby_item_view_entry_key, "field 'views'"),
        Utils.findRequiredView(source, R.id.lobby_item_view_draft_time_key, "field 'views'"),
        Utils.findRequiredView(source, R.id.lobby_item_view_participants_key, "field 'views'"));

    // Colors and dimensions are resolved through the source's Context, so its resources and
    // configuration decide the values.
    Context context = source.getContext();
    Resources res = context.getResources();

    // ContextCompat.getColor returns the resolved color int.
    target.primaryLightColor = ContextCompat.getColor(context, R.color.primary_primary_light);
    target.gray = ContextCompat.getColor(context, R.color.graye6);
    target.black = ContextCompat.getColor(context, R.color.black);
    target.scheduled = ContextCompat.getColor(context, R.color.black_70);
    target.guaranteedColor = ContextCompat.getColor(context, R.color.guranteed_draft);
    target.expertColor = ContextCompat.getColor(context, R.color.expert_draft);
    target.primaryDark = ContextCompat.getColor(context, R.color.primary_dark);
    target.bestBallColor = ContextCompat.getColor(context, R.color.best_ball);
    target.employeeFlagColor = ContextCompat.getColor(context, R.color.employee_flag);

    // imagePadding and strokeWidth read the same resource, so they always hold the same pixel
    // value.
    target.imagePadding = res.getDimensionPixelSize(R.dimen.dp_2);
    target.strokeWidth = res.getDimensionPixelSize(R.dimen.dp_2);
    target.cardPadding = res.getDimensionPixelSize(R.dimen.mini_padding);
    target.imageMargin = res.getDimensionPixelSize(R.dimen.dp_12);
    target.marginLeft = res.getDimensionPixelSize(R.dimen.dp_32);
    // Stored as a pixel size from a dimension resource, like the other dimensions here.
    target.textSIze = res.getDimensionPixelSize(R.dimen.dp_20);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then cleared first, so a second unbind finds null and
    // throws instead of clearing twice.
    LobbyItemViewLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released. The color and dimension ints set in the constructor stay
    // on the target.
    target.image = null;
    target.title = null;
    target.participants = null;
    target.entryCost = null;
    target.prize = null;
    target.container = null;
    target.topContainer = null;
    target.card = null;
    target.lobbyInfo = null;
    target.draftTimeContainer = null;
    target.setRankings = null;
    target.draftTime = null;
    target.textContainer = null;
    target.titleContainer = null;
    target.badgeView = null;
    target.badgeView2 = null;
    target.entered = null;
    target.createdBy = null;
    target.sportIcon = null;
    target.ticketIcon = null;
    target.spinnerContainer = null;
    target.timeWindowInfo = null;
    target.sortContainer = null;
    target.timeWindowInfoContainer = null;
    target.progressView = null;
    target.views = null;
  }
}
