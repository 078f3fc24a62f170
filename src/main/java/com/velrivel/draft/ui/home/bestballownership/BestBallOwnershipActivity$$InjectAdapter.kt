/*
 * Dagger binding that builds and member-injects BestBallOwnershipActivity. attach resolves two
 * bindings: one for the interaction bus and one for BaseActivity's own members. getDependencies
 * reports both as member-injection dependencies. get and injectMembers rely on attach having run
 * first, because the two lateinit fields are empty until then.
 */
package com.velrivel.draft.ui.home.bestballownership

import com.velrivel.draft.ui.BaseActivity
import com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus

import dagger.internal.Binding
import dagger.internal.Linker

class `BestBallOwnershipActivity$$InjectAdapter` : Binding<BestBallOwnershipActivity>(
		"com.velrivel.draft.ui.home.bestballownership.BestBallOwnershipActivity", "members/com.velrivel.draft.ui.home.bestballownership.BestBallOwnershipActivity",
		false, com.velrivel.draft.ui.home.bestballownership.BestBallOwnershipActivity::class.java) {
	private lateinit var ownershipTableInteractionBus: Binding<OwnershipTableInteractionBus>
	private lateinit var supertype: Binding<com.velrivel.draft.ui.BaseActivity>

	@Suppress("UNCHECKED_CAST")
	override fun attach(linker: Linker) {
		// If the linker's result is null or not of the expected type, attach returns at once and
		// leaves this and the following field unset.
		ownershipTableInteractionBus = linker.requestBinding("com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus", com.velrivel.draft.ui.home.bestballownership.BestBallOwnershipActivity::class.java, javaClass.classLoader) as? Binding<OwnershipTableInteractionBus> ?: return
		supertype = linker.requestBinding("members/com.velrivel.draft.ui.BaseActivity", com.velrivel.draft.ui.home.bestballownership.BestBallOwnershipActivity::class.java, javaClass.classLoader, false, true) as? Binding<BaseActivity> ?: return
	}

	override fun getDependencies(
			getBindings: MutableSet<Binding<*>>,
			injectMembersBindings: MutableSet<Binding<*>>) {
		injectMembersBindings.add(ownershipTableInteractionBus)
		injectMembersBindings.add(supertype)
	}

	/**
	 * The activity is created with its no-argument constructor and filled in before being
	 * returned.
	 */
	override fun get(): BestBallOwnershipActivity {
		val result = BestBallOwnershipActivity()
		injectMembers(result)
		return result
	}

	override fun injectMembers(`object`: com.velrivel.draft.ui.home.bestballownership.BestBallOwnershipActivity) {
		// The bus is assigned first, then BaseActivity's members are injected on the same
		// instance.
		`object`.ownershipTableInteractionBus = ownershipTableInteractionBus.get()
		supertype.injectMembers(`object`)
	}
}
