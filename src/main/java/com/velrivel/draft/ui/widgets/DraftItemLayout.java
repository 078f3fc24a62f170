/*
 * Renders one draft card in a list and acts as the passive view for a DraftItemPresenter. init
 * inflates the card layout, binds views and colours, and injects the service objects. Only then
 * does it build the presenter from those values plus this view, and clicks on the card and its two
 * buttons go straight to that presenter. bindDraft hands each new Draft to the presenter, which
 * calls back through the DraftItemView methods below to set text, icons, visibility and styles. A
 * ConstraintSet cloned at init holds the card's constraints so leanLeft and leanRight can
 * re-anchor the text block.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.CircleTransform;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.TickerProvider;

import javax.inject.Inject;

/**
 * FrameLayout of an item in a list of a draft item view
 */
public class DraftItemLayout extends FrameLayout implements DraftItemView {
    @BindView(R.id.draftable_item_negative) TextView negativeButton;
    @BindView(R.id.draftable_item_positive) TextView positiveButton;
    @BindView(R.id.draftable_item_title) TextView title;
    @BindView(R.id.draftable_item_subtitle) TextView subtitle;
    @BindView(R.id.draftable_item_time) TextView time;
    @BindView(R.id.draftable_item_headshot) ImageView headshot;
    @BindView(R.id.draftable_item_flag) BadgeView badge;
    @BindView(R.id.draftable_item_button_cl) ConstraintLayout buttonConstraintLayout;
    @BindView(R.id.draftable_item_card) CardView card;
    @BindView(R.id.draftable_item_winning) TextView prize;
    @BindView(R.id.draftable_item_constraint) ConstraintLayout constraintLayout;
    @BindView(R.id.draftable_item_rank) TextView rank;
    @BindView(R.id.draftable_item_myturn) View myTurn;
    @BindView(R.id.draftable_image_background) ImageView isTurnBackground;

    @BindView(R.id.draftable_item_time_description) TextView timeDescription;
    @BindView(R.id.draftable_item_sport_icon) ImageView sportIcon;

    @BindColor(R.color.black) int black;
    @BindColor(R.color.silver_streak) int silverStreak;

    /**
     * Package-visible because the Dagger adapter assigns them directly; they stay null until
     * Injector.inject runs in init.
     */
    @Inject DraftsDataManager dataManager;
    @Inject User user;
    @Inject ConfigurationManager configurationManager;
    @Inject DraftHelper draftHelper;
    @Inject ImageLoader imageLoader;
    @Inject SportResourceProvider sportResourceProvider;
    @Inject TickerProvider tickerProvider;
    @Inject ContestHelper contestHelper;
    @Inject Clock clock;

    /**
     * Working copy of constraintLayout's constraints taken in init; edits accumulate across calls
     * to leanLeft and leanRight.
     */
    ConstraintSet constraintSet;

    DraftItemPresenter presenter;

    public DraftItemLayout(Context context) {
        super(context);
        init();
    }

