/*
 * Supplies the private-draft screen's object graph with the activity's support fragment manager
 * and with the draft settings held by the fragment's presenter, on top of the bindings from
 * DraftModule.
 */
package com.velrivel.draft.ui.privatedraft;

import android.support.v4.app.FragmentManager;

import com.velrivel.draft.models.PrivateDraftSettings;
import com.velrivel.draft.support.DraftModule;
import com.velrivel.draft.ui.BaseActivity;
import com.velrivel.velrivel.R;

import dagger.Module;
import dagger.Provides;

@Module(addsTo = DraftModule.class,
        injects = {
                PrivateDraftFollowersContainer.class,
                SportsContainer.class,
                SportView.class,
                SecondsPerPickContainer.class,
                StartTimeContainer.class,
                PrivateDraftSizeAndParticipantsContainer.class,
                CreatePrivateDraftFragment.class
        }
)
public class CreatePrivateDraftModule {

    // Both providers read the fragment manager of this activity.
    public BaseActivity activity;

    public CreatePrivateDraftModule(BaseActivity activity) {
        this.activity = activity;
    }


    @Provides
    PrivateDraftSettings providePrivateDraftSettings() {
        // This requires CreatePrivateDraftFragment to already occupy fragment_container; otherwise
        // the lookup returns null and the call fails, or the cast throws.
        return ((CreatePrivateDraftFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                .getPresenter().getPrivateDraftSettings();
    }

    @Provides
    FragmentManager providesFragmentManager() {
        return activity.getSupportFragmentManager();
    }

}
