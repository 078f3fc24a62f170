/*
 * Lobby tile for a dream team contest. This FrameLayout inflates the draft item layout, receives
 * its helpers by injection, gets its child views and colors through ButterKnife, and hands every
 * display decision to a DreamTeamTilePresenter. The presenter calls back through
 * DreamTeamTileView, whose methods here only change visibility, text, colors, images or one layout
 * constraint. bindContest passes a contest and a click subject to the presenter, and a tap on the
 * tile makes the presenter emit the bound contest.
 */
package com.velrivel.draft.ui.dreamteam;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.ui.widgets.BadgeView;

import javax.inject.Inject;

import rx.subjects.PublishSubject;

public class DreamTeamTileLayout extends FrameLayout implements DreamTeamTileView {

    /**
     * Injected fields; they are filled in the constructor before the presenter is created from
     * them.
     */
    @Inject
    DraftHelper draftHelper;

    @Inject
    ContestHelper contestHelper;

    @Inject
    ConfigurationManager configurationManager;

    @Inject
    User user;

    @Inject
    SportResourceProvider sportResourceProvider;

    /**
     * Child views assigned by ButterKnife.bind from ids in the inflated layout.
     */
    ImageView headshot;

    TextView titleView;

    ImageView sportIcon;

    TextView subtitle;

    TextView rank;

    TextView prize;

    TextView winnings;

    ConstraintLayout constraintLayout;

    View timeDescription;

    BadgeView guaranteed;

    /**
     * Color ints that ButterKnife loads from resources during binding.
     */
    int green;

    int gray;

    int black;

    int scheduled;

    int guaranteedColor;

    int expertColor;

    int primaryDark;

    DreamTeamTilePresenter presenter;

    /**
     * Working copy of constraintLayout's constraints, taken at construction. leanLeft and
     * leanRight edit this copy and apply it again.
     */
    ConstraintSet constraintSet;

    public DreamTeamTileLayout(Context context) {
        super(context);

        // Injection must come first, because the presenter built below takes four of the injected
        // fields.
        Injector.obtain(context).inject(this);

        inflate(context, R.layout.layout_draft_item, this);
        // Binds only after inflate, so that the layout's views exist to be found.
        ButterKnife.bind(this);

        constraintSet = new ConstraintSet();
        // Cloning needs constraintLayout, which ButterKnife.bind has just assigned.
        constraintSet.clone(constraintLayout);

        presenter = new DreamTeamTilePresenter(sportResourceProvider, draftHelper, user, this);
        setLayoutParams();

        // The tap is forwarded to the presenter, which emits the contest from its last bind.
        setOnClickListener(v -> presenter.onDreamTeamClicked());
    }

    private void setLayoutParams() {
        // Full width with height wrapping the content; the margins are left at zero.
        setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindContest(DreamTeamContest contest, PublishSubject<DreamTeamContest> onDreamTeamClicked) {
        presenter.bind(contest, onDreamTeamClicked);
    }

    public void unbind() {

    }

    @Override
    public void hideGuaranteed() {
        guaranteed.setVisibility(GONE);
    }

    @Override
    public void setImage(@ColorInt int iconColor, @DrawableRes int iconResId) {
        // Draws the icon over an oval background. SRC_IN keeps the oval's shape and replaces its
        // color with iconColor.
        headshot.setImageResource(iconResId);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        headshot.setBackground(shapeDrawable);
    }

    @Override
    public void setRank(String text) {
        rank.setVisibility(VISIBLE);
        rank.setText(text);
    }

    @Override
    public void setSubtitle(CharSequence text) {
        subtitle.setVisibility(VISIBLE);
        subtitle.setText(text);
    }

    @Override
    public void setSubtitleTextColor(int color) {
        subtitle.setTextColor(color);
    }

    @Override
    public void showPrize(String text) {
        prize.setVisibility(VISIBLE);
        prize.setText(text);
    }

    @Override
    public void hidePrize() {
        prize.setVisibility(GONE);
    }

    @Override
    public void hideRank() {
        rank.setVisibility(GONE);
    }

    @Override
    public void setRankColor(int color) {
        rank.setTextColor(color);
    }

    @Override
    public void setSportIcon(@ColorInt int color, @DrawableRes int icon) {
        // Tints the sport icon with the given color, then shows it.
        sportIcon.setColorFilter(color);
        sportIcon.setVisibility(VISIBLE);
        sportIcon.setImageResource(icon);
    }

    @Override
    public void showWinnings(CharSequence text) {
        winnings.setText(text);
        // The won text style is applied every time winnings are shown.
        TextViewCompat.setTextAppearance(winnings, R.style.Draft_Card_Won);
        winnings.setVisibility(VISIBLE);
    }

    @Override
    public void hideWinnings() {
        winnings.setVisibility(GONE);
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void showGuaranteed() {
        // The badge background is the green resource color whatever the contest is.
        guaranteed.setBackgroundColor(green);
        guaranteed.setVisibility(VISIBLE);
        guaranteed.setText(R.string.flag_guaranteed);
    }

    @Override
    public void leanLeft() {
        // The existing END constraint is cleared first, so the container ends on a single anchor:
        // here the start of the timer container, or in leanRight the end of the parent.
        constraintSet.clear(R.id.draftable_item_main_text_container, ConstraintSet.END);
        constraintSet.connect(R.id.draftable_item_main_text_container, ConstraintSet.END, R.id.draftable_timer_container, ConstraintSet.START);
        // Changes reach the layout only when applied; editing constraintSet alone changes nothing
        // on screen.
        constraintSet.applyTo(constraintLayout);
    }

    @Override
    public void hideTimeDescription() {
        timeDescription.setVisibility(GONE);

    }

    @Override
    public void leanRight() {
        constraintSet.clear(R.id.draftable_item_main_text_container, ConstraintSet.END);
        constraintSet.connect(R.id.draftable_item_main_text_container, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.applyTo(constraintLayout);

    }
}
