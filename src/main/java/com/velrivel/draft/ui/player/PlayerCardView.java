/*
 * Shows one player card page inside a pull-to-refresh layout. The constructor binds the child
 * views and dimensions, injects the booking card manager and image loader, and creates a
 * PlayerCardPresenter that owns all decisions. bind passes a model to that presenter. The
 * presenter then calls back through IPlayerCardView to fill each section, hide empty ones and turn
 * the refresh spinner on or off. The button area holds at most one child at a time, either
 * add/remove buttons or draft buttons, and it is reused while the type stays the same. destroy
 * forwards to the presenter, so the owner must call it to release the presenter.
 */
package com.velrivel.draft.ui.player;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.BookingCard;
import com.velrivel.draft.support.BookingCardManager;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.ui.widgets.RoundedRectDrawable;
import com.velrivel.draft.ui.widgets.TopLineStatView;

import javax.inject.Inject;

/**
 * One page of the player card swiper: headshot, name, matchup, statuses, top-line stats, the stats
 * table, news and projections, and the add or draft button. Pulling down reloads the booking card.
 */
public class PlayerCardView extends SwipeRefreshLayout implements IPlayerCardView {

    @Inject BookingCardManager bookingCardManager;
    @Inject ImageLoader imageLoader;

    @BindView(R.id.player_card_name) TextView name;
    @BindView(R.id.player_card_position_game) TextView positionGame;
    @BindView(R.id.player_card_image_view) ImageView playerImage;
    @BindView(R.id.player_card_constraint_layout) ConstraintLayout playerCardConstraintLayout;
    @BindView(R.id.player_constraint_layout) ConstraintLayout playerConstraintLayout;
    @BindView(R.id.player_top_line_stats) LinearLayout topLineStats;
    @BindView(R.id.player_card_view) CardView cardView;
    @BindView(R.id.player_stats) PlayerStatsTable playerStats;
    @BindView(R.id.player_card_projections_provided_by_group) Group projectionsProvidedBy;
    @BindView(R.id.player_card_latest_news_cl) ConstraintLayout newsConstraintLayout;
    @BindView(R.id.player_card_latest_news_image) ImageView newsSourceImage;
    @BindView(R.id.player_card_projections_cl) ConstraintLayout projectionConstraintLayout;
    @BindView(R.id.player_card_projections_provided_by_image) ImageView projectionSourceImage;
    @BindView(R.id.player_card_latest_news_timestamp) TextView newsSourceTimestamp;
    @BindView(R.id.player_card_latest_news_tv) TextView news;
    @BindView(R.id.player_card_error) TextView error;
    @BindView(R.id.player_card_button_cl) ConstraintLayout buttonConstraintLayout;
    @BindView(R.id.player_card_button_line) View playerCardButtonLine;
    @BindView(R.id.player_card_lineup_status) TextView lineupStatus;
    @BindView(R.id.player_card_injury_status) TextView injuryStatus;
    @BindView(R.id.player_card_additional_info) TextView additionalInfo;

    @BindDimen(R.dimen.dp_7) int marginLeft;
    @BindDimen(R.dimen.action_bar_height) int actionBarHeight;
    @BindDimen(R.dimen.dp_1) int oneDip;
    @BindDimen(R.dimen.dp_10) int tenDip;

    private PlayerCardPresenter presenter;

    public PlayerCardView(Context context) {
        super(context);
        inflate(context, R.layout.layout_player_card, this);
        // The views are bound before the presenter exists, so every callback the presenter makes
        // finds its target view already set.
        ButterKnife.bind(this);
        // Injection must come before the presenter is built, since the presenter receives
        // bookingCardManager; without it the presenter would get null.
        Injector.obtain(context).inject(this);

        presenter = new PlayerCardPresenter(bookingCardManager, this);
        // A pull-down gesture goes to the presenter, which shows and hides the spinner through
        // showRefreshing and hideRefreshing.
        setOnRefreshListener(() -> presenter.onRefresh());
    }

    public void bind(PlayerCardModel model) {
        presenter.bind(model);
    }

    /**
     * The color is the team's, shown behind the headshot.
     */
    @Override
    public void setPlayerImage(String imageUrl, int color) {
        playerImage.setBackgroundColor(color);
        // The image is scaled to fit inside the view, so the team color can still show around the
        // headshot.
        imageLoader.load(imageUrl).fit().centerInside().into(playerImage);
    }

    @Override
    public void setPlayerUnknown(int color) {
        // Any pending load is canceled first, so a headshot requested for an earlier binding
        // cannot later replace the placeholder avatar.
        imageLoader.cancel(playerImage);
        playerImage.setBackgroundColor(color);
        playerImage.setImageResource(R.drawable.avatar_male);
    }

    @Override
    public void setName(String name) {
        this.name.setText(name);
    }

    @Override
    public void setPositionGame(SpannableStringBuilder line) {
        positionGame.setText(line);
    }

    @Override
    public void showInjuryStatus(String cleanStatus, int color) {
        showStatus(injuryStatus, cleanStatus, color);
    }

