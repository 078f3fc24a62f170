/*
 * Turns the tournament from the fragment arguments into a flat list of payout cells and passes it
 * to the view with a strip size. Cells are added strip by strip: a FINISH header followed by
 * finish positions 1 to N, then, for each non-null round, a name cell followed by its payout
 * prizes padded with " - " up to N. The strip size N+1 matches the span count the fragment gives
 * its grid layout.
 */
package com.velrivel.draft.ui.tournaments;

import android.os.Bundle;
import android.view.Gravity;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Tournament;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

class TournamentPrizesPresenter {

    private final TournamentPrizesView view;
    private Tournament tournament;

    public TournamentPrizesPresenter(TournamentPrizesView view) {
        this.view = view;
    }

    public void onViewCreated(Bundle arguments) {
        // This key matches the one TournamentPrizesFragment.newInstance writes.
        tournament = arguments.getParcelable("tournament");
        setUpPayoutsView();
    }

    private void setUpPayoutsView() {
        final int participantsPerDraft = tournament.getParticipantsPerDraft();
        List<PayoutItem> items = new ArrayList<>();

        items.add(new PayoutItem("FINISH", R.style.Draft_Payout_Header_Finish, Gravity.TOP | Gravity.BOTTOM));

        // Finish numbers
        for (int i = 1; i <= participantsPerDraft; i++) {
            // NO_GRAVITY sets no edge bits, so finish numbers get no border lines.
            items.add(new PayoutItem(String.valueOf(i), R.style.Draft_Payout_Header_Finish, Gravity.NO_GRAVITY));
        }

        if (tournament.getTournamentRounds() != null) {
            for (Tournament.Round round : tournament.getTournamentRounds()) {
                if (round == null) {
                    continue;
                }

                // Round name
                items.add(new PayoutItem(
                        roundNameFactory(round, tournament.getTournamentRounds().size()),
                        R.style.Draft_Payout_Header_Round, Gravity.TOP | Gravity.BOTTOM | Gravity.LEFT));

                // Payout information
                Observable.from(round.getPayouts())
                        .map(payout -> new PayoutItem(payout != null ? payout.getPrizeString() : "", R.style.Draft_Payout_Content, Gravity.LEFT))
                        .map(items::add)
                        .toBlocking()
                        .subscribe();

                // Pads short rounds so the strip keeps its length; for example, N = 4 with 2
                // payouts adds two " - " cells.
                for (int i = round.getPayouts().size(); i < participantsPerDraft; i++) {
                    items.add(new PayoutItem(" - ", R.style.Draft_Payout_Content, Gravity.LEFT));
                }
            }
        }

        // One extra cell for each strip's header; for example, 4 participants per draft gives 5.
        final int columns = participantsPerDraft + 1;
        view.setUpPrizesView(items, columns);
    }

    private String roundNameFactory(Tournament.Round round, int numberOfRounds) {
        if (round == null) {
            return "";
        }

        // The last round is named FINALS. With 3 rounds, round 3 gives FINALS and round 2 gives
        // RD2. The count comes from size() on the full list, so it includes null entries.
        if (round.getRound() == numberOfRounds) {
            return "FINALS";
        }

        return "RD" + round.getRound();
    }
}
