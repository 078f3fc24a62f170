/*
 * Provides the shared objects of the registration flow: one RegisterBus, the same instance exposed
 * as AccountBus, and a Facebook CallbackManager with a callback that reports results to that bus.
 * The injects list names every class this graph may member-inject, and addsTo lets providers take
 * parameters such as TaggingManager from the application module. @Singleton gives one instance per
 * graph, so all pages of one registration share state.
 */
package com.velrivel.draft.ui.account.register

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.velrivel.draft.support.DraftModule
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.ui.account.login.mfa.MFACodeFragment
import com.velrivel.draft.ui.account.register.birthdate.BirthdayFragment
import com.velrivel.draft.ui.account.register.creation.AccountCreationFragment
import com.velrivel.draft.ui.account.register.parent.RegistrationActivity
import com.velrivel.draft.ui.account.register.pickusername.PickUsernameFragment
import com.velrivel.draft.ui.account.register.promocode.PromoCodeFragment
import com.velrivel.draft.ui.account.utils.AccountBus
import com.velrivel.draft.ui.account.utils.ForgotPasswordView
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Dagger module of the registration flow, plussed onto the application graph by
 * RegistrationActivity, so its pages share one RegisterBus.
 */
@Module(
        injects = [RegistrationActivity::class,
            AccountCreationFragment::class,
            BirthdayFragment::class,
            PromoCodeFragment::class,
            PickUsernameFragment::class,
            MFACodeFragment::class,
            ForgotPasswordView::class
        ],
        addsTo = DraftModule::class
)
class RegistrationModule {
    @Provides
    @Singleton
    fun providesRegisterBus(taggingManager: TaggingManager): RegisterBus {
        return RegisterBus(taggingManager)
    }

    // AccountBus is the same RegisterBus, so pages asking for either share one state.
    @Provides
    @Singleton
    fun providesAccountBus(registerBus: RegisterBus): AccountBus {
        return registerBus
    }

    @Provides
    @Singleton
    fun provideCallbackManager(): CallbackManager {
        // Created once per graph because of @Singleton, so every caller gets the same manager.
        return CallbackManager.Factory.create()
    }

    @Provides
    @Singleton
    fun provideFacebookCallback(registerBus: RegisterBus): FacebookCallback<LoginResult> {
        return object : FacebookCallback<LoginResult> {

            override fun onSuccess(loginResult: LoginResult) {
                registerBus.onFacebookLoginSuccess(loginResult)
            }

            /**
             * Cancelling the Facebook dialog sends nothing to the bus, so the registration state
             * is left as it was.
             */
            override fun onCancel() {}

            override fun onError(error: FacebookException) {
                // Errors go to the same bus as successes, so both outcomes reach the flow through
                // one channel.
                registerBus.onFacebookLoginError(error)
            }
        }
    }
}
