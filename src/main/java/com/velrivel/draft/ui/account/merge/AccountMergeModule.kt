/*
 * Supplies the account merge flow's objects through Dagger: one RegisterBus built from the app's
 * TaggingManager, that same bus exposed again under its AccountBus type, a Facebook
 * CallbackManager, and a Facebook login callback that relays results into the bus. The module is
 * added onto the DraftModule graph, so TaggingManager comes from there. The injects list names the
 * screens that may be injected from the resulting graph. Because the bus is singleton-scoped,
 * every screen injected from one graph shares one bus instance.
 */
package com.velrivel.draft.ui.account.merge

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.velrivel.draft.support.DraftModule
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.ui.account.dialogs.merge.MergerExplanationDialog
import com.velrivel.draft.ui.account.dialogs.transfer.TransferFundsDialogFragment
import com.velrivel.draft.ui.account.login.mfa.MFACodeFragment
import com.velrivel.draft.ui.account.login.sync.FanDuelAccountSyncFragment
import com.velrivel.draft.ui.account.merge.parent.AccountMergeActivity
import com.velrivel.draft.ui.account.merge.parent.AccountMergeParentFragment
import com.velrivel.draft.ui.account.register.RegisterBus
import com.velrivel.draft.ui.account.register.creation.AccountCreationFragment
import com.velrivel.draft.ui.account.register.pickusername.PickUsernameFragment
import com.velrivel.draft.ui.account.utils.AccountBus
import com.velrivel.draft.ui.account.utils.ForgotPasswordView
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Description: Dagger module used to provide the Account Merge Flow Dependencies.
 *
 */
@Module(
        injects = [AccountMergeActivity::class,
            MergerExplanationDialog::class,
            AccountMergeParentFragment::class,
            AccountCreationFragment::class,
            MFACodeFragment::class,
            PickUsernameFragment::class,
            FanDuelAccountSyncFragment::class,
            ForgotPasswordView::class,
            TransferFundsDialogFragment::class
        ],
        addsTo = DraftModule::class

)
class AccountMergeModule {
    @Provides
    @Singleton
    fun providesRegisterBus(taggingManager: TaggingManager): RegisterBus {
        return RegisterBus(taggingManager)
    }

    @Provides
    @Singleton
    fun providesAccountBus(registerBus: RegisterBus): AccountBus {
        // Returns the bus object itself rather than a new one, so code asking for AccountBus and
        // code asking for RegisterBus in the same graph talk to one instance.
        return registerBus
    }

    @Provides
    @Singleton
    fun provideCallbackManager(): CallbackManager {
        return CallbackManager.Factory.create()
    }

    @Provides
    @Singleton
    fun provideFacebookCallback(registerBus: RegisterBus): FacebookCallback<LoginResult> {
        // Success and error are forwarded to the shared bus, while cancel does nothing, so a
        // cancelled login produces no bus event at all.
        return object : FacebookCallback<LoginResult> {

            override fun onSuccess(loginResult: LoginResult) {
                registerBus.onFacebookLoginSuccess(loginResult)
            }

            override fun onCancel() {}

            override fun onError(error: FacebookException) {
                registerBus.onFacebookLoginError(error)
            }
        }
    }
}
