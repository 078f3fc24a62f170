/*
 * Supplies the sign-in flow's objects: one LoginBus, that same instance under the AccountBus type,
 * a Facebook callback manager, and a Facebook login callback. The callback forwards login results
 * into the bus. Because it reaches the bus through the singleton LoginBus, a Facebook result lands
 * in the same state the pages observe.
 */
package com.velrivel.draft.ui.account.login

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.velrivel.draft.support.DraftModule
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.ui.account.login.mfa.MFACodeFragment
import com.velrivel.draft.ui.account.login.parent.LoginActivity
import com.velrivel.draft.ui.account.login.parent.LoginParentFragment
import com.velrivel.draft.ui.account.login.sync.FanDuelAccountSyncFragment
import com.velrivel.draft.ui.account.login.withdraft.SignInWithDraftFragment
import com.velrivel.draft.ui.account.login.withfanduel.SignInWithFanDuelFragment
import com.velrivel.draft.ui.account.login.withphonenumber.SignInWithPhoneNumberFragment
import com.velrivel.draft.ui.account.login.withphonenumber.code.PhoneNumberVerificationFragment
import com.velrivel.draft.ui.account.register.promocode.PromoCodeFragment
import com.velrivel.draft.ui.account.utils.AccountBus
import com.velrivel.draft.ui.account.utils.ForgotPasswordView
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Dagger module of the sign-in flow, plussed onto the application graph by LoginActivity, so the
 * bus and the Facebook objects are shared by its pages.
 */
@Module(
        injects = [LoginActivity::class,
            LoginParentFragment::class,
            SignInWithDraftFragment::class,
            SignInWithFanDuelFragment::class,
            SignInWithPhoneNumberFragment::class,
            PhoneNumberVerificationFragment::class,
            MFACodeFragment::class,
            FanDuelAccountSyncFragment::class,
            PromoCodeFragment::class,
            ForgotPasswordView::class
        ],
        addsTo = DraftModule::class
)
class LoginModule {
    @Provides
    @Singleton
    fun providesLoginBus(taggingManager: TaggingManager): LoginBus {
        // LoginBus is built here because its constructor carries no @Inject annotation.
        return LoginBus(taggingManager)
    }

    // The pages shared with registration and merging ask for AccountBus; here it is the LoginBus.
    @Provides
    @Singleton
    fun providesAccountBus(loginBus: LoginBus): AccountBus {
        // Returns the argument itself, so both types resolve to one object per graph.
        return loginBus
    }

    @Provides
    @Singleton
    fun provideCallbackManager(): CallbackManager {
        // A singleton, so every page and the activity injected from this graph get the same
        // manager.
        return CallbackManager.Factory.create()
    }

    @Provides
    @Singleton
    fun provideFacebookCallback(loginBus: LoginBus): FacebookCallback<LoginResult> {
        return object : FacebookCallback<LoginResult> {

            override fun onSuccess(loginResult: LoginResult) {
                loginBus.onFacebookLoginSuccess(loginResult)
            }

            /**
             * A cancelled login is ignored, and the bus is not told.
             */
            override fun onCancel() {}

            override fun onError(error: FacebookException) {
                // Errors go to the bus just as successes do, leaving its observers to react.
                loginBus.onFacebookLoginError(error)
            }
        }
    }
}
