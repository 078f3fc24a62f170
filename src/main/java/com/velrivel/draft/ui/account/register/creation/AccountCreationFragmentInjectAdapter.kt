package com.velrivel.draft.ui.account.register.creation

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginResult
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.ui.account.register.RegisterBus
import com.velrivel.draft.ui.fragments.BaseFragment

import dagger.internal.Binding
import dagger.internal.Linker

// Dagger looks this class up by its JVM name, so the name must stay as is.
class `AccountCreationFragment$$InjectAdapter` : Binding<AccountCreationFragment>("com.velrivel.draft.ui.account.register.creation.AccountCreationFragment", "members/com.velrivel.draft.ui.account.register.creation.AccountCreationFragment", false, com.velrivel.draft.ui.account.register.creation.AccountCreationFragment::class.java) {
	/**
	 * Each field is null until attach runs; get and injectMembers rely on attach having come
	 * first.
	 */
	private var registerBus: Binding<RegisterBus>? = null
	private var callbackManager: Binding<CallbackManager>? = null
	private var facebookCallback: Binding<FacebookCallback<LoginResult>>? = null
	private var configurationManager: Binding<ConfigurationManager>? = null
	private var supertype: Binding<BaseFragment>? = null
	/**
	 * Used internally by the framework to request the bindings for the injected fields and the supertype.
	 *
	 * @param linker the linker that binds all other bindings
	 */
	@Suppress("UNCHECKED_CAST")
	override fun attach(linker: Linker) {
		// The key strings must match the provided types exactly, including the generic argument of
		// FacebookCallback, or the linker finds no binding.
		registerBus = linker.requestBinding("com.velrivel.draft.ui.account.register.RegisterBus",
                com.velrivel.draft.ui.account.register.creation.AccountCreationFragment::class.java,
                javaClass.classLoader) as? Binding<RegisterBus> ?: return
		callbackManager = linker.requestBinding("com.facebook.CallbackManager",
                com.velrivel.draft.ui.account.register.creation.AccountCreationFragment::class.java,
                javaClass.classLoader) as? Binding<CallbackManager> ?: return
		facebookCallback = linker.requestBinding("com.facebook.FacebookCallback<com.facebook.login.LoginResult>",
                com.velrivel.draft.ui.account.register.creation.AccountCreationFragment::class.java,
                javaClass.classLoader) as? Binding<FacebookCallback<LoginResult>> ?: return
		configurationManager = linker.requestBinding("com.velrivel.draft.support.ConfigurationManager",
                com.velrivel.draft.ui.account.register.creation.AccountCreationFragment::class.java,
                javaClass.classLoader) as? Binding<ConfigurationManager> ?: return
		// The "members/" key asks for the BaseFragment field injector rather than a provider of
		// BaseFragment instances.
		supertype = linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment",
                com.velrivel.draft.ui.account.register.creation.AccountCreationFragment::class.java,
                javaClass.classLoader, false, true) as? Binding<BaseFragment> ?: return
	}
	/**
	 * Used internally to add this binding's dependencies to the dependency set, so that they
	 * are attached and constructed by the linker.
	 */
	override fun getDependencies(getBindings: MutableSet<Binding<*>>,
                                 injectMembersBindings: MutableSet<Binding<*>?>) {
		// All bindings go in the members set because they fill fields, not constructor arguments.
		injectMembersBindings.apply {
			add(registerBus)
			add(callbackManager)
			add(facebookCallback)
			add(configurationManager)
			add(supertype)
		}
	}
	/**
	 * Creates a new fragment and injects its members.
	 */
	override fun get(): AccountCreationFragment {
		val fragment = AccountCreationFragment()
		injectMembers(fragment)
		return fragment
	}
	/**
	 * Used internally to inject fields into the given instance. This will inject all of the
	 * fields in this instance that have been annotated with `@Inject`. This
	 * includes fields that are declared directly on the target class, or that are inherited
	 * from supertypes.
	 *
	 * @param fragment the `@Inject` annotated fields in this instance will be injected.
	 */
	override fun injectMembers(fragment: AccountCreationFragment) {
		// Fields are set directly, so they need to stay non-private lateinit properties.
		fragment.registerBus = registerBus!!.get()
		fragment.callbackManager = callbackManager!!.get()
		fragment.facebookCallback = facebookCallback!!.get()
		fragment.configurationManager = configurationManager!!.get()
		// Superclass fields are injected after this class's own fields.
		supertype!!.injectMembers(fragment)
	}
}
