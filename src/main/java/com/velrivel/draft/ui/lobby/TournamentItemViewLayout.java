/*
 * Renders one tournament as a lobby card and reports taps on it. The constructor inflates the
 * layout, fills the @Inject fields, binds the child views, then installs the click handler;
 * binding has to follow inflation because it looks the children up by id. bindContest stores the
 * contest and fills images, texts, the guaranteed badge and the entered look. A tap sends that
 * stored contest to the subject set through setOnAmountClickedSubject or, when none is set, to the
 * shared TournamentBus.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.Tournament;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.ui.widgets.BadgeView;

import javax.inject.Inject;

import rx.subjects.PublishSubject;

public class TournamentItemViewLayout extends ConstraintLayout {
    @Inject
    ImageLoader imageLoader;
    @Inject
    SportResourceProvider sportResourceProvider;
    @Inject
    TournamentBus tournamentBus;
    @Inject
    DraftsDataManager draftsDataManager;
    @BindView(R.id.tournament_item_background_image)
    ImageView backgroundImage;
    @BindView(R.id.tournament_item_image)
    ImageView iconImage;
    @BindView(R.id.tournament_item_participants)
    TextView participants;
    @BindView(R.id.tournament_item_entry_cost)
    TextView entryCost;
    @BindView(R.id.tournament_item_prize_text)
    TextView prizeText;
    @BindView(R.id.tournament_item_subtext)
    TextView subtext;
    @BindView(R.id.tournament_item_card)
    View card;
    @BindView(R.id.tournament_item_header)
    TextView header;
    @BindView(R.id.tournament_item_prizes)
    TextView prizes;
    @BindView(R.id.tournament_item_flag)
    BadgeView guaranteed;
    @BindView(R.id.tournament_item_entered)
    ImageView entered;

    @BindDimen(R.dimen.dp_6)
    int padding;
    @BindDimen(R.dimen.dp_22)
    int participantsTextSize;
    @BindColor(R.color.guranteed_draft)
    int guaranteedColor;

    private PublishSubject<Contest> onClick;
    private Contest contest;

    public TournamentItemViewLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.layout_tournament_item_view, this);
        Injector.obtain(context).inject(this);
        ButterKnife.bind(this);

        // Sends the contest stored by the latest bindContest call, which is null before the first
        // bind.
        setOnClickListener(view -> {
            if (onClick != null) {
                onClick.onNext(contest);
            } else {
                tournamentBus.publish(contest);
            }
        });

        setLayoutParams();
        setClipChildren(false);
        setClipToPadding(false);
    }

    private void setLayoutParams() {
    }

    public void bindContest(final Tournament contest) {
        this.contest = contest;

        // Contests with a header image show only that image in the background slot and hide the
        // header texts. Other contests get separate background and icon images, each skipped when
        // its URL is empty, plus prize text, subtext and name.
        if (!TextUtils.isEmpty(contest.getHeaderImage())) {
            imageLoader.load(contest.getHeaderImage()).into(backgroundImage);
            setHeaderVis(false);
        } else {
            setHeaderVis(true);

            if (!TextUtils.isEmpty(contest.getBackgroundImageUrl())) {
                imageLoader.load(contest.getBackgroundImageUrl()).into(backgroundImage);
            }

            if (!TextUtils.isEmpty(contest.getIconImageUrl())) {
                imageLoader.load(contest.getIconImageUrl()).into(iconImage);
            }

            prizeText.setText(contest.getPrizeText());
            subtext.setText(contest.getSubtext());
            header.setText(contest.getName());
            setHeaderVis(true);
        }



        subtext.setTextColor(sportResourceProvider.getColorFromId(contest.getSportId()));

        // Shows active over maximum participants, for example 5/10. The size is set in pixels
        // because participantsTextSize holds a pixel size resolved from dp_22.
        participants.setText(String.format("%s/%s", contest.getActiveParticipants(), contest.getMaxParticipants()));
        participants.setTextSize(TypedValue.COMPLEX_UNIT_PX, participantsTextSize);
        entryCost.setText(CashFormatter.currency(contest.getEntryCost()));
        prizes.setText(CashFormatter.currency(contest.getPrize()));

        if (contest.isGuaranteedPrizePool()) {
            guaranteed.setVisibility(View.VISIBLE);
            guaranteed.setText("      GUARANTEED     ");
            guaranteed.setBackgroundColor(guaranteedColor);
            // Gives the badge the card's elevation so the two sit at the same height.
            ViewCompat.setElevation(guaranteed, ViewCompat.getElevation(card));
        } else {
            guaranteed.setVisibility(View.GONE);
        }

        // Dims and greys the card when hasUserReachedMaxEntries reports true for this contest.
        setEntered(draftsDataManager.hasUserReachedMaxEntries(contest));
    }

    /**
     * Redirects taps from the shared bus to the given subject; passing null sends them to the bus
     * again.
     */
    public void setOnAmountClickedSubject(PublishSubject<Contest> clicked) {
        this.onClick = clicked;
    }

    public void setHeaderVis(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        prizeText.setVisibility(vis);
        subtext.setVisibility(vis);
        header.setVisibility(vis);
    }

    /**
     * true dims the texts and icon to 20% opacity, greys the background and icon with a
     * zero-saturation colour filter and shows the entered marker. false restores full opacity,
     * clears both filters and hides the marker, so it undoes an earlier true.
     */
    public void setEntered(boolean enter) {
        float faded;

        if (enter){
            faded = 0.2f;
            entered.setImageResource(R.drawable.entered_large);

            // set background filter to desaturate
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            backgroundImage.setColorFilter(filter);
            iconImage.setColorFilter(filter);
        } else {
            faded = 1f;
            backgroundImage.setColorFilter(null);
            iconImage.setColorFilter(null);
        }


        entered.setVisibility(enter ? VISIBLE : GONE);
        subtext.setAlpha(faded);
        entryCost.setAlpha(faded);
        participants.setAlpha(faded);
        header.setAlpha(faded);
        prizes.setAlpha(faded);
        guaranteed.setAlpha(faded);
        prizeText.setAlpha(faded);
        entryCost.setAlpha(faded);
        iconImage.setAlpha(faded);
        header.setAlpha(faded);
    }

    public void hideEntered() {
        setEntered(false);
    }
}
