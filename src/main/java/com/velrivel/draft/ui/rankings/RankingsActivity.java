/*
 * Shows either the bulk-entry auto-draft screen or the rankings screen in one container, choosing
 * by the bulk-entry flag of the payload read from the launch intent. In onCreate it extends the
 * application's object graph with a RankingsModule bound to this activity, and it returns that
 * graph from getSystemService for names Injector.matches accepts. The graph is built before any
 * fragment is added and is dropped in onDestroy. Back presses go first to the hosted fragment when
 * it implements OnBackPressedListener.
 */
package com.velrivel.draft.ui.rankings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velrivel.draft.R;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.ui.BaseActivity;
import com.velrivel.draft.ui.OnBackPressedListener;
import com.velrivel.draft.ui.rankings.bulkentry.AutoDraftFragment;

import dagger.ObjectGraph;

public class RankingsActivity extends BaseActivity {

    /**
     * Package-private so RankingsModule can read it. Its providers read it at call time, so it
     * must be set before the graph built below is used.
     */
    RankingsPayload payload;

    private ObjectGraph activityGraph;
    private Fragment fragment;

    public static Intent newIntent(Context context, RankingsPayload payload) {
        return new Intent(context, RankingsActivity.class)
                .putExtra("RankingsFragment.Payload", payload);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // The key must match the one newIntent writes, or the payload comes back null.
        payload = getIntent().getParcelableExtra("RankingsFragment.Payload");

        // Built after payload is assigned and before either fragment is added, so injection done
        // by the fragments can reach this module.
        activityGraph = Injector.obtain(getApplicationContext()).plus(new RankingsModule(this));

        // On recreation the fragment manager restores the fragment itself, so adding again would
        // stack a duplicate; the fragment field is looked up from the manager in that case.
        if (savedInstanceState == null) {

            if (payload.isBulkEntry()) {
                getSupportFragmentManager().beginTransaction()
                        .add(com.velrivel.velrivel.R.id.fragment_container, fragment = AutoDraftFragment.Companion.newInstance())
                        .commit();

            } else {
                getSupportFragmentManager().beginTransaction()
                        .add(com.velrivel.velrivel.R.id.fragment_container, fragment = RankingsFragment.Companion.newInstance())
                        .commit();
            }
        } else {
            // Keeps onBackPressed delegation working after recreation, when the restored fragment
            // was not created by this method.
            fragment = getSupportFragmentManager().findFragmentById(com.velrivel.velrivel.R.id.fragment_container);
        }
    }

    @Override
    public Object getSystemService(String name) {
        // Hands out the activity-scoped graph instead of a platform service when the name is one
        // the Injector recognises.
        return Injector.matches(name) ? activityGraph : super.getSystemService(name);
    }

    @Override
    protected void onDestroy() {
        activityGraph = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (fragment instanceof OnBackPressedListener) {

            // A true result means the fragment handled the press; false falls back to the default
            // behaviour.
            if (!((OnBackPressedListener) fragment).onBackPressed()) {
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 345 closes this screen; any other code or result
        // leaves it open.
        if (requestCode == 345
                && resultCode == Activity.RESULT_OK) {

            finish();
        }
    }

}