    @Override
    public void hideInjuryStatus() {
        injuryStatus.setVisibility(GONE);
    }

    @Override
    public void showLineupStatus(String status, int color) {
        showStatus(lineupStatus, status, color);
    }

    @Override
    public void hideLineupStatus() {
        lineupStatus.setVisibility(GONE);
    }

    /**
     * The status and injury pills share this helper. Each call builds a fresh rounded background
     * in the given color.
     */
    private void showStatus(TextView view, String text, int color) {
        view.setVisibility(VISIBLE);
        view.setText(text);
        view.setBackground(new RoundedRectDrawable(getResources(), color));
    }

    @Override
    public void setNews(String news) {
        this.news.setText(news);
    }

    @Override
    public void showAdditionalInfo(String newsType) {
        additionalInfo.setVisibility(VISIBLE);
        additionalInfo.setText(newsType);
    }

    @Override
    public void hideAdditionalInfo() {
        additionalInfo.setVisibility(GONE);
    }

    @Override
    public void showPlayerStats(BookingCard bookingCard) {
        playerStats.setVisibility(VISIBLE);
        playerStats.bind(bookingCard);
    }

    @Override
    public void setProjectionsImage(String imageUrl) {
        // The section and its "provided by" group are always shown together here and hidden
        // together in hideProjections.
        projectionConstraintLayout.setVisibility(VISIBLE);
        projectionsProvidedBy.setVisibility(VISIBLE);
        imageLoader.load(imageUrl).fit().centerInside().into(projectionSourceImage);
    }

    @Override
    public void setNewsImage(String imageUrl) {
        newsConstraintLayout.setVisibility(VISIBLE);
        imageLoader.load(imageUrl).fit().centerInside().into(newsSourceImage);
    }

    @Override
    public void setNewsTimestamp(String newsTimestamp) {
        newsSourceTimestamp.setText(newsTimestamp);
    }

    /**
     * Each stat takes an equal share of the row, count being the number of stats.
     */
    @Override
    public void addTopLinestat(int count, TopLineStatView statView) {
        // Every stat gets weight 1 and the row's weight sum is count, with a width of 0 so that
        // weight alone decides the width. For example, with count 3 each stat takes a third of the
        // row. Old stats must be cleared with removeTopLineStats first, or the row holds more
        // views than its weight sum.
        topLineStats.setWeightSum(count);
        topLineStats.addView(statView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    public void removeTopLineStats() {
        topLineStats.removeAllViews();
    }

    @Override
    public void hidePlayerStats() {
        playerStats.setVisibility(GONE);
    }

    @Override
    public void hidePlayerNews() {
        newsConstraintLayout.setVisibility(GONE);
    }

    @Override
    public void hideProjections() {
        projectionConstraintLayout.setVisibility(GONE);
        projectionsProvidedBy.setVisibility(GONE);
    }

    @Override
    public void setSwipeRefreshColors(int... colors) {
        setColorSchemeColors(colors);
    }

    @Override
    public void showRefreshing() {
        setRefreshing(true);
    }

    @Override
    public void hideRefreshing() {
        setRefreshing(false);
    }

    @Override
    public void showAddPlayerButton(PlayerCardModel playerCardModel) {
        // Buttons of the same type are reused and only rebound. Switching from draft buttons to
        // add buttons replaces the child.
        AddRemovePlayerButtons buttons = currentButtons(AddRemovePlayerButtons.class);
        if (buttons == null) {
            buttons = new AddRemovePlayerButtons(getContext());
            showButtons(buttons);
        }
        buttons.bind(playerCardModel);
    }

    @Override
    public void showDraftPlayerButton(PlayerCardModel playerCardModel) {
        DraftPlayerButtons buttons = currentButtons(DraftPlayerButtons.class);
        if (buttons == null) {
            buttons = new DraftPlayerButtons(getContext());
            showButtons(buttons);
        }
        buttons.bind(playerCardModel);
    }

    /**
     * The buttons already shown, when they are of the given type, so a rebind reuses them.
     */
    private <T extends View> T currentButtons(Class<T> type) {
        // On an empty area the first child is null, isInstance is false and the result is null, so
        // the caller creates new buttons.
        View child = buttonConstraintLayout.getChildAt(0);
        return type.isInstance(child) ? type.cast(child) : null;
    }

    private void showButtons(View buttons) {
        // Any buttons of the other type are removed first, so the area never holds more than one
        // child.
        buttonConstraintLayout.removeAllViews();
        buttonConstraintLayout.addView(buttons, new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        buttonConstraintLayout.setVisibility(VISIBLE);
        playerCardButtonLine.setVisibility(VISIBLE);
    }

    @Override
    public void hideButtonLine() {
        // The children are cleared too, so the next show call creates new buttons instead of
        // reusing hidden ones.
        buttonConstraintLayout.removeAllViews();
        buttonConstraintLayout.setVisibility(GONE);
        playerCardButtonLine.setVisibility(GONE);
    }

    @Override
    public void destroy() {
        presenter.destroy();
    }

    @Override
    public Context context() {
        return getContext();
    }
}
