/*
 * Drives the deposit screen as a chain of callbacks. onCreate loads the deposit settings and
 * listens for preset-cell taps, and onContinueClicked checks the amount and asks for a location.
 * The host then calls onLocationFound, and onActivityResult picks the flow back up after the
 * e-mail, ID verification and PayPal screens. depositAmount is the state shared along that chain,
 * and verifyDeposit and createDeposit do nothing while it is null. Each network call is held in
 * its own Subscription, all of which onDestroy cancels; failures are logged and shown through
 * showThrowable.
 */
package com.velrivel.draft.ui.deposit

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.paypal.android.sdk.payments.PaymentActivity
import com.paypal.android.sdk.payments.PaymentConfirmation
import com.velrivel.draft.R
import com.velrivel.draft.api.requests.PayPalDepositBody
import com.velrivel.draft.api.responses.ApiError
import com.velrivel.draft.api.responses.DepositSettingsResponse
import com.velrivel.draft.models.Promotion
import com.velrivel.draft.models.UserState
import com.velrivel.draft.support.CashFormatter
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.analytics.AnalyticsEventName
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.support.location.LocationUpdateComponent
import com.velrivel.draft.ui.IdVerification
import rx.Subscription
import timber.log.Timber

/**
 * Deposit flow: amount within the server's limits, then location, e-mail, the server's deposit
 * check (which may ask for KYC or an account merge), PayPal, and the deposit record.
 */
