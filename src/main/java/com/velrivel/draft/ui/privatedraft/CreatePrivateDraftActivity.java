/*
 * Hosts the private-draft creation screen by placing CreatePrivateDraftFragment in the container
 * and extending the inherited object graph with CreatePrivateDraftModule. getSystemService returns
 * that graph for the injector name from onCreate until onDestroy clears it.
 */
package com.velrivel.draft.ui.privatedraft;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.ui.BaseActivity;

import dagger.ObjectGraph;

public class CreatePrivateDraftActivity extends BaseActivity {


    private ObjectGraph activityGraph;

    public static Intent newIntent(Context context) {
        return new Intent(context, CreatePrivateDraftActivity.class);
    }

    /**
     * The fragment can read this extra because it receives the whole launch intent.
     */
    public static Intent newIntent(Context context, Draft draft) {
        return new Intent(context, CreatePrivateDraftActivity.class)
                .putExtra("CreatePrivateDraftFragment.DRAFT", draft);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // This runs only on a fresh start; after recreation the fragment manager restores the old
        // fragment, so adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(com.velrivel.velrivel.R.id.fragment_container, CreatePrivateDraftFragment.newInstance(getIntent()))
                    .commit();
        }
        activityGraph = obtainGraph().plus(new CreatePrivateDraftModule(this));
    }

    @Override
    public Object getSystemService(String name) {
        if (Injector.matches(name)) {
            return activityGraph;
        }
        return super.getSystemService(name);
    }

    @Override
    protected void onDestroy() {
        // Once this is cleared, lookups of the injector name return null.
        activityGraph = null;
        super.onDestroy();
    }


}
