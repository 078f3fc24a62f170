/*
 * Screen that shows ownership fragments from its own Dagger graph. It builds that graph by adding
 * OwnershipModule to the inherited graph, and the graph is returned from getSystemService for
 * names that Injector matches. On first creation it shows OverallOwnershipFragment. Each
 * PlayerOwnershipData event from the shared OwnershipTableInteractionBus stacks a
 * PlayerOwnershipFragment on top. The bus subscription lives from onCreate to onDestroy.
 */
package com.velrivel.draft.ui.home.bestballownership

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velrivel.draft.R
import com.velrivel.draft.models.OwnershipTile
import com.velrivel.draft.support.Injector
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.BaseActivity
import com.velrivel.draft.ui.home.bestballownership.overall.OverallOwnershipFragment
import com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus
import com.velrivel.draft.ui.home.bestballownership.player.PlayerOwnershipData
import com.velrivel.draft.ui.home.bestballownership.player.PlayerOwnershipFragment

import dagger.ObjectGraph

import javax.inject.Inject

import rx.Subscription
import rx.functions.Action1

class OwnershipActivity : BaseActivity() {

    private var activityGraph: ObjectGraph? = null

    @Inject
    lateinit var ownershipTableInteractionBus: OwnershipTableInteractionBus

    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The graph is built and injected before super.onCreate because fragments restored inside
        // super.onCreate may already ask getSystemService for the graph.
        activityGraph = obtainGraph().plus(OwnershipModule())
        activityGraph?.inject(this)
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment)

        // On recreation the fragment manager restores the existing fragments, so adding here again
        // would create a duplicate.
        if (savedInstanceState == null) {
            val tx = supportFragmentManager.beginTransaction()
            tx.add(com.velrivel.velrivel.R.id.fragment_container, OverallOwnershipFragment.newInstance(intent.extras)).commit()
        }

        subscription = ownershipTableInteractionBus.subscribeToGoToPlayerOwnership()
                .subscribe(object : Action1<PlayerOwnershipData> {
                    override fun call(data: PlayerOwnershipData) {
                        val playerOwnershipTX = supportFragmentManager.beginTransaction()
                        // The fragment is added rather than replaced, so the overall fragment
                        // stays underneath and a back press pops back to it.
                        playerOwnershipTX.add(com.velrivel.velrivel.R.id.fragment_container, PlayerOwnershipFragment.newInstance(data))
                                .addToBackStack(OwnershipActivity.PLAYER_OWNERSHIP_BACKSTACK).commit()
                    }

                })
    }

    override fun onDestroy() {
        // Unsubscribing stops the bus from holding this destroyed activity and from running
        // fragment transactions on it.
        SubscriptionHelper.unsubscribe(subscription)
        subscription = null

        super.onDestroy()
    }

    /**
     * Reports false because this activity injects itself from its own graph in onCreate.
     */
    override fun shouldInject(): Boolean {
        return false
    }

    override fun getSystemService(name: String): Any? {

        if (Injector.matches(name)) {
            // Before onCreate builds the graph, the lookup falls back to the inherited service.
            return if (activityGraph == null) {
                super.getSystemService(name)
            } else {
                activityGraph!!
            }
        }

        return super.getSystemService(name)
    }

    companion object {

        const val OWNERSHIP_TILE = "ownership_tile"

        const val PLAYER_OWNERSHIP_BACKSTACK = "player_ownership"

        fun newIntent(context: Context): Intent {
            val intent = Intent(context, OwnershipActivity::class.java)
            return intent
        }

        /**
         * The tile travels as an intent extra, and onCreate passes the extras on to
         * OverallOwnershipFragment.
         */
        fun startActivity(context: Context, info: OwnershipTile) {
            val intent = newIntent(context)
            intent.putExtra(OWNERSHIP_TILE, info)
            context.startActivity(intent)
        }

    }

}
