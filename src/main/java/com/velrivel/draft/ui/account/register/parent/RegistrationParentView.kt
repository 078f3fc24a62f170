/*
 * Operations a registration host screen offers its logic: navigation, button enabling, progress
 * and keyboard control, and dialogs or errors for sign-in outcomes.
 */
package com.velrivel.draft.ui.account.register.parent

import android.content.Context
import com.velrivel.draft.ui.account.register.RegisterData

interface RegistrationParentView {

    fun context(): Context

    fun popStack()

    fun finish()

    fun hideNext()

    fun setNextEnabled(enabled: Boolean)

    fun setSubmitEnabld(enabled: Boolean)

    fun setIAgreeEnabled(enabled: Boolean)

    fun goToHomeActivity()

    fun goToDepositActivity(showSignupBonus: Boolean)

    fun showDraftAccountCreatedWithFanDuelFacebook()

    fun showFacebookLoginSuccessDialog(isRegister: Boolean)

    fun showFacebookAccountSyncRequired()

    fun showError(errorText: String?)

    fun showReferralOverrideConfirmation()

    fun hideKeyboard()

    fun showForgotPassword(forgotPasswordUrl: String?)

    fun showProgress()

    fun hideProgress()

    /**
     * Takes the same RegisterData.State that the flow interactor maps to a fragment.
     */
    fun setCurrentPage(state: RegisterData.State)
}
