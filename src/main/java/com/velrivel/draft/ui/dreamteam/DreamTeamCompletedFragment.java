/*
 * Shows one dream team contest, looked up by the id passed through newInstance. onViewCreated
 * binds the views, sets up the list and the entry-click subscription, then calls fetchData.
 * fetchData loads the contest, caches it in draftsDataManager and runs begin. begin fills the
 * screen by contest state: complete or unfilled contests show the user's lineup with an edit link,
 * and scoring or closed contests show the prize pool and entrants ranked by points. The contest
 * field stays null until a fetch succeeds, and every setter and the entry-click handler read it.
 */
package com.velrivel.draft.ui.dreamteam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.DreamTeamResponse;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.Lineup;
import com.velrivel.draft.models.LineupPlayer;
import com.velrivel.draft.models.PlayerTuple;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.PlayerPoolManager;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.decorator.BottomOffsetDecoration;
import com.velrivel.draft.ui.fragments.BaseDreamTeamFragment;
import com.velrivel.draft.ui.player.PlayerCardSwiper;
import com.velrivel.draft.ui.player.Type;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import dagger.ObjectGraph;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;

import timber.log.Timber;

public class DreamTeamCompletedFragment extends BaseDreamTeamFragment implements
        PlayerPoolItemLayout.PlayerClickedListener {
    /**
     * Argument key under which newInstance stores the contest id; onViewCreated reads it back.
     */
    private static final String DREAM_TEAM_KEY =
            "DreamTeamCompletedFragment.DREAM_TEAM_KEY";

    /**
     * Request code used when opening the lineup editor in begin and matched in onActivityResult.
     */
    private static final int REQUEST_EDIT = 137;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.dream_team_title) TextView toolbarTitle;
    @BindView(R.id.dream_team_subtitle) TextView toolbarSubtitle;
    @BindView(R.id.dream_team_results_entry_prize) TextView entrantsPrizes;
    @BindView(R.id.dream_team_results_entrants) TextView entrants;
    @BindView(R.id.dream_team_results_edit) TextView editLineup;
    @BindView(R.id.dream_team_completed_swiper) PlayerCardSwiper playerCardSwiper;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.dream_team_results_prize_pool) TextView prizePool;
    @BindView(R.id.dream_team_results_unfilled) ViewGroup unfilledContainer;
    @BindView(R.id.dream_team_results_filled) ViewGroup filledContainer;
    @BindView(R.id.dream_team_result_sport_icon) ImageView sportIcon;

    /**
     * Pixel size used as the recycler's bottom offset decoration.
     */
    @BindDimen(R.dimen.normal_touch_size) int touchSize;

    @Inject DreamTeamBus dreamTeamBus;
    @Inject Api api;
    @Inject PlayerPoolManager playerPoolManager;
    @Inject DraftHelper draftHelper;
    @Inject DraftsDataManager draftsDataManager;
    @Inject DreamTeamResultAdapter adapter;
    @Inject DreamTeamContestantsAdapter dreamTeamContestantsAdapter;
    @Inject PlayersQueueBus playersQueueBus;
    @Inject SportResourceProvider sportResourceProvider;
    @Inject User user;
    @Inject ConfigurationManager configurationManager;

    /**
     * Kept so onDestroyView can cancel the fetch and entry-click streams; sortSub is replaced each
     * time entries are re-sorted.
     */
    private Subscription fetchSub;
    private Subscription entryClickedSub;
    private Subscription sortSub;

    private Unbinder binder;

    /**
     * Null until fetchData gets a successful result; it holds the contest that all UI setters
     * render.
     */
    private DreamTeamContest contest;
    private ObjectGraph graph;
    private String contestId;

    /**
     * Puts the contest id into the arguments bundle, which is where onViewCreated looks for it.
     */
    public static DreamTeamCompletedFragment newInstance(String dreamTeamKey) {
        Bundle bundle = new Bundle();
        bundle.putString(DREAM_TEAM_KEY, dreamTeamKey);

        DreamTeamCompletedFragment fragment = new DreamTeamCompletedFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dream_team_completed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The id is read before anything else runs, because fetchData needs it for the API call.
        contestId = getArguments().getString(DREAM_TEAM_KEY);
        super.onViewCreated(view, savedInstanceState);
        // View fields are only usable after this bind, so all view setup follows it.
        binder = ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new BottomOffsetDecoration(touchSize));
        // Player taps in the lineup list are routed to onPlayerClicked.
        adapter.setPlayerClickedListener(this);

        // Opens the entry screen for the tapped entry together with the contest and its time
        // window. This reads contest, so it depends on a fetch having already succeeded.
        entryClickedSub = dreamTeamBus.entryClicked()
                .compose(DraftSchedulers.<DreamTeamContest.Entry>applyDefault())
                .subscribe(entry -> startActivity(DreamTeamActivity.newIntent(getActivity(), entry, contest, contest.getTimeWindow())),
                        e -> Timber.e("dream team entry clicked error", e));

        fetchData();
    }

    @Override
    public void onDestroyView() {
        // Cancels the fetch and entry-click streams so their callbacks no longer touch views that
        // are about to be unbound.
        SubscriptionHelper.unsubscribe(fetchSub, entryClickedSub);

        fetchSub = entryClickedSub = null;
        graph = null;
        fetchSub = null;

        // binder is null if the view was destroyed before ButterKnife bound it.
        if(binder != null) {
            binder.unbind();
        }

        super.onDestroyView();
    }

    private void fetchData() {
        // Only a successful result updates the screen. A result whose isSuccess is false is
        // silently ignored, and a stream error is only logged.
        fetchSub = getResultSingle()
                .subscribe(result -> {
                    if(result.isSuccess()) {
                        contest = result.body().getDreamTeamContest();
                        draftsDataManager.cacheDraft(contest);
                        begin();
                    }
                }, e -> Timber.e(e, e.getMessage()));
    }

    /**
     * Wraps the API single as an ApiResult and applies the app's default single schedulers.
     */
    private Single<ApiResult<DreamTeamResponse>> getResultSingle() {
        return api.getCapContest(contestId)
                .map(ApiResult.<DreamTeamResponse>transform())
                .compose(DraftSchedulers.<ApiResult<DreamTeamResponse>>applySingle());
    }

    /**
     * Sets the title to the uppercased live header while scoring, the uppercased results header
     * when closed, and the dream team label otherwise. If both flags were true, scoring would win.
     */
    public void setToolbar() {
        if(contest.isScoring() || contest.isClosed()) {
            if(contest.isScoring()) {
                toolbarTitle.setText(getString(R.string.home_header_live).toUpperCase());
            } else if(contest.isClosed()) {
                toolbarTitle.setText(getString(R.string.home_header_results).toUpperCase());
            }
        } else {
            toolbarTitle.setText(R.string.dream_team_cap);
        }

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());

        // The sport icon is tinted per contest and is only made visible once a contest is loaded.
        sportIcon.setImageResource(sportResourceProvider.getBlackRes(contest.getSportId()));
        sportIcon.setColorFilter(sportResourceProvider.getIconColor(contest));
        sportIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: setNotScoring may set the lineup adapter, then setScoring replaces it with
     * the contestants adapter for scoring or closed contests. The later setAdapter call wins.
     */
    private void begin() {
        editLineup.setOnClickListener(view ->
                startActivityForResult(DreamTeamActivity.newIntent(
                        getActivity(),
                        contest,
                        true, contest.getTimeWindow()), REQUEST_EDIT));
        setNotScoring();
        setScoring();
        setToolbar();
        updateQueue();
    }

    private void updateQueue() {
        // Assumes the user has an entry in the contest; findEntry's result is dereferenced
        // directly.
        Lineup lineup = contest.findEntry(user).getLineup();

        List<Booking> bookings = new ArrayList<>();
        // Builds the booking for each lineup pick in pick order, so 3 picks yield 3 bookings, then
        // seeds playersQueueBus with them.
        for(LineupPlayer p : lineup.getLineupPicks()) {
            bookings.add(contest.findBooking(p.getBookingId()));
        }

        playersQueueBus.init(bookings);
    }

    private void sortAndSetEntries() {
        // Cancels any earlier sort so a stale result cannot overwrite a newer one.
        SubscriptionHelper.unsubscribe(sortSub);

        sortSub = Observable.unsafeCreate(new Observable.OnSubscribe<List<DreamTeamContest.Entry>>() {
            @Override
            public void call(Subscriber<? super List<DreamTeamContest.Entry>> subscriber) {
                // Sorts a copy, so the contest's own entry list keeps its order. The comparator
                // ranks by points, highest first: 10, 25, 17 becomes 25, 17, 10.
                List<DreamTeamContest.Entry> sortedList = new ArrayList<>(contest.getEntries());
                Collections.sort(sortedList,
                        (entry1, entry2) -> Double.compare(entry2.getPoints(), entry1.getPoints()));

                // Emits a single list and never calls onCompleted; the check skips the emission if
                // the subscriber has already left.
                if(!subscriber.isUnsubscribed()) {
                    subscriber.onNext(sortedList);
                }
            }
        }).compose(DraftSchedulers.<List<DreamTeamContest.Entry>>applyDefault())
                .subscribe(entries -> {
                    dreamTeamContestantsAdapter.setEntries(contest, entries);
                }, e -> Timber.e("erro setting dream team entries", e));
    }

    private void setScoring() {
        // Scoring and closed contests show the filled section with the prize pool and ranked
        // entrants; any other state hides it.
        if(contest.isScoring() || contest.isClosed()) {
            filledContainer.setVisibility(View.VISIBLE);

            setPrizePool();
            sortAndSetEntries();
            recyclerView.setAdapter(dreamTeamContestantsAdapter);
        } else {
            filledContainer.setVisibility(View.GONE);
        }
    }

    private void setPrizePool() {
        // Fills the prize pool string with the currency-formatted prize and the count of active
        // participants.
        prizePool.setText(getString(R.string.prize_pool_entrants,
                CashFormatter.currency(contest.getPrize()),
                contest.getActiveParticipants()));
    }

    private void setNotScoring() {
        // Complete or unfilled contests show the edit link and the user's own lineup; other states
        // hide the unfilled section. The start time is set in every case.
        if(contest.isComplete() || contest.isUnfilled()) {
            editLineup.setVisibility(View.VISIBLE);

            adapter.setLineup(contest, contest.findEntry(user));
            recyclerView.setAdapter(adapter);
            unfilledContainer.setVisibility(View.VISIBLE);
            setPrize();
            setEntrants();
        } else {
            unfilledContainer.setVisibility(View.GONE);
        }

        setTimeWindow();
    }

    private void setEntrants() {
        // Shows active over maximum participants, for example 7 active of 10 as "7/10".
        entrants.setText(String.format("%d/%d", contest.getActiveParticipants(), contest.getMaxParticipants()));
    }

    public void setPrize() {
        SpannableStringBuilder text = new SpannableStringBuilder();

        // The prize amount always shows. An underlined, tappable prize-details link is appended
        // only when the entry cost is above zero.
        text.append(CashFormatter.currency(contest.getPrize()));

        if(contest.getEntryCost() > 0) {

            text.append(" ");

            SpannableString ss = new SpannableString(getString(R.string.multiplayer_summary_draft_view_prizes));
            ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);

            // Tapping the link opens the prize dialog for this contest.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    DraftHelper.Companion.showPrizeDialog(getActivity(), contest);
                }
            }, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            text.append(ss);
        }

        entrantsPrizes.setText(text);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        entrantsPrizes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setTimeWindow() {

        // Formats the start time as abbreviated weekday, hour, minutes and AM/PM in the device
        // locale, for example "Sat 7:05 PM".
        toolbarSubtitle.setText(getString(R.string.multiplayer_draft_header_starts,
                new SimpleDateFormat("EEE h:mm a", Locale.getDefault()).format(contest.getStartTime())));

        // The subtitle is hidden only when the resulting text is empty.
        toolbarSubtitle.setVisibility(toolbarSubtitle.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the lineup editor finishes the hosting activity; other results
        // leave this screen open.
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_EDIT) {
            getActivity().finish();
        }
    }

    @Override
    public void onPlayerClicked(PlayerTuple tuple, boolean locked, List<Booking> gameSet, boolean baseball) {
        // Shows the player card over the list, and tapping the card hides it again. The card is
        // bound to the tapped booking and the supplied game set.
        playerCardSwiper.setVisibility(View.VISIBLE);
        playerCardSwiper.setOnClickListener(v -> playerCardSwiper.setVisibility(View.GONE));

        playerCardSwiper.bind(Type.NONE, contest, null, null, gameSet, tuple.getBooking());
    }
}
