/*
 * Hosts one ContestFragment, chosen by whichever id extra the launching intent carries, and gives
 * it an activity-scoped dependency graph. Each of the three static factories sets a single extra.
 * onCreate checks the draft id first, then the tournament id, and otherwise uses the contest id.
 * The graph adds ContestActivityModule to the application graph and is handed out through
 * getSystemService. Back presses reach the fragment first when it implements
 * OnBackPressedListener.
 */
package com.velrivel.draft.ui.join;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velrivel.draft.R;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.ui.BaseActivity;
import com.velrivel.draft.ui.OnBackPressedListener;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.join.draft.ContestFragment;

import dagger.ObjectGraph;

public class ContestActivity extends BaseActivity
{
    /**
     * Set in onCreate and cleared in onDestroy so the finished activity no longer holds the graph.
     */
    private ObjectGraph activityGraph;
    private BaseFragment fragment = null;

    public static Intent newContestIntent (Context context, String contestId) {
        Intent i = new Intent(context, ContestActivity.class);
        i.putExtra("ContestFragment.CONTEST_ID", contestId);
        return i;
    }

    public static Intent newFullDraftIntent (Context context, String draftId) {
        Intent i = new Intent(context, ContestActivity.class);
        i.putExtra("ContestFragment.DRAFT_ID", draftId);
        return i;
    }

    public static Intent newTournamentIntent (Context context, String tournamentId) {
        Intent i = new Intent(context, ContestActivity.class);
        i.putExtra("ContestFragment.TOURNAMENT_ID", tournamentId);
        return i;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built before setContentView, so views inflated from the layout can already obtain the
        // graph through getSystemService.
        activityGraph = Injector.obtain(getApplicationContext()).plus(new ContestActivityModule(this));

        setContentView(R.layout.activity_contest_join);

        // After recreation the fragment manager restores the earlier fragment, so adding another
        // would duplicate it. The fragment field is taken from the restored fragment instead, so
        // back presses still reach the fragment's handler.
        if (savedInstanceState != null) {
            fragment = (BaseFragment) getSupportFragmentManager()
                    .findFragmentById(com.velrivel.velrivel.R.id.fragment_container);
            return;
        }

        Intent intent = getIntent();

        if (intent.getStringExtra("ContestFragment.DRAFT_ID") != null) {
            fragment = ContestFragment.newFullDraftInstance(intent.getStringExtra("ContestFragment.DRAFT_ID"));
        } else if (intent.getStringExtra("ContestFragment.TOURNAMENT_ID") != null) {
            fragment = ContestFragment.newTournamentInstance(intent.getStringExtra("ContestFragment.TOURNAMENT_ID"));
        } else {
            // With neither a draft nor a tournament extra, newInstance receives the contest id,
            // which is null if that extra is also absent.
            fragment = ContestFragment.newInstance(intent.getStringExtra("ContestFragment.CONTEST_ID"));
        }

        getSupportFragmentManager().beginTransaction()
                .add(com.velrivel.velrivel.R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    public Object getSystemService(String name) {
        // Any name Injector recognises yields the activity graph instead of a platform service.
        return Injector.matches(name) ? activityGraph : super.getSystemService(name);
    }

    @Override
    protected void onDestroy() {
        activityGraph = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When a child activity started with request code 972 returns RESULT_OK, this activity
        // closes as well.
        if (resultCode == RESULT_OK && requestCode == 972) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A true return means the fragment consumed the press; otherwise the default back
        // behaviour runs.
        if (fragment != null && fragment instanceof OnBackPressedListener) {
            if (((OnBackPressedListener) fragment).onBackPressed()) {
                return;
            }
        }

        super.onBackPressed();
    }
}
