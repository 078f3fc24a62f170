/*
 * Click listener that logs the user out, then, if the fragment still has an activity, finishes it
 * and opens the onboarding screen with an empty Bundle.
 */
package com.velrivel.draft.ui.profile

import android.os.Bundle
import android.view.View

import com.velrivel.draft.ui.onboard.OnboardActivity

internal class SignOutClickListener(private val fragment: ProfileFragment) : View.OnClickListener {


    override fun onClick(v: View) {
        // Logout runs even when the fragment has no activity; only the navigation needs one.
        fragment.sessionManager.logout()
        fragment.activity?.let{activity ->
            activity.finish()
            fragment.startActivity(OnboardActivity.newIntent(activity, Bundle()))
        }
    }
}
