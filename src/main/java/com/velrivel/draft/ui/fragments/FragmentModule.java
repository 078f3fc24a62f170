/*
 * Gives the object graph a single Fragment, which is the instance passed to the constructor.
 */
package com.velrivel.draft.ui.fragments;

import android.support.v4.app.Fragment;

import dagger.Module;
import dagger.Provides;

/**
 * Added by BaseFragment on top of its activity's graph; it hands the fragment to what the
 * fragment's graph builds. The fragments themselves are listed in their activities' modules.
 */
@Module(library = true, complete = false)
public class FragmentModule {

    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    Fragment provideFragment() {
        // Each module returns the same instance every time, so every injection in that graph sees
        // one fragment.
        return fragment;
    }
}
