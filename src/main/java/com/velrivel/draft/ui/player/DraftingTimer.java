/*
 * Renders a draft's info bar and hands all of its decisions to a DraftingTimerPresenter. bind
 * creates that presenter on the first call, passing this view in as its display. The presenter
 * then calls back through the IDraftTimerView methods to set the icons, title, subtitle and
 * countdown. Bid events and detaching from the window are passed on to the same presenter. The
 * only state of the view's own is the unfilled string: showDraftUnfilled stores it and
 * showTimerText later checks it to decide whether the title should be cleared.
 */
package com.velrivel.draft.ui.player;

import android.content.Context;
import android.os.Vibrator;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.BidSubmitEvent;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.TickerProvider;

import javax.inject.Inject;

/**
 * Info bar of a draft: sport and tournament icons, a title, a subtitle and the pick or start
 * countdown, all driven by DraftingTimerPresenter.
 */
public class DraftingTimer extends ConstraintLayout implements IDraftTimerView {

    @Inject DraftHelper draftHelper;
    @Inject Vibrator vibrator;

    private final ImageView sportIcon;
    private final ImageView tournamentIcon;
    private final TextView title;
    private final TextView subtitle;
    private final TextView time;

    private DraftingTimerPresenter presenter;
    /** The unfilled line, shown in the title until a clock replaces it. */
    private String unfilled;

    public DraftingTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_drafting_timer, this);
        sportIcon = findViewById(R.id.drafting_timer_sport_icon);
        tournamentIcon = findViewById(R.id.drafting_timer_tournament_icon);
        title = findViewById(R.id.drafting_timer_title);
        subtitle = findViewById(R.id.drafting_timer_subtitle);
        time = findViewById(R.id.drafting_timer_time);

        // The layout preview builds this view without the app's injector, so injection is skipped
        // there and draftHelper and vibrator stay null.
        if (!isInEditMode()) {
            Injector.obtain(context).inject(this);
        }
    }

    /**
     * The presenter is made on the first call; later calls only rebind it to the new draft state.
     */
    public void bind(Draft draft, Clock clock, TickerProvider tickerProvider, ISessionManager sessionManager,
                     SportResourceProvider sportResourceProvider, User user) {
        // The clock, providers, session manager and user are captured from the first call only. On
        // later calls those arguments are ignored, and only the new draft reaches the presenter.
        if (presenter == null) {
            presenter = new DraftingTimerPresenter(clock, tickerProvider, sessionManager,
                    sportResourceProvider, draftHelper, user, vibrator, this);
        }
        presenter.bind(draft);
    }

    public void onBidSubmitEvent(BidSubmitEvent event) {
        // A bid event that arrives before the first bind has no presenter to receive it, so it is
        // dropped.
        if (presenter != null) {
            presenter.onBidSubmitEvent(event.getRosterId(), event.getAmount());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view that was never bound has no presenter, so there is nothing to notify.
        if (presenter != null) {
            presenter.onDetachedFromWindow();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void showParticipants(String participantString) {
        // The color is reset on every call because showAuctionSubtitle may have painted the same
        // subtitle view in the primary color.
        subtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        subtitle.setText(participantString);
    }

    @Override
    public void showTournamentIcon() {
        tournamentIcon.setVisibility(VISIBLE);
    }

    @Override
    public void hideTournamentIcon() {
        tournamentIcon.setVisibility(GONE);
    }

    @Override
    public void setSportIcon(int icon) {
        sportIcon.setImageResource(icon);
    }

    @Override
    public void showDraftUnfilled(String quantityString) {
        // The text is kept so that showTimerText can later tell whether the title still shows it.
        unfilled = quantityString;
        title.setText(quantityString);
    }

    @Override
    public void showDraftTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void showSubtitle(String gamesStart) {
        subtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        subtitle.setText(gamesStart);
    }

    @Override
    public void showTimerText(String format, int style) {
        // contentEquals compares against whatever CharSequence the title holds. The title is
        // cleared only while it still shows exactly the unfilled text, so a title set by
        // showDraftTitle after it is kept.
        if (unfilled != null && unfilled.contentEquals(title.getText())) title.setText(null);
        // The style is a text appearance resource, and it is applied to the countdown before its
        // text.
        TextViewCompat.setTextAppearance(time, style);
        time.setText(format);
    }

    @Override
    public void showTimer() {
        time.setVisibility(VISIBLE);
    }

    @Override
    public void hideTimer() {
        time.setVisibility(GONE);
    }

    /**
     * The user's own turn is shown in the primary color.
     */
    @Override
    public void showAuctionSubtitle(boolean isUser, String subtitle) {
        // The color is chosen on every call, so the subtitle returns to gray once it is no longer
        // the user's turn.
        this.subtitle.setTextColor(ContextCompat.getColor(getContext(), isUser ? R.color.primary : R.color.gray));
        this.subtitle.setText(subtitle);
    }

    @Override
    public Context context() {
        return getContext();
    }
}