    public DraftItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_draft_item, this);
        ButterKnife.bind(this);
        // Injection must come before the presenter is built, because the presenter receives these
        // field values; silverStreak comes from the bind just above.
        Injector.obtain(getContext()).inject(this);
        presenter = new DraftItemPresenter(
                user,
                dataManager,
                contestHelper,
                draftHelper,
                sportResourceProvider,
                configurationManager,
                tickerProvider,
                silverStreak,
                this,
                clock
        );
        // Fills the parent's width and sizes the height to the content.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
        );
        this.setLayoutParams(margin);
        constraintSet = new ConstraintSet();
        // Giving the badge the card's elevation keeps the card, drawn above lower-elevation
        // siblings, from covering it.
        ViewCompat.setElevation(badge, ViewCompat.getElevation(card));
        // The clone must follow inflation and binding so it captures the inflated constraints.
        constraintSet.clone(constraintLayout);

        setOnClickListener(view -> presenter.onClick());
        positiveButton.setOnClickListener(view -> presenter.onPositiveClicked());
        negativeButton.setOnClickListener(view -> presenter.onNegativeClicked());
        // Sets the avatar background drawable's level to 5000, the midpoint of the 0-10000 range
        // of Drawable levels.
        isTurnBackground.getDrawable().setLevel(5000);
    }

    public void bindDraft(Draft draft, CardClickListener listener) {
        // The presenter receives the listener as well; this view keeps no reference to the draft.
        presenter.bindDraft(draft, listener);
    }

    public void unbind() {
    }

    /**
     * Below are the view methods for the View interface
     **/

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setSportIcon(int visibility, int resource, int color) {
        sportIcon.setVisibility(visibility);
        // The colour is applied as a colour filter, tinting the icon image.
        sportIcon.setImageResource(resource);
        sportIcon.setColorFilter(color);
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void setIcon(int res, Drawable background) {
        headshot.setImageResource(res);
        headshot.setBackground(background);
    }

    @Override
    public void setIcon(String url, Drawable background) {
        headshot.setBackground(background);
        // The background is set at once, while the image from url passes through CircleTransform
        // before imageLoader puts it in headshot.
        imageLoader.load(url)
                .transform(new CircleTransform())
                .into(headshot);
    }

    @Override
    public void setSubtitle(CharSequence description) {
        subtitle.setText(description);
    }

    @Override
    public void setSubtitleTextColor(int color) {
        subtitle.setTextColor(color);
    }

    @Override
    public void showStartTime(int visibility, String text, int style) {
        // time and timeDescription are shown or hidden together, and only when time's visibility
        // actually changes.
        if(time.getVisibility() != visibility) {
            time.setVisibility(visibility);
            timeDescription.setVisibility(visibility);
        }

        // Text and style are applied for VISIBLE and also for GONE; only INVISIBLE skips them.
        if(visibility != View.INVISIBLE) {
            time.setText(text);
            TextViewCompat.setTextAppearance(time, style);
        }
    }

    @Override
    public void showPickTime(String text, int style) {
        // Unlike showStartTime, this hides the description while time is shown.
        time.setVisibility(View.VISIBLE);
        time.setText(text);
        timeDescription.setVisibility(View.GONE);
        TextViewCompat.setTextAppearance(time, style);
    }

    @Override
    public void hideAcceptDeclineButtons() {
        buttonConstraintLayout.setVisibility(View.GONE);
    }

    @Override
    public void showAcceptDeclineButtons() {
        buttonConstraintLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCancelButton() {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(R.string.cancel);
    }

    @Override
    public void showAcceptButton() {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(R.string.accept);
    }

    @Override
    public void showDeclineButton() {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(R.string.decline);
    }

    @Override
    public void hidePositiveButton() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        positiveButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showPoints(CharSequence points) {
        // Reuses the subtitle view, replacing any colour given by setSubtitleTextColor with
        // silverStreak.
        subtitle.setText(points);
        subtitle.setTextColor(silverStreak);
    }

    @Override
    public void showPrize(String prize) {
        this.prize.setText(prize);
        this.prize.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePrize() {
        prize.setVisibility(View.GONE);
    }

    @Override
    public void showRank(String rank) {
        this.rank.setVisibility(View.VISIBLE);
        this.rank.setText(rank);
    }

    @Override
    public void hideRank() {
        this.rank.setVisibility(View.GONE);
    }

    @Override
    public void showBadge(int color, String text) {
        this.badge.setVisibility(View.VISIBLE);
        this.badge.setBackgroundColor(color);
        this.badge.setText(text);
    }

    @Override
    public void hideBadge() {
        this.badge.setVisibility(View.GONE);
    }

    @Override
    public void hideDraftTime() {
        this.timeDescription.setVisibility(View.GONE);
        this.time.setVisibility(View.GONE);
    }

    @Override
    public void showWinnings(String prize) {
        // Reuses the time view with a fixed winnings style; timeDescription keeps whatever
        // visibility it had.
        this.time.setVisibility(VISIBLE);
        TextViewCompat.setTextAppearance(time, R.style.Draft_Card_Won);
        this.time.setText(prize);
    }

    @Override
    public void leanLeft() {
        // The old END constraint is cleared first so the text container has a single end anchor,
        // here the start of the timer container.
        constraintSet.clear(R.id.draftable_item_main_text_container, ConstraintSet.END);
        constraintSet.connect(R.id.draftable_item_main_text_container, ConstraintSet.END, R.id.draftable_timer_container, ConstraintSet.START);
        constraintSet.applyTo(constraintLayout);
    }

    @Override
    public void leanRight() {
        constraintSet.clear(R.id.draftable_item_main_text_container, ConstraintSet.END);
        // Anchors the text container's end to the parent's end, so the text can reach the card's
        // edge.
        constraintSet.connect(R.id.draftable_item_main_text_container, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.applyTo(constraintLayout);
    }

    @Override
    public void setRankColor(int textColor) {
        this.rank.setTextColor(textColor);
    }

    @Override
    public void setMyTurnDrawable(Drawable drawable) {
        // ViewCompat.setBackground also works on API levels below 16, which lack
        // View.setBackground.
        ViewCompat.setBackground(myTurn, drawable);
    }

    @Override
    public void showIsTurnAvatarBackground(boolean show) {
        isTurnBackground.setVisibility(show ? VISIBLE : GONE);
    }
}
