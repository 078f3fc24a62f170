/*
 * Registers LoginModule's four providers with a Dagger 1 object graph by string key. getBindings
 * hands the graph one binding per provider method. During linking, each binding's attach asks the
 * linker for the bindings it depends on, getDependencies reports them for graph checks, and get
 * calls the module method with the resolved values. LoginBus, AccountBus and the Facebook callback
 * all resolve through the same singleton LoginBus binding.
 */
package com.velrivel.draft.ui.account.login

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginResult
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.ui.account.utils.AccountBus
import dagger.internal.Binding
import dagger.internal.BindingsGroup
import dagger.internal.Linker
import dagger.internal.ModuleAdapter
import dagger.internal.ProvidesBinding

/**
 * Dagger 1 adapter for LoginModule; its keys and injects list must stay in step with the module.
 */
class `LoginModule$$ModuleAdapter` : ModuleAdapter<LoginModule> {
    companion object {
        /**
         * Entries use the members/ prefix, the key form for types whose fields the graph injects.
         * These are the classes the module declares as injection targets.
         */
        private val INJECTS = arrayOf(
                "members/com.velrivel.draft.ui.account.login.parent.LoginActivity",
                "members/com.velrivel.draft.ui.account.login.parent.LoginParentFragment",
                "members/com.velrivel.draft.ui.account.login.withdraft.SignInWithDraftFragment",
                "members/com.velrivel.draft.ui.account.login.withfanduel.SignInWithFanDuelFragment",
                "members/com.velrivel.draft.ui.account.login.withphonenumber.SignInWithPhoneNumberFragment",
                "members/com.velrivel.draft.ui.account.login.withphonenumber.code.PhoneNumberVerificationFragment",
                "members/com.velrivel.draft.ui.account.login.mfa.MFACodeFragment",
                "members/com.velrivel.draft.ui.account.login.sync.FanDuelAccountSyncFragment",
                "members/com.velrivel.draft.ui.account.register.promocode.PromoCodeFragment",
                "members/com.velrivel.draft.ui.account.utils.ForgotPasswordView")
        /**
         * Empty: the module has no static injections and includes no other modules.
         */
        private val STATIC_INJECTIONS: Array<Class<*>> = arrayOf<Class<*>>()
        private val INCLUDES: Array<Class<*>> = arrayOf<Class<*>>()
    }

    /**
     * After the lists come the flags, in the order of the ModuleAdapter constructor: not
     * overriding, complete, and not a library.
     */
    constructor() : super(LoginModule::class.java, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false) {
    }

    override fun getBindings(graph: BindingsGroup, module: LoginModule) {
        // Example: a field of type AccountBus looks up the second key. Its binding's get calls
        // providesAccountBus with the LoginBus binding's value, so both types yield one object.
        graph.contributeProvidesBinding("com.velrivel.draft.ui.account.login.LoginBus", ProvidesLoginBusProvidesAdapter(module))
        graph.contributeProvidesBinding("com.velrivel.draft.ui.account.utils.AccountBus", ProvidesAccountBusProvidesAdapter(module))
        graph.contributeProvidesBinding("com.facebook.CallbackManager", ProvideCallbackManagerProvidesAdapter(module))
        // The generic key must spell out the type argument exactly as the injection point declares
        // it, or the lookup misses.
        graph.contributeProvidesBinding("com.facebook.FacebookCallback<com.facebook.login.LoginResult>", ProvideFacebookCallbackProvidesAdapter(module))
    }

    override fun newModule(): LoginModule {
        return LoginModule()
    }

    /**
     * The true argument marks the binding as a singleton, so the graph calls providesLoginBus at
     * most once.
     */
    class ProvidesLoginBusProvidesAdapter(private val module: LoginModule) : ProvidesBinding<LoginBus>("com.velrivel.draft.ui.account.login.LoginBus", true, "com.velrivel.draft.ui.account.login.LoginModule", "providesLoginBus") {
        private lateinit var taggingManager: Binding<TaggingManager>

        init {
            setLibrary(false)
        }

        override fun attach(linker: Linker) {
            // Returns early when the linker has no binding yet. The module class is passed so that
            // a failed lookup can name what needed it.
            taggingManager = linker.requestBinding("com.velrivel.draft.support.analytics.TaggingManager", LoginModule::class.java, javaClass.classLoader) as? Binding<TaggingManager> ?: return
        }

        override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
            // Reporting the dependency lets graph validation see that LoginBus needs
            // TaggingManager from the parent graph.
            getBindings.add(taggingManager)
        }

        override fun get(): LoginBus {
            // Reads TaggingManager from its binding at call time; the singleton flag keeps this
            // from running twice.
            return module.providesLoginBus(taggingManager.get())
        }
    }

    class ProvidesAccountBusProvidesAdapter(private val module: LoginModule) : ProvidesBinding<AccountBus>("com.velrivel.draft.ui.account.utils.AccountBus", true, "com.velrivel.draft.ui.account.login.LoginModule", "providesAccountBus") {
        private lateinit var loginBus: Binding<LoginBus>

        init {
            setLibrary(false)
        }

        override fun attach(linker: Linker) {
            loginBus = linker.requestBinding("com.velrivel.draft.ui.account.login.LoginBus", LoginModule::class.java, javaClass.classLoader) as? Binding<LoginBus> ?: return
        }

        override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
            getBindings.add(loginBus)
        }

        override fun get(): AccountBus {
            return module.providesAccountBus(loginBus.get())
        }
    }

    /**
     * There is no attach or getDependencies because the callback manager needs nothing from the
     * graph.
     */
    class ProvideCallbackManagerProvidesAdapter(private val module: LoginModule) : ProvidesBinding<CallbackManager>("com.facebook.CallbackManager", true, "com.velrivel.draft.ui.account.login.LoginModule", "provideCallbackManager") {

        init {
            setLibrary(false)
        }

        override fun get(): CallbackManager {
            return module.provideCallbackManager()
        }
    }

    class ProvideFacebookCallbackProvidesAdapter(private val module: LoginModule) : ProvidesBinding<FacebookCallback<LoginResult>>("com.facebook.FacebookCallback<com.facebook.login.LoginResult>", true, "com.velrivel.draft.ui.account.login.LoginModule", "provideFacebookCallback") {
        private lateinit var loginBus: Binding<LoginBus>

        init {
            setLibrary(false)
        }

        override fun attach(linker: Linker) {
            loginBus = linker.requestBinding("com.velrivel.draft.ui.account.login.LoginBus", LoginModule::class.java, javaClass.classLoader) as? Binding<LoginBus> ?: return
        }

        override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
            getBindings.add(loginBus)
        }

        override fun get(): FacebookCallback<LoginResult> {
            // The callback is built around the resolved LoginBus, the same singleton the pages
            // receive.
            return module.provideFacebookCallback(loginBus.get())
        }
    }
}
