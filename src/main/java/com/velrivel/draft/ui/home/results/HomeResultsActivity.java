/*
 * Opens the contests of one window cluster on a screen of its own. newIntent packs the cluster and
 * two flags into the intent, and onCreate passes them on as arguments to a single
 * HomeResultsFragment. The activity also owns a child object graph. obtainGraph builds it lazily
 * from the application graph plus HomeActivityModule, and getSystemService hands it to views that
 * ask for the injector by name.
 */
package com.velrivel.draft.ui.home.results;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velrivel.draft.R;
import com.velrivel.draft.models.WindowCluster;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.ui.BaseActivity;
import com.velrivel.draft.ui.home.HomeActivityModule;

import dagger.ObjectGraph;

/**
 * Hosts HomeResultsFragment, the contests of one window cluster, with a graph that adds
 * HomeActivityModule so the home list items inject as they do on the home screen.
 */
public class HomeResultsActivity extends BaseActivity {

    private static final String CLUSTER_KEY = "HomeResultsActivity.Cluster";
    private static final String COMPLETED_KEY = "HomeResultsActivity.Completed";
    private static final String LIVE_KEY = "HomeResultsActivity.Live";

    private ObjectGraph activityGraph;

    /**
     * completed lists the cluster's finished contests; live titles the screen as live rather than
     * as results.
     */
    public static Intent newIntent(Context context, WindowCluster windowCluster, boolean completed, boolean live) {
        return new Intent(context, HomeResultsActivity.class)
                .putExtra(CLUSTER_KEY, windowCluster)
                .putExtra(COMPLETED_KEY, completed)
                .putExtra(LIVE_KEY, live);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the fragment itself, so adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Missing flags default to false, so an intent without them lists draft results rather
            // than completed drafts or live series.
            WindowCluster cluster = intent.getParcelableExtra(CLUSTER_KEY);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(com.velrivel.velrivel.R.id.fragment_container, HomeResultsFragment.newInstance(cluster,
                            intent.getBooleanExtra(COMPLETED_KEY, false), intent.getBooleanExtra(LIVE_KEY, false)))
                    .commit();
        }
    }

    @Override
    protected ObjectGraph obtainGraph() {
        // Built once per activity instance and then reused, so every injection on this screen
        // shares one graph.
        if (activityGraph == null) {
            activityGraph = Injector.obtain(getApplicationContext()).plus(new HomeActivityModule());
        }
        return activityGraph;
    }

    @Override
    public Object getSystemService(String name) {
        // Returns the field as it stands, so the graph is non-null here only after obtainGraph has
        // run.
        if (Injector.matches(name)) {
            return activityGraph;
        }
        return super.getSystemService(name);
    }

    @Override
    protected void onDestroy() {
        // Clearing the field on destroy drops the activity's last reference to the graph.
        activityGraph = null;
        super.onDestroy();
    }
}
