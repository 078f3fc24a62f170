/*
 * Hosts the followers screen, which shows a single FollowingContainerFragment built from the
 * launching intent. It also owns a Dagger object graph that extends the application graph with
 * FollowersActivityModule. The graph is built lazily in obtainGraph, handed out through
 * getSystemService and dropped in onDestroy. Back presses go to the fragment first, so the
 * fragment can consume them.
 */
package com.velrivel.draft.ui.following;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velrivel.draft.R;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.ui.BaseActivity;

import dagger.ObjectGraph;

public class FollowersActivity extends BaseActivity
{
    private ObjectGraph activityGraph;
    FollowingContainerFragment fragment;

    /**
     * The invite data goes in under the "stats" extra, and onCreate passes the whole intent on to
     * FollowingContainerFragment.newInstance.
     */
    public static Intent newIntent(Context context, InviteData stats)
    {
        return new Intent(context, FollowersActivity.class)
                .putExtra("stats", stats);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // Only a fresh start adds the fragment. After recreation the fragment manager has already
        // restored it, so the field is re-pointed at the restored instance instead of adding a
        // second copy.
        if(savedInstanceState == null){
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(com.velrivel.velrivel.R.id.fragment_container, fragment = FollowingContainerFragment.Companion.newInstance(getIntent())).commit();
        } else {
            fragment = (FollowingContainerFragment) getSupportFragmentManager().findFragmentById(com.velrivel.velrivel.R.id.fragment_container);
        }
    }

    @Override
    protected ObjectGraph obtainGraph()
    {
        if(activityGraph == null){
            // The graph is built once and reused until onDestroy clears it, with
            // FollowersActivityModule added on top of the application graph.
            activityGraph = Injector.obtain(getApplicationContext()).plus(new FollowersActivityModule(this));
        }
        return activityGraph;
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when the fragment reports that it did not handle
        // the press.
        if(!fragment.onBackPressed())
            super.onBackPressed();

    }

    @Override
    public Object getSystemService(String name) {
        // The field is returned as is, so it is null until obtainGraph has built the graph and
        // again after onDestroy.
        if (Injector.matches(name)) {
            return activityGraph;
        }
        return super.getSystemService(name);
    }

    @Override
    protected void onDestroy() {
        activityGraph = null;
        super.onDestroy();
    }
}