class DepositMoneyPresenter(
        private val view: DepositMoneyView,
        private val analyticsManager: AnalyticsManager,
        private val sessionManager: ISessionManager,
        private val draftsDataManager: DraftsDataManager,
        private val locationUpdateComponent: LocationUpdateComponent,
        private val taggingManager: TaggingManager,
        private val configurationManager: ConfigurationManager,
        private val depositAmountClickBus: DepositAmountClickBus) {

    /**
     * These are kept so onDestroy can cancel them; verifySub and depositSub are also dropped
     * before a repeat call replaces them.
     */
    private var settingsSub: Subscription? = null
    private var amountClickSub: Subscription? = null
    private var verifySub: Subscription? = null
    private var depositSub: Subscription? = null

    /**
     * Sent to getDepositSettings and again in the PayPal deposit body, where it may be null.
     */
    private var promotionOfferId: String? = null
    /**
     * Taken from the settings and handed to the post-deposit dialogs, whether the user deposited
     * or skipped.
     */
    private var promotion: Promotion? = null
    // The response's defaults hold until the settings arrive.
    private var depositLimits = DepositSettingsResponse().depositLimits

    /**
     * The preset cell picked last; null while the custom amount is used.
     */
    private var selectedAmount: Double? = null

    /**
     * The amount of the deposit in progress, set on continue.
     */
    private var depositAmount: Double? = null

    fun onCreate(promotionOfferId: String?, amount: Double?) {
        this.promotionOfferId = promotionOfferId
        // Only a user who has never deposited produces VIEW_FTD, like the other FTD events in this
        // class.
        if (!sessionManager.user.isDepositor) {
            taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_FTD)
        }

        // A negative amount is what the custom field sends when it takes focus.
        amountClickSub = depositAmountClickBus.onDepositAmountClick().subscribe({ selected ->
            if (selected > 0) {
                // Remembered so that onContinueClicked can fall back to this cell when no custom
                // amount is passed.
                selectedAmount = selected
                view.clearAmountFocus()
                // Checking at once shows a limit error as soon as the cell is tapped; for example,
                // a 5.0 cell under a min of 10.0 shows the below-min message.
                checkIfCanProceedWithMoneyDeposit(selected)
            } else {
                selectedAmount = null
            }
        }) { Timber.e(it) }

        // Progress stays up until the settings arrive or fail.
        view.showProgress()
        settingsSub = draftsDataManager.getDepositSettings(promotionOfferId).subscribe({ settings ->
            view.hideProgress()
            onDepositSettings(settings, amount)
        }) { throwable ->
            Timber.e(throwable)
            view.hideProgress()
            // On failure the default limits stay in force.
            showThrowable(throwable)
        }
    }

    /**
     * A passed amount (for example a contest's entry cost) is preselected as the amount still
     * missing from the user's cash; otherwise the server's default cell is.
     */
    private fun onDepositSettings(settings: DepositSettingsResponse, amount: Double?) {
        // From here on, checkIfCanProceedWithMoneyDeposit compares against the server's min and
        // max.
        depositLimits = settings.depositLimits

        promotion = settings.promotion
        // A local copy lets the null check smart-cast, since the field is a var.
        val promotion = promotion
        if (promotion != null) view.showPromotion(promotion) else view.showNoPromotion()

        val defaultAmount = settings.depositSettings.defaultDepositAmount
        // Null entries of the server's list are dropped before the cells are built.
        view.showDepositAmountCells(settings.depositSettings.depositAmounts.filterNotNull().toTypedArray(), defaultAmount)
        if (amount != null && amount > 0) {
            // Only a positive amount is preselected this way; null, zero or a negative amount
            // falls back to the default cell.
            view.setSelectedCustomAmount(DepositMoney(amount = amount).getDefaultAmount(sessionManager.user))
        } else {
            view.setSelectedDefaultAmount(defaultAmount.toDouble())
        }
    }

    fun onDestroy() {
        // Cancelled before the fields are cleared, so no late result reaches a view that is being
        // torn down.
        SubscriptionHelper.unsubscribe(settingsSub, amountClickSub, verifySub, depositSub)
        settingsSub = null
        amountClickSub = null
        verifySub = null
        depositSub = null
        // The PayPal service is stopped together with the screen.
        view.stopPaypalService()
    }

    /**
     * Shows or clears the limit error; true when the amount is within the deposit limits.
     */
    fun checkIfCanProceedWithMoneyDeposit(amount: Double): Boolean {
        // Both bounds are inclusive: with a min of 10 and a max of 500, both 10 and 500 pass,
        // while 9.99 shows the below-min error.
        return when {
            amount < depositLimits.min -> {
                view.showAmountError(R.string.deposit_money_amount_below_min, CashFormatter.currency(depositLimits.min))
                false
            }
            amount > depositLimits.max -> {
                view.showAmountError(R.string.deposit_money_amount_above_max, CashFormatter.currency(depositLimits.max))
                false
            }
            else -> {
                view.clearAmountError()
                true
            }
        }
    }

    /**
     * A null amount means the custom field is not in use, so the selected cell counts.
     */
    fun onContinueClicked(amount: Double?) {
        // The custom amount comes first, then the tapped cell; with neither, continue does
        // nothing.
        val depositAmount = amount ?: selectedAmount ?: return
        // The check also shows the error, so an out-of-range continue only updates the message.
        if (!checkIfCanProceedWithMoneyDeposit(depositAmount)) return

        // Stored before the location request, because the rest of the flow runs from callbacks
        // that read it back.
        this.depositAmount = depositAmount
        if (!sessionManager.user.isDepositor) {
            taggingManager.publishAnalyticsEvent(AnalyticsEventName.ATTEMPT_FTD)
        }
        analyticsManager.initiateCheckout(depositAmount)
        // The flow resumes in onLocationFound once the host reports a location.
        locationUpdateComponent.updateLocation()
    }

    fun onLocationFound() {
        // TextUtils.isEmpty treats both a null and an empty e-mail as missing.
        if (TextUtils.isEmpty(sessionManager.user.email)) {
            view.hideProgress()
            // An OK result from that screen calls onLocationFound again through onActivityResult.
            view.goToEnterEmailActivity()
        } else {
            verifyDeposit()
        }
    }

    private fun verifyDeposit() {
        // Without a stored amount there is nothing to verify.
        val amount = depositAmount ?: return
        view.showProgress()
        // An earlier verify call is dropped, so only one result drives navigation.
        SubscriptionHelper.unsubscribe(verifySub)
        verifySub = draftsDataManager.verifyDeposit(amount).subscribe({ result ->
            view.hideProgress()
            // Success is tested first, then an unverified user, then a required account merge; any
            // other API error is shown as it is.
            when {
                result.isSuccess -> goToPayPal(amount)
                // After verification, onActivityResult either shows the pending or failed modal or
                // runs verifyDeposit again.
                result.isApiError && result.apiError().isUnverified() -> view.goToIdVerificationActivity(IdVerification())
                result.isApiError && result.apiError().isAccountMergerRequired() -> view.showMergerFlow()
                else -> view.showApiError(result)
            }
        }) { throwable ->
            Timber.e(throwable)
            view.hideProgress()
            showThrowable(throwable)
        }
    }

    /**
     * A verified user pays at once; for anyone else the amount is only authorized.
     */
    private fun goToPayPal(amount: Double) {
        if (sessionManager.user.isIdentified) {
            view.goToPayPalPayment(amount)
        } else {
            view.goToPayPalAuthorization(amount)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only an OK result resumes the flow; a cancelled e-mail screen leaves it where it
            // was.
            ENTER_EMAIL_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) onLocationFound()
            ID_VERIFICATION_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) {
                val state = sessionManager.user.state
                // A pending or failed verification stops the deposit with a modal; any other state
                // retries the server check.
                if (state == UserState.PENDING || state == UserState.FAILED) {
                    view.showPendingOrFailedModal(state)
                } else {
                    verifyDeposit()
                }
            }
            // Payment and authorization both answer with a confirmation holding the payment id.
            PAYPAL_REQUEST_CODE -> {
                // If PayPal returns without data, the safe calls leave the payment id null.
                val confirmation = data?.getParcelableExtra<PaymentConfirmation>(PaymentActivity.EXTRA_RESULT_CONFIRMATION)
                val paymentId = confirmation?.proofOfPayment?.paymentId
                // Both an OK result and a payment id are needed; otherwise progress is hidden and
                // no deposit is recorded.
                if (resultCode == Activity.RESULT_OK && paymentId != null) {
                    createDeposit(paymentId)
                } else {
                    view.hideProgress()
                }
            }
        }
    }

    private fun createDeposit(paymentId: String) {
        val amount = depositAmount ?: return
        // Read before depositMoney marks the user a depositor.
        val firstDeposit = !sessionManager.user.isDepositor
        view.showProgress()
        // An earlier deposit call is dropped before the new one starts.
        SubscriptionHelper.unsubscribe(depositSub)
        // The server records the deposit under the PayPal payment id, together with the promotion
        // offer id.
        depositSub = draftsDataManager.createPayPalDeposit(sessionManager.user.id, PayPalDepositBody(paymentId, promotionOfferId))
                .subscribe({
                    view.hideProgress()
                    // The amount reported is the one stored on continue, not a value read from the
                    // response.
                    analyticsManager.depositMoney(amount)
                    if (firstDeposit) {
                        taggingManager.publishAnalyticsEvent(AnalyticsEventName.SUCCESSFUL_FTD)
                    }
                    taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_SUCCESSFUL_DEPOSIT)
                    // Pressing OK on this modal leads to onDepositSuccessOkClicked.
                    view.showDepositSuccessModal(CashFormatter.currency(amount))
                }) { throwable ->
                    Timber.e(throwable)
                    view.hideProgress()
                    showThrowable(throwable)
                }
    }

    private fun showThrowable(throwable: Throwable) {
        // An ApiError's formatted message is preferred; any other throwable shows its own message,
        // or empty text when it has none.
        view.showError((throwable as? ApiError)?.formattedMessage() ?: throwable.message.orEmpty())
    }

    fun onDepositSuccessOkClicked() {
        // isDepositor is read at the moment of the tap, which is after the deposit was recorded.
        view.showPostDepositDialogs(depositAmount, view.getIsFromRegistration(), sessionManager.user.isDepositor, promotion)
    }

    fun onDepositSkipClicked() {
        if (!sessionManager.user.isDepositor) {
            // Skipping is counted as SKIP_FTD only for users who have never deposited.
            taggingManager.publishAnalyticsEvent(AnalyticsEventName.SKIP_FTD)
        }
        // Skipping passes null in place of an amount.
        view.showPostDepositDialogs(null, view.getIsFromRegistration(), sessionManager.user.isDepositor, promotion)
    }

    /**
     * Right after registration the screen can only be left through its skip action.
     */
    fun onBackPressed() {
        if (view.getIsFromRegistration()) {
            view.showBackDisabled()
        } else {
            view.finishWithCancelResult()
        }
    }

    /**
     * The cancelled withdrawal's money is back in the balance, which is what the caller wanted.
     */
    fun onWithdrawalCancelled() {
        view.finishWithOkResult()
    }

    companion object {
        // The request codes DepositMoneyFragment starts these screens with.
        const val ENTER_EMAIL_REQUEST_CODE = 7446
        const val ID_VERIFICATION_REQUEST_CODE = 32432
        const val PAYPAL_REQUEST_CODE = 51241
    }
}
