/*
 * Activity that extends the application graph with BestBallOwnershipModule and injects itself from
 * that graph before the base onCreate runs. On a fresh start it shows the overall ownership
 * fragment, built from the intent extras. Each go-to-player event from the interaction bus then
 * adds a player ownership fragment. getSystemService hands the activity graph to injector lookups
 * made through this context. The bus subscription lives from onCreate to onDestroy.
 */
package com.velrivel.draft.ui.home.bestballownership

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velrivel.draft.R
import com.velrivel.draft.support.Injector
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.BaseActivity
import com.velrivel.draft.ui.home.bestballownership.overall.OverallOwnershipFragment
import com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus
import com.velrivel.draft.ui.home.bestballownership.player.PlayerOwnershipFragment

import dagger.ObjectGraph

import javax.inject.Inject

import rx.Subscription

class BestBallOwnershipActivity: BaseActivity() {

	@Inject
	lateinit var ownershipTableInteractionBus: OwnershipTableInteractionBus

	private var subscription: Subscription? = null

	private var activityGraph: ObjectGraph? = null

	companion object {

		const val WINDOW_CLUSTER_ID = "window_cluster_id"

		const val PLAYER_OWNERSHIP_BACKSTACK = "player_ownership"

		fun newIntent(context: Context): Intent {
			return Intent(context, BestBallOwnershipActivity::class.java)
		}

		fun startActivity(context: Context, windowClusterId: String) {
			val intent = newIntent(context)
			intent.putExtra(WINDOW_CLUSTER_ID, windowClusterId)

			context.startActivity(intent)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// The graph is built and used for injection before super.onCreate, so the bus and
		// activityGraph are already set when the base class's creation work runs.
		activityGraph = obtainGraph().plus(BestBallOwnershipModule())
		activityGraph?.inject(this)

		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_fragment)

		// After recreation the fragment manager restores the existing fragment, so adding it again
		// would stack a duplicate.
		if (savedInstanceState == null) {
			supportFragmentManager.beginTransaction()
					.add(com.velrivel.velrivel.R.id.fragment_container, OverallOwnershipFragment.newInstance(intent.extras))
					.commit()
		}

		// Each event adds a new fragment on top of the current one and records it on the back
		// stack, so Back pops it and shows the fragment beneath.
		subscription = ownershipTableInteractionBus
				.subscribeToGoToPlayerOwnership()
				.subscribe { playerOwnershipData ->
					supportFragmentManager.beginTransaction()
					.add(com.velrivel.velrivel.R.id.fragment_container, PlayerOwnershipFragment
							.newInstance(playerOwnershipData))
					.addToBackStack(PLAYER_OWNERSHIP_BACKSTACK)
					.commit()
				}
	}

	override fun onDestroy() {
		// Unsubscribing stops later bus events from committing fragment transactions on this
		// destroyed activity.
		SubscriptionHelper.unsubscribe(subscription)
		subscription = null
		super.onDestroy()
	}

	/**
	 *
	 * To properly intercept non Dagger entities we intercept the system getter for the service
	 * name we are trying to control. We then provide a special graph that will inject our expected
	 * class(es).
	 *
	 */
	override fun getSystemService(name: String): Any? {
		// Until onCreate builds activityGraph, injector lookups fall back to the system service.
		return if (Injector.matches(name)) activityGraph ?: super.getSystemService(name)
		else super.getSystemService(name)
	}

	/**
	 * Injection happens in onCreate from activityGraph instead.
	 */
	override fun shouldInject() = false

}
