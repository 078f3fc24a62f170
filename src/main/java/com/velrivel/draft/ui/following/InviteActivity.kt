/*
 * Starts the invite picker. newIntent packs the invite data and the drafting flag as extras, and
 * onCreate unpacks them into InviteFragment.newInstance on first creation. The fragment's
 * injections resolve through the graph that obtainGraph builds by adding FollowersActivityModule
 * to the application graph. That graph is made once per activity instance, is also handed out
 * through getSystemService for Injector's service name, and is dropped in onDestroy.
 */
package com.velrivel.draft.ui.following

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velrivel.draft.R
import com.velrivel.draft.support.Injector
import com.velrivel.draft.ui.BaseActivity
import dagger.ObjectGraph

/**
 * Hosts InviteFragment, where the user picks the people to invite to a draft. The choice goes
 * back through FollowersManager.onInvite: a private draft being set up keeps it, a running draft
 * (isDrafting) sends it. The graph adds FollowersActivityModule, like FollowersActivity.
 */
class InviteActivity : BaseActivity() {

    /**
     * Built by obtainGraph, which BaseActivity calls before any fragment injects.
     */
    private var activityGraph: ObjectGraph? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(com.velrivel.velrivel.R.id.fragment_container, InviteFragment.newInstance(
                            intent.getParcelableExtra(INVITE_DATA), intent.getBooleanExtra(IS_DRAFTING, false)))
                    .commit()
        }
    }

    /**
     * Builds the graph on the first call and returns the cached one afterwards, so every injection
     * in this activity shares the same FollowersActivityModule instance.
     */
    override fun obtainGraph(): ObjectGraph {
        return activityGraph
                ?: Injector.obtain(applicationContext).plus(FollowersActivityModule(this)).also { activityGraph = it }
    }

    override fun getSystemService(name: String): Any? {
        // Only Injector's service name is answered with the activity graph; every other name goes
        // to the platform.
        return if (Injector.matches(name)) activityGraph else super.getSystemService(name)
    }

    override fun onDestroy() {
        // Releases the graph built with this activity once the activity ends.
        activityGraph = null
        super.onDestroy()
    }

    companion object {
        private const val INVITE_DATA = "InviteActivity.InviteData"
        private const val IS_DRAFTING = "InviteActivity.IsDrafting"

        /**
         * isDrafting is true when the draft already runs (the invites are sent at once) and false
         * while a private draft is being set up.
         */
        @JvmOverloads
        fun newIntent(context: Context, inviteData: InviteData, isDrafting: Boolean = false): Intent {
            // @JvmOverloads also gives Java callers a two-argument newIntent with isDrafting
            // false.
            return Intent(context, InviteActivity::class.java)
                    .putExtra(INVITE_DATA, inviteData)
                    .putExtra(IS_DRAFTING, isDrafting)
        }
    }
}
