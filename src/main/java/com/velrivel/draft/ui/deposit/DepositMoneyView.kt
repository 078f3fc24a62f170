/*
 * Declares the operations a deposit screen exposes: showing errors and progress, setting up and
 * selecting amounts, showing promotions, and navigating to email entry, ID verification, PayPal
 * and location settings. It also covers post-deposit dialogs and finishing with a result.
 */
package com.velrivel.draft.ui.deposit

import com.velrivel.draft.api.responses.ApiResult
import com.velrivel.draft.models.Promotion
import com.velrivel.draft.models.UserState
import com.velrivel.draft.ui.IdVerification

/**
 * Every method but getIsFromRegistration returns nothing, so callers drive the screen only by
 * instruction.
 */
interface DepositMoneyView {
    fun showError(title: String)

    fun showApiError(apiResult: ApiResult<*>?)

    fun contactSupport(title: String)

    fun showAmountError(amountErrorMessageId: Int, vararg cashFormats: Any?)

    fun clearAmountError()

    fun clearAmountFocus()

    fun goToEnterEmailActivity()

    fun goToPayPalAuthorization(outstandingDeposit: Double)

    fun goToPayPalPayment(outstandingDeposit: Double)

    fun showDepositSuccessModal(toolbarAction: String?)

    fun showPendingOrFailedModal(userState: UserState)

    fun getIsFromRegistration(): Boolean

    fun showProgress()

    fun hideProgress()

    fun setSelectedDefaultAmount(amount: Double)

    fun setSelectedCustomAmount(amount: Double)

    fun finishWithCancelResult()

    fun finishWithOkResult()

    fun goToIdVerificationActivity(verification: IdVerification?)

    fun showDepositAmountCells(depositAmountsInCents: Array<Int>, defaultAmount: Int)

    fun showNoPromotion()

    fun showPromotion(promotion: Promotion?)

    fun showMergerFlow()

    fun stopPaypalService()

    fun showBackDisabled()

    fun goToLocationSourceSettings()

    fun showPostDepositDialogs(depositAmount: Double?, fromRegistration: Boolean,
                                statusUpdated: Boolean, promotion: Promotion?)
}
