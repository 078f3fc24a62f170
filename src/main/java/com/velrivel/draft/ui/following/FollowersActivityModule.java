/*
 * Dagger module that FollowersActivity adds on top of the application graph to supply the
 * activity's support FragmentManager to the listed screen classes. Because overrides = true, its
 * bindings replace same-keyed ones from the DraftModule graph.
 */
package com.velrivel.draft.ui.following;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.velrivel.draft.support.DraftModule;

import dagger.Module;
import dagger.Provides;

@Module(
        addsTo = DraftModule.class,
        overrides = true,
        library = true,
        injects = {
                FollowersActivity.class,
                FollowingContainerFragment.class,
                FollowersTabLayout.class,
                InviteItemView.class,
                InviteFragment.class,
                SearchPeopleToFollowFragment.class,
                SearchPeopleItemView.class,
                SocialFragment.class
        }
)
public class FollowersActivityModule
{
    FragmentActivity activity;

    public FollowersActivityModule(FragmentActivity activity) {
        this.activity = activity;
    }

    @Provides
    FragmentManager provideFragmentManager(){
        // Runs on each request, so every injection gets the manager of the activity passed to the
        // constructor.
        return activity.getSupportFragmentManager();
    }
}
