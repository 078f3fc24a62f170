/*
 * Picks one fragment from the extras the intent carries and builds the Dagger object graph that
 * the fragment injects from. The newIntent variants write different sets of extras, and
 * createFragment and getDraftId read them back in the same order: a Contest first, then an Entry,
 * then the DreamTeamContest. obtainGraph builds the graph lazily, getSystemService returns it to
 * injecting code, and onDestroy drops it. When the activity is finishing, onDestroy also removes
 * the player queue bus stored under getDraftId.
 */
package com.velrivel.draft.ui.dreamteam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.Ticket;
import com.velrivel.draft.models.User;
import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.ui.BaseActivity;
import com.velrivel.draft.ui.BusProvider;
import com.velrivel.draft.ui.OnBackPressedListener;
import com.velrivel.draft.ui.dreamteam.fragments.DreamTeamFragment;

import dagger.ObjectGraph;

import javax.inject.Inject;

/**
 * Hosts one dream team (salary cap) screen, chosen by the intent: building a lineup for a contest,
 * editing the user's entry, the state of an entered contest, or another contestant's lineup. Its
 * graph adds DreamTeamModule, keyed by the contest id (the entry id for a contestant's lineup).
 */
public class DreamTeamActivity extends BaseActivity implements DreamTeamInjector {

    /**
     * Each newIntent fills only some of these keys, and a missing extra reads back as null.
     */
    private static final String CONTEST_KEY = "DreamTeamActivity.Contest";
    private static final String DREAM_TEAM_KEY = "DreamTeamActivity.DreamTeam";
    private static final String ENTRY_KEY = "DreamTeamActivity.Entry";
    private static final String TIME_WINDOW_KEY = "DreamTeamActivity.TimeWindow";
    private static final String TICKET_KEY = "DreamTeamActivity.Ticket";
    private static final String EDIT_KEY = "DreamTeamActivity.Edit";

    /**
     * Injected here so the bus is linked in this activity's graph; the hosted fragments inject from
     * child graphs and so share this one instance.
     */
    @Inject DreamTeamBus dreamTeamBus;
    /**
     * Used only to remove this contest's player queue bus when the activity finishes.
     */
    @Inject BusProvider busProvider;
    /**
     * The signed-in user, needed to find their own entry in a contest.
     */
    @Inject User user;

    private ObjectGraph activityGraph;

    /**
     * A new lineup for a contest that has no entry of the user yet.
     */
    public static Intent newIntent(Context context, Contest contest, TimeWindow timeWindow) {
        return newIntent(context, contest, timeWindow, null);
    }

    /**
     * A new lineup, entered with the ticket when one is given.
     */
    public static Intent newIntent(Context context, Contest contest, TimeWindow timeWindow, Ticket ticket) {
        // No DREAM_TEAM_KEY is written, so createFragment takes its Contest branch; the ticket may
        // be null.
        return new Intent(context, DreamTeamActivity.class)
                .putExtra(CONTEST_KEY, contest)
                .putExtra(TIME_WINDOW_KEY, timeWindow)
                .putExtra(TICKET_KEY, ticket);
    }

    /**
     * With edit set, the user's entry opens in the lineup builder; otherwise the contest's state
     * (lineup, standings) is shown.
     */
    public static Intent newIntent(Context context, DreamTeamContest contest, boolean edit, TimeWindow timeWindow) {
        // No CONTEST_KEY is written, so createFragment skips its first branch; a null time window
        // is replaced by the contest's own.
        return new Intent(context, DreamTeamActivity.class)
                .putExtra(DREAM_TEAM_KEY, contest)
                .putExtra(EDIT_KEY, edit)
                .putExtra(TIME_WINDOW_KEY, timeWindow);
    }

