/*
 * Lets Dagger's runtime wire AccountMergeModule: it registers one provider binding per @Provides
 * method under its type-name key, and it can construct the module. For each provider adapter, the
 * Linker first calls attach to look up the bindings its method needs. getDependencies then reports
 * those bindings, and get finally calls the module method with the resolved values. The keys and
 * the injects list repeat the module's annotations as strings, so a renamed type or a changed
 * method signature must be matched here as well.
 */
package com.velrivel.draft.ui.account.merge

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginResult
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.ui.account.register.RegisterBus
import com.velrivel.draft.ui.account.utils.AccountBus
import dagger.internal.Binding
import dagger.internal.BindingsGroup
import dagger.internal.Linker
import dagger.internal.ModuleAdapter
import dagger.internal.ProvidesBinding

class `AccountMergeModule$$ModuleAdapter` : ModuleAdapter<AccountMergeModule> {
    companion object {
        private val INJECTS = arrayOf(
                "members/com.velrivel.draft.ui.account.merge.parent.AccountMergeActivity",
                "members/com.velrivel.draft.ui.account.dialogs.merge.MergerExplanationDialog",
                "members/com.velrivel.draft.ui.account.merge.parent.AccountMergeParentFragment",
                "members/com.velrivel.draft.ui.account.register.creation.AccountCreationFragment",
                "members/com.velrivel.draft.ui.account.login.mfa.MFACodeFragment",
                "members/com.velrivel.draft.ui.account.register.pickusername.PickUsernameFragment",
                "members/com.velrivel.draft.ui.account.login.sync.FanDuelAccountSyncFragment",
                "members/com.velrivel.draft.ui.account.utils.ForgotPasswordView",
                "members/com.velrivel.draft.ui.account.dialogs.transfer.TransferFundsDialogFragment")
        private val STATIC_INJECTIONS: Array<Class<*>> = arrayOf<Class<*>>()
        private val INCLUDES: Array<Class<*>> = arrayOf<Class<*>>()
    }

    /**
     * In Dagger 1's ModuleAdapter argument order, these flags mean the module overrides no other
     * bindings, includes no other modules, is complete and is not a library module.
     */
    constructor() : super(AccountMergeModule::class.java, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false) {
    }

    /**
     * Keys must match exactly what consumers request; the callback key spells out its generic
     * argument, so a FacebookCallback of any other type would not resolve to this binding.
     */
    override fun getBindings(graph: BindingsGroup, module: AccountMergeModule) {
        graph.contributeProvidesBinding("com.velrivel.draft.ui.account.register.RegisterBus", ProvidesRegisterBusProvidesAdapter(module))
        graph.contributeProvidesBinding("com.velrivel.draft.ui.account.utils.AccountBus", ProvidesAccountBusProvidesAdapter(module))
        graph.contributeProvidesBinding("com.facebook.CallbackManager", ProvideCallbackManagerProvidesAdapter(module))
        graph.contributeProvidesBinding("com.facebook.FacebookCallback<com.facebook.login.LoginResult>", ProvideFacebookCallbackProvidesAdapter(module))
    }

    override fun newModule(): AccountMergeModule {
        return AccountMergeModule()
    }

    class ProvidesRegisterBusProvidesAdapter(private val module: AccountMergeModule) : ProvidesBinding<RegisterBus>("com.velrivel.draft.ui.account.register.RegisterBus", true, "com.velrivel.draft.ui.account.merge.AccountMergeModule", "providesRegisterBus") {
        private lateinit var taggingManager: Binding<TaggingManager>

        init {
            setLibrary(false)
        }

        override fun attach(linker: Linker) {
            // Runs before get; get reads taggingManager as a lateinit field, so calling get on an
            // adapter that was never attached throws.
            taggingManager = linker.requestBinding("com.velrivel.draft.support.analytics.TaggingManager", AccountMergeModule::class.java, javaClass.classLoader) as? Binding<TaggingManager> ?: return
        }

        override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
            // Declaring the tagging binding here lets the graph link and validate it as a
            // provision dependency of this binding.
            getBindings.add(taggingManager)
        }

        override fun get(): RegisterBus {
            return module.providesRegisterBus(taggingManager.get())
        }
    }

    class ProvidesAccountBusProvidesAdapter(private val module: AccountMergeModule) : ProvidesBinding<AccountBus>("com.velrivel.draft.ui.account.utils.AccountBus", true, "com.velrivel.draft.ui.account.merge.AccountMergeModule", "providesAccountBus") {
        private lateinit var registerBus: Binding<RegisterBus>

        init {
            setLibrary(false)
        }

        override fun attach(linker: Linker) {
            // Requests the RegisterBus binding contributed by this same module, so AccountBus
            // resolves to the already kept bus.
            registerBus = linker.requestBinding("com.velrivel.draft.ui.account.register.RegisterBus", AccountMergeModule::class.java, javaClass.classLoader) as? Binding<RegisterBus> ?: return
        }

        override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
            getBindings.add(registerBus)
        }

        override fun get(): AccountBus {
            return module.providesAccountBus(registerBus.get())
        }
    }

    class ProvideCallbackManagerProvidesAdapter(private val module: AccountMergeModule) : ProvidesBinding<CallbackManager>("com.facebook.CallbackManager", true, "com.velrivel.draft.ui.account.merge.AccountMergeModule", "provideCallbackManager") {

        init {
            setLibrary(false)
        }

        /**
         * No attach or getDependencies override is needed because provideCallbackManager takes no
         * arguments.
         */
        override fun get(): CallbackManager {
            return module.provideCallbackManager()
        }
    }

    class ProvideFacebookCallbackProvidesAdapter(private val module: AccountMergeModule) : ProvidesBinding<FacebookCallback<LoginResult>>("com.facebook.FacebookCallback<com.facebook.login.LoginResult>", true, "com.velrivel.draft.ui.account.merge.AccountMergeModule", "provideFacebookCallback") {
        private lateinit var registerBus: Binding<RegisterBus>

        init {
            setLibrary(false)
        }

        override fun attach(linker: Linker) {
            registerBus = linker.requestBinding("com.velrivel.draft.ui.account.register.RegisterBus", AccountMergeModule::class.java, javaClass.classLoader) as? Binding<RegisterBus> ?: return
        }

        override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
            getBindings.add(registerBus)
        }

        /**
         * Wraps the shared bus in a login callback; with the singleton flag set, one callback is
         * kept per graph.
         */
        override fun get(): FacebookCallback<LoginResult> {
            return module.provideFacebookCallback(registerBus.get())
        }
    }
}
