/*
 * Reads the entry and the contest from its arguments in onViewCreated, fills the header from them,
 * and passes both to the injected DreamTeamResultAdapter. The adapter reports player taps back
 * through onPlayerClicked, which shows the player card swiper over the list. The contest is kept
 * in a field because binding a card needs it after the view has been built.
 */
package com.velrivel.draft.ui.dreamteam;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.PlayerTuple;
import com.velrivel.draft.models.User;
import com.velrivel.draft.ui.fragments.BaseDreamTeamFragment;
import com.velrivel.draft.ui.player.PlayerCardSwiper;
import com.velrivel.draft.ui.player.Type;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import java.util.List;

import javax.inject.Inject;

/**
 * Another contestant's lineup in a dream team contest, opened from the standings. It only shows
 * the lineup and the player cards.
 */
public class DreamTeamUserLineupFragment extends BaseDreamTeamFragment implements
        PlayerPoolItemLayout.PlayerClickedListener {
    private static final String ENTRY_KEY = "DreamTeamUserLineupFragment.ENTRY_KEY";
    private static final String DREAM_TEAM_KEY = "DreamTeamUserLineupFragment.DREAM_TEAM_KEY";

    @Inject DreamTeamResultAdapter adapter;

    private DreamTeamContest contest;

    /**
     * The entry and the contest travel as Parcelables in the arguments, so they come back after
     * recreation.
     */
    public static DreamTeamUserLineupFragment newInstance(DreamTeamContest.Entry entry, DreamTeamContest contest) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ENTRY_KEY, entry);
        bundle.putParcelable(DREAM_TEAM_KEY, contest);

        DreamTeamUserLineupFragment fragment = new DreamTeamUserLineupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dream_team_user_lineup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read again on every view creation; nothing else is saved.
        DreamTeamContest.Entry entry = getArguments().getParcelable(ENTRY_KEY);
        contest = getArguments().getParcelable(DREAM_TEAM_KEY);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // Back goes through the activity, so the host's own back handling still applies.
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

        // The title is the contestant's name, the subtitle the lineup's points.
        User contestant = contest.findUser(entry.getUserId());
        ((TextView) view.findViewById(R.id.dream_team_title)).setText(contestant == null ? "" : contestant.getUsername());
        ((TextView) view.findViewById(R.id.dream_team_subtitle)).setText(getString(R.string.points, entry.getPoints()));

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // An entry without a lineup leaves the list empty.
        if (entry.getLineup() != null) {
            // The adapter builds its rows from the contest and the entry, and this fragment
            // receives their clicks.
            adapter.setLineup(contest, entry);
            adapter.setPlayerClickedListener(this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onPlayerClicked(PlayerTuple tuple, boolean locked, List<Booking> gameSet, boolean baseball) {
        // Tapping the card hides it again.
        PlayerCardSwiper playerCardSwiper = getView().findViewById(R.id.dream_team_user_lineup_swiper);
        // The same swiper is reused: each tap rebinds it and shows it again.
        playerCardSwiper.setVisibility(View.VISIBLE);
        playerCardSwiper.setOnClickListener(v -> playerCardSwiper.setVisibility(View.GONE));

        // Only the contest, the game set and the tapped booking are passed; the two other slots
        // stay null.
        playerCardSwiper.bind(Type.NONE, contest, null, null, gameSet, tuple.getBooking());
    }
}