    /**
     * Another contestant's lineup in the contest.
     */
    public static Intent newIntent(Context context, DreamTeamContest.Entry entry, DreamTeamContest contest, TimeWindow timeWindow) {
        // Built from the view intent with edit false, and the entry extra outranks both edit and
        // the user's own entry.
        return newIntent(context, contest, false, timeWindow)
                .putExtra(ENTRY_KEY, entry);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout provides the single container that the chosen fragment is added to.
        setContentView(R.layout.activity_fragment);

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(com.velrivel.velrivel.R.id.fragment_container, createFragment())
                    .commit();
        }
    }

    private Fragment createFragment() {
        Intent intent = getIntent();
        Contest contest = intent.getParcelableExtra(CONTEST_KEY);
        TimeWindow timeWindow = intent.getParcelableExtra(TIME_WINDOW_KEY);
        if (contest != null) {
            // The ticket extra is passed on as it is and may be null.
            return DreamTeamFragment.newInstance(contest, timeWindow, intent.getParcelableExtra(TICKET_KEY));
        }

        DreamTeamContest dreamTeamContest = intent.getParcelableExtra(DREAM_TEAM_KEY);
        DreamTeamContest.Entry entry = intent.getParcelableExtra(ENTRY_KEY);
        // An entry extra alone decides the screen, before edit or the user's own entry are looked
        // at.
        if (entry != null) {
            return DreamTeamUserLineupFragment.newInstance(entry, dreamTeamContest);
        }
        if (intent.getBooleanExtra(EDIT_KEY, false)) {
            return DreamTeamFragment.newInstance(dreamTeamContest,
                    timeWindow != null ? timeWindow : dreamTeamContest.getTimeWindow());
        }
        // A contest the user has no entry in yet gets the lineup builder; the completed screen
        // shows the user's entry.
        if (dreamTeamContest.findEntry(user) == null) {
            return DreamTeamFragment.newInstance(dreamTeamContest,
                    timeWindow != null ? timeWindow : dreamTeamContest.getTimeWindow(), null);
        }
        // The completed screen receives only the contest id.
        return DreamTeamCompletedFragment.newInstance(dreamTeamContest.getId());
    }

    @Override
    public String getDraftId() {
        // Reads the extras in the same order as createFragment, so this id matches the screen that
        // was built.
        Intent intent = getIntent();
        DreamTeamContest.Entry entry = intent.getParcelableExtra(ENTRY_KEY);
        if (entry != null) {
            return entry.getId();
        }
        Contest contest = intent.getParcelableExtra(CONTEST_KEY);
        if (contest == null) {
            contest = intent.getParcelableExtra(DREAM_TEAM_KEY);
        }
        return contest.getId();
    }

    /**
     * The graph is built on first use and kept, so the activity and its fragments share it.
     */
    @Override
    protected ObjectGraph obtainGraph() {
        if (activityGraph == null) {
            // plus layers DreamTeamModule on top of the application graph, so the module's
            // bindings sit beside the app-wide ones.
            activityGraph = Injector.obtain(getApplicationContext()).plus(new DreamTeamModule(this, this));
        }
        return activityGraph;
    }

    @Override
    public Object getSystemService(String name) {
        // Only the lookup that Injector.matches recognises gets the graph; every other name goes
        // to the platform.
        if (Injector.matches(name)) {
            return activityGraph;
        }
        return super.getSystemService(name);
    }

    /**
     * The fragment may consume back, for example to close a player card or to ask about unsaved
     * changes.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(com.velrivel.velrivel.R.id.fragment_container);
        // Only a fragment that implements OnBackPressedListener is asked; when it returns false,
        // the activity handles back itself.
        if (!(fragment instanceof OnBackPressedListener) || !((OnBackPressedListener) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * The queue bus of this contest is dropped only when the screen is left for good.
     */
    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            // When the activity is recreated rather than finished, isFinishing is false and the
            // bus is kept for the new instance.
            busProvider.remove(busProvider.findPlayerQueueBus(getDraftId()));
        }
        // The graph is released with the activity, and a new instance builds its own in
        // obtainGraph.
        activityGraph = null;
        super.onDestroy();
    }
}
