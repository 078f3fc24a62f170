/*
 * Shows one window cluster as a card: a sport-tinted icon, header text, a draft count with a
 * pluralised label, and a winnings amount whose label depends on the list filter. The constructor
 * inflates the layout, binds views and resources, and injects the provider. bindCluster then fills
 * everything for one cluster and keeps that cluster together with the subject, so a click on the
 * layout publishes the cluster that is currently bound.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.WindowCluster;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SportResourceProvider;

import javax.inject.Inject;

import rx.subjects.PublishSubject;

public class WindowClusterItemLayout extends RelativeLayout {

  @BindView(R.id.window_cluster_item_image) ImageView image;
  @BindView(R.id.window_cluster_item_title) TextView title;
  @BindView(R.id.window_cluster_item_drafts_count) TextView draftsCount;
  @BindView(R.id.window_cluster_item_drafts_count_key) TextView draftsKey;
  @BindView(R.id.window_cluster_item_winning) TextView winning;
  @BindView(R.id.window_cluster_item_winning_key) TextView winningKey;
  @Inject SportResourceProvider sportResourceProvider;
  @BindView(R.id.window_cluster_card) CardView cardView;

  private PublishSubject<WindowCluster> clusterPublishSubject;
  private WindowCluster windowCluster;
  @BindDimen(R.dimen.dp_2) int cardElevation;
  @BindDimen(R.dimen.dp_6) int radius;
  @BindColor(R.color.graye6) int gray;
  int color;

  public WindowClusterItemLayout(Context context) {
    super(context);
    inflate(context, R.layout.layout_window_cluster_item, this);
    ButterKnife.bind(this);
    Injector.obtain(context).inject(this);
    // The listener reads both fields at click time, so it publishes whichever cluster was bound
    // last.
    setOnClickListener(view -> clusterPublishSubject.onNext(windowCluster));
  }

  public void bindCluster(WindowCluster cluster, String filterType, boolean firstClusterPlaceholder,
      PublishSubject<WindowCluster> clusterPublishSubject) {
    this.clusterPublishSubject = clusterPublishSubject;
    windowCluster = cluster;

    // The sport colour tints the icon image, and the same sport id picks the drawable.
    color = sportResourceProvider.getColorFromId(cluster.getSportId());
    image.setColorFilter(color);
    image.setImageResource(sportResourceProvider.getBlackRes(cluster.getSportId()));

    title.setText(cluster.getHeaderText());
    // The size is given in scaled pixels on every bind, so it follows the user's font scale.
    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

    draftsCount.setText(String.valueOf(cluster.getDraftCount()));
    // The count selects the plural form; for example, 1 picks the locale's singular entry.
    draftsKey.setText(getResources().getQuantityText(R.plurals.draft_or_drafts, cluster.getDraftCount()));

    int winningKeyResId;
    double winningValue;
    // A switch on a String throws NullPointerException for null, so filterType must be non-null.
    // "complete" shows potential winnings, "closed" shows winnings labelled won, and any other
    // value shows winnings with the winning label.
    switch (filterType) {
      case "complete":
        winningKeyResId = R.string.winning_potential;
        winningValue = cluster.getPotentialWinnings();
        break;
      case "closed":
        winningKeyResId = R.string.winning_won;
        winningValue = cluster.getWinnings();
        break;
      default:
        winningKeyResId = R.string.winning_winning;
        winningValue = cluster.getWinnings();
    }

    winning.setText(CashFormatter.currency(winningValue));

    winningKey.setText(winningKeyResId);

    // Only non-first clusters lose the card look, getting a transparent background, no foreground
    // and zero elevation. When firstClusterPlaceholder is true, nothing here touches the card.
    if(!firstClusterPlaceholder) {
      cardView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
      cardView.setForeground(null);
      cardView.setCardElevation(0);
    }

  }
}
