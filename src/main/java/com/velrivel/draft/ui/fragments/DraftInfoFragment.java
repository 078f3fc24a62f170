/*
 * Shows a finished head-to-head draft from the Draft passed in the arguments: the title with both
 * usernames, the score once results exist, and one PickItemLayout per round filled by showPicks.
 * It subscribes to DraftsDataManager.draft, and for updates to this draft's id it replaces the
 * held draft and rebuilds the rows; the subscription ends in onDestroyView. Pick rows report taps
 * through onPlayerClicked, which opens the player card over the screen, and onBackPressed or a tap
 * on the card closes it. Draft another goes to a lobby through HomeBus and finishes the activity
 * with RESULT_OK.
 */
package com.velrivel.draft.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.drafting.DraftingRecapFragment;
import com.velrivel.draft.drafting.auction.recap.BlindAuctionRecapFragment;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.PlayerTuple;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.OnBackPressedListener;
import com.velrivel.draft.ui.home.HomeBus;
import com.velrivel.draft.ui.player.PlayerCardSwiper;
import com.velrivel.draft.ui.player.Type;
import com.velrivel.draft.ui.widgets.PickItemLayout;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Subscription;
import timber.log.Timber;

/**
 * Head-to-head draft after drafting: both teams round by round, the score once scoring starts, a
 * player card on tap, and optionally the recap dialog and a way back to the lobby.
 */
public class DraftInfoFragment extends BaseFragment implements OnBackPressedListener,
        PlayerPoolItemLayout.PlayerClickedListener {

    private static final String DRAFT_KEY = "DraftInfoFragment.Draft";
    private static final String SHOW_RECAP_KEY = "DraftInfoFragment.ShowRecap";
    private static final String SHOW_DRAFT_ANOTHER_KEY = "DraftInfoFragment.ShowDraftAnother";

    @Inject User user;
    @Inject HomeBus homeBus;
    @Inject ConfigurationManager configurationManager;
    @Inject DraftsDataManager draftsDataManager;

    /**
     * Replaced by each update for the same id, so later taps and card bindings use the newest
     * picks.
     */
    private Draft draft;
    private PlayerCardSwiper playerCardSwiper;
    private Subscription swapSub;

    /**
     * @param showRecap opens the recap dialog the first time the screen shows
     */
    public static DraftInfoFragment newInstance(Draft draft, boolean showRecap, boolean showDraftAnother) {
        Bundle args = new Bundle();
        args.putParcelable(DRAFT_KEY, draft);
        args.putBoolean(SHOW_RECAP_KEY, showRecap);
        args.putBoolean(SHOW_DRAFT_ANOTHER_KEY, showDraftAnother);
        DraftInfoFragment fragment = new DraftInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_draft_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        draft = args.getParcelable(DRAFT_KEY);
        playerCardSwiper = view.findViewById(R.id.draft_info_player_card_swiper);
        // Tapping the card closes it the same way the back button does.
        playerCardSwiper.setOnClickListener(v -> onBackPressed());

        // With no opponent found, the title's second name is empty.
        User opponent = draft.findOpponent(user);
        ((TextView) view.findViewById(R.id.draft_info_title)).setText(getString(R.string.draft_info_title,
                user.getUsername(), opponent != null ? opponent.getUsername() : ""));
        TextView score = view.findViewById(R.id.draft_info_score);
        if (draft.isResults()) {
            // Locale.US keeps a dot as the decimal mark: 112.5 against 98 reads "112.50 - 98.00".
            score.setText(String.format(Locale.US, "%.2f - %.2f", draft.getPoints(user), draft.getPoints(opponent)));
        } else {
            // Before results, the score row takes no space.
            score.setVisibility(View.GONE);
        }

        showPicks(view.findViewById(R.id.draft_info_picks));
        // A swapped pick (v2_player_swapped) comes back as the updated draft.
        swapSub = draftsDataManager.draft()
                .filter(updated -> updated.getId().equals(draft.getId()))
                .compose(DraftSchedulers.applyDefault())
                .subscribe(updated -> {
                    draft = updated;
                    // Looks the list up again from the captured view, which stays valid until
                    // onDestroyView unsubscribes.
                    showPicks(view.findViewById(R.id.draft_info_picks));
                }, Timber::e);

        View draftAnother = view.findViewById(R.id.draft_info_draft_another);
        // A missing argument counts as true.
        if (args.getBoolean(SHOW_DRAFT_ANOTHER_KEY, true)) {
            draftAnother.setVisibility(View.VISIBLE);
            draftAnother.setOnClickListener(v -> onDraftAnotherClicked());
        }

        // Only on first creation: after recreation savedInstanceState is set, so the recap does
        // not open again, and the child fragment manager restores a dialog that was open.
        if (savedInstanceState == null && args.getBoolean(SHOW_RECAP_KEY, false)) {
            (draft.isAuction()
                    ? BlindAuctionRecapFragment.Companion.newInstance(draft.getId())
                    : DraftingRecapFragment.Companion.newInstance(draft.getId()))
                    .show(getChildFragmentManager(), "recap_dialog");
        }
    }

    /**
     * One row per round in which both teams have picked; the user's pick is on the left.
     */
    private void showPicks(LinearLayout picks) {
        // Cleared first because showPicks runs again on every draft update.
        picks.removeAllViews();
        DraftRoster userRoster = draft.getDraftRoster(user);
        DraftRoster opponentRoster = draft.getDraftRoster(user, false);
        // Without either roster no rows are drawn. Rounds run from 1 to the slot count, and a
        // round is skipped unless both sides have a pick: with 5 slots, the user picking in rounds
        // 1-4 and the opponent in 1-3, rows appear for rounds 1 to 3.
        for (int round = 1; userRoster != null && opponentRoster != null && round <= draft.getSlots().size(); round++) {
            Pick userPick = userRoster.getPickForRound(round);
            Pick opponentPick = opponentRoster.getPickForRound(round);
            if (userPick != null && opponentPick != null) {
                PickItemLayout row = new PickItemLayout(getContext());
                // Passing this makes each row's player taps land in onPlayerClicked.
                row.setPicks(draft, userPick, opponentPick, this);
                picks.addView(row);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Ends updates before the captured view goes away.
        SubscriptionHelper.unsubscribe(swapSub);
        swapSub = null;
        super.onDestroyView();
    }

    /**
     * Back to the lobby of the draft's sport, on its first lobby type.
     */
    private void onDraftAnotherClicked() {
        Sport sport = configurationManager.findSport(draft.getSportId());
        // Falls back to the lobby with no sport when the sport is unknown or lists no lobby types.
        if (sport != null && sport.getLobbyTypes() != null && !sport.getLobbyTypes().isEmpty()) {
            homeBus.navigateToLobby(sport, sport.getLobbyTypes().get(0).getId());
        } else {
            homeBus.navigateToLobby();
        }
        // RESULT_OK is set before finish so the caller receives it.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onPlayerClicked(PlayerTuple tuple, boolean picked, List<Booking> bookings, boolean positionFilled) {
        playerCardSwiper.setVisibility(View.VISIBLE);
        // The card is bound to the whole draft's bookings plus the tapped player's booking.
        playerCardSwiper.bind(Type.DRAFT, draft, null, null, draft.getBookings(), tuple.getBooking());
    }

    @Override
    public boolean onBackPressed() {
        if (playerCardSwiper != null && playerCardSwiper.getVisibility() == View.VISIBLE) {
            playerCardSwiper.setVisibility(View.GONE);
            // Returning true consumes back while it only closes the card; false lets the host
            // handle it.
            return true;
        }
        return false;
    }
}
