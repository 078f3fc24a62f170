/*
 * Looks up each view the contest screen needs inside a given root view and writes it into the
 * matching ContestFragment field, then reads two colors and one pixel size from resources into the
 * same fragment. All lookups happen at once in the constructor, so every id must exist in the
 * inflated layout. unbind() later nulls the view fields and works only once. The fragment must
 * keep this Unbinder and call unbind() before its view is dropped, or the fragment keeps holding
 * the old views.
 */
package com.velrivel.draft.ui.join.draft;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.drafting.auction.howto.AuctionHowToSwiper;
import com.velrivel.draft.ui.join.info.ContestInfoCardView;
import com.velrivel.draft.ui.lobby.LobbyItemViewLayout;
import com.velrivel.draft.ui.lobby.featured.TournamentItemViewLayout;
import com.velrivel.velrivel.R;

public class ContestFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private ContestFragment target;

  public ContestFragment_ViewBinding(ContestFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given class; the
    // quoted field name only appears in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Only toolbar uses the app R; every other id and resource comes from com.velrivel.draft.R,
    // so moving a view between those resource sets means changing this prefix too.
    target.container = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.contest_container, "field 'container'", CoordinatorLayout.class);
    target.contestInfoCardView = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.contest_card, "field 'contestInfoCardView'", ContestInfoCardView.class);
    target.invisibleLogo = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.contest_invisible_logo, "field 'invisibleLogo'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.contest_title, "field 'title'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.contest_view_edit, "field 'edit'", TextView.class);
    target.lobbyItemViewLayout = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.contest_view, "field 'lobbyItemViewLayout'", LobbyItemViewLayout.class);
    target.tournamentItemViewLayout = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.contest_tournament_view, "field 'tournamentItemViewLayout'", TournamentItemViewLayout.class);
    target.tournamentBanner = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.contest_tournament_banner, "field 'tournamentBanner'", ImageView.class);
    // joinButtonContainer, joinWithContainer and joinWith are bound as plain View with no class
    // check, so any view type at those ids is accepted.
    target.joinButtonContainer = Utils.findRequiredView(source, com.velrivel.draft.R.id.contest_join_button_container, "field 'joinButtonContainer'");
    target.actionButton = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.contest_join_button, "field 'actionButton'", TextView.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.contest_join_draft_loading, "field 'loadingIndicator'", ProgressBar.class);
    target.joinWithContainer = Utils.findRequiredView(source, com.velrivel.draft.R.id.contest_join_with_container, "field 'joinWithContainer'");
    target.joinWith = Utils.findRequiredView(source, com.velrivel.draft.R.id.contest_join_with, "field 'joinWith'");
    target.auctionHowToSwiper = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.contest_auction_how_to_swiper, "field 'auctionHowToSwiper'", AuctionHowToSwiper.class);
    // Colors and the dimension are resolved through the root view's context, so they follow that
    // context's configuration.
    Context context = source.getContext();
    Resources resources = context.getResources();
    target.linkColor = ContextCompat.getColor(context, com.velrivel.draft.R.color.primary_link);
    target.inactive_pressed = ContextCompat.getColor(context, com.velrivel.draft.R.color.inactive_pressed);
    // getDimensionPixelSize converts the dimension to whole pixels for the current screen density.
    target.largePadding = resources.getDimensionPixelSize(com.velrivel.draft.R.dimen.large_padding);
  }

  @Override
  public void unbind() {
    // Taking a local copy and clearing this.target before anything else makes a repeated unbind()
    // throw instead of clearing twice.
    ContestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; linkColor, inactive_pressed and largePadding are plain values
    // and keep what the constructor read.
    target.toolbar = null;
    target.container = null;
    target.contestInfoCardView = null;
    target.invisibleLogo = null;
    target.title = null;
    target.edit = null;
    target.lobbyItemViewLayout = null;
    target.tournamentItemViewLayout = null;
    target.tournamentBanner = null;
    target.joinButtonContainer = null;
    target.actionButton = null;
    target.loadingIndicator = null;
    target.joinWithContainer = null;
    target.joinWith = null;
    target.auctionHowToSwiper = null;
  }
}
