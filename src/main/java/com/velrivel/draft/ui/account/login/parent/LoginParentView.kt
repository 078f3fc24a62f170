/*
 * Declares the operations the login presenter uses on its host page, grouped around page switching
 * by LoginData.State, the shared toolbar and action button, progress and error display, dialogs,
 * and leaving the flow.
 */
package com.velrivel.draft.ui.account.login.parent

import com.velrivel.draft.ui.account.login.LoginData

/**
 * Implemented by LoginParentFragment and driven by LoginPresenter.
 */
interface LoginParentView {

    /**
     * Paired with getDefaultSignInMethod, which reads back what is stored here.
     */
    fun setDefaultSignInMethod(state: LoginData.State)

    fun getDefaultSignInMethod(): LoginData.State

    fun showSignInMethodFromState(state: LoginData.State)

    /**
     * Takes a state rather than a page; the implementation picks the page.
     */
    fun setCurrentPage(state: LoginData.State)

    fun setToolbarTitle(state: LoginData.State)

    fun setButtonEnabled(enabled: Boolean)

    fun setButtonTitle(state: LoginData.State)

    fun showLoading(show: Boolean)

    fun fetchLocation()

    fun goToHomeScreen()

    fun showForgotPassword(resetPasswordUrl: String?)

    fun showDraftAccountCreatedWithFanDuelDialog(username: String?, email: String?)

    fun goToDepositScreen()

    fun showError(error: String?)

    fun showInvalidSignInTypeError(state: LoginData.State)

    fun showMFARequiredDialog()

    fun showReferralOverrideConfirmation()

    /**
     * True pops one page inside the login flow; false closes the login screen.
     */
    fun onBackPressed(shouldPop: Boolean)
}
