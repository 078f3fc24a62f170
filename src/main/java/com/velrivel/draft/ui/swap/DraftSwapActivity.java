/*
 * Hosts the swap screens in a single fragment container. onCreate extends the application graph
 * with DraftSwapActivityModule, injects the activity, shows DraftSwapFragment on a fresh start and
 * listens on the shared MassSwapInteractionBus for requests to open the mass swap screen. That
 * screen replaces the container with a shared-element transition and a back stack entry named
 * massSwap. While that entry is at the bottom of the stack, back presses are sent over the bus
 * instead of popping it.
 */
package com.velrivel.draft.ui.swap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;

import com.velrivel.draft.R;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.BaseActivity;
import com.velrivel.draft.ui.swap.mass.MassSwapFragment;
import com.velrivel.draft.ui.swap.mass.MassSwapInitializationData;
import com.velrivel.draft.ui.swap.mass.MassSwapInteractionBus;

import dagger.ObjectGraph;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class DraftSwapActivity extends BaseActivity {

    @Inject MassSwapInteractionBus massSwapInteractionBus;

    private ObjectGraph activityGraph;
    private Subscription goToMassSwapSub;

    public static Intent newIntent(Context context) {
        return new Intent(context, DraftSwapActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The graph is built and injected before super.onCreate, and obtainGraph returns null
        // until this line has run.
        activityGraph = Injector.obtain(getApplicationContext()).plus(new DraftSwapActivityModule(this));
        activityGraph.inject(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        // After recreation the fragment manager restores the earlier fragment, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(com.velrivel.velrivel.R.id.fragment_container, DraftSwapFragment.newInstance())
                    .commit();
        }

        goToMassSwapSub = massSwapInteractionBus.getGoToMassSwapPlayerListEvents()
                .subscribe((MassSwapInitializationData massSwapInitializationData) -> goToMassSwap(massSwapInitializationData),
                        throwable -> Timber.e(throwable));
    }

    @Override protected ObjectGraph obtainGraph() {
        return activityGraph;
    }

    @Override public Object getSystemService(String name) {
        // Context lookups with the injector's service name get this activity's extended graph,
        // which holds the shared bus, instead of a platform service.
        if (Injector.matches(name)) {
            return activityGraph;
        }
        return super.getSystemService(name);
    }

    @Override protected void onDestroy() {
        SubscriptionHelper.unsubscribe(goToMassSwapSub);
        goToMassSwapSub = null;

        super.onDestroy();
    }

    private void goToMassSwap(MassSwapInitializationData massSwapInitializationData) {
        getSupportFragmentManager().beginTransaction()
                .addSharedElement(massSwapInitializationData.getSharedElement(), ViewCompat.getTransitionName(massSwapInitializationData.getSharedElement()))
                .addToBackStack("massSwap")
                .replace(com.velrivel.velrivel.R.id.fragment_container, MassSwapFragment.Companion.newInstance(massSwapInitializationData))
                .commit();
    }

    @Override
    public void onBackPressed() {
        if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Index 0 is the oldest entry, so the check holds whenever the mass swap entry is at
            // the bottom of the stack, even with entries above it.
            FragmentManager.BackStackEntry backStackEntry = getSupportFragmentManager().getBackStackEntryAt(0);
            if("massSwap".equals(backStackEntry.getName())) {
                massSwapInteractionBus.broadcastBackPress();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
