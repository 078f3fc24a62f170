/*
 * Declares the onboarding graph, which extends the DraftModule graph, may inject the activity, the
 * adapter and one page fragment, and supplies the activity's support FragmentManager to the
 * adapter's constructor.
 */
package com.velrivel.draft.ui.onboard

import android.support.v4.app.FragmentManager

import com.velrivel.draft.support.DraftModule
import com.velrivel.draft.ui.onboard.pages.Welcome3Fragment

import dagger.Provides

@dagger.Module(
        addsTo = DraftModule::class,
        injects = arrayOf(
                OnboardActivity::class,
                OnboardingAdapter::class,
                Welcome3Fragment::class))
class OnboardModule(private val activity: OnboardActivity) {

    @Provides internal fun providesFragmentManager(): FragmentManager {
        return activity.supportFragmentManager
    }

}
