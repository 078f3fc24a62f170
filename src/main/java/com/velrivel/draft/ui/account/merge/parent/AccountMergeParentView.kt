/*
 * Declares what controlling code can ask of an account merge screen: set the page and button for a
 * RegisterData.State, toggle loading, and show error, password-reset and success messages.
 */
package com.velrivel.draft.ui.account.merge.parent

import com.velrivel.draft.ui.account.register.RegisterData

interface AccountMergeParentView {
    fun setCurrentPage(state: RegisterData.State)
    fun setButtonState(state: RegisterData.State)
    fun setButtonEnabled(isNextEnabled: Boolean)
    fun showLoading(isShow: Boolean)
    fun showError(errorHeader: String?)
    fun showForgotPassword(resetPasswordUrl: String?)
    fun showMergeSuccess(title: String?, message: String?)
    fun setMergeMethod(appFlowState: RegisterData.State)
    fun fetchLocation()
    fun finish()
    fun onBackPressed()
    fun popStack()

}
