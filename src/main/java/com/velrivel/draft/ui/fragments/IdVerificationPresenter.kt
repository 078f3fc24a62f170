/*
 * Drives an identity-verification screen that first submits the address the user typed. If the
 * server rejects it with 422 and an id-scan-required error, it offers a camera ID scan, uploads
 * the captured images and waits for the user's verification status to settle. Control passes from
 * onNextClicked through submitAddressForVerification, showNeedCaptureLicense, the camera callback,
 * onImageScanned and onIdScanUploaded to beginIdScanWait's timeout. The Rx subscriptions, the
 * status listener, the timeout job and the loop flag are shared across these steps and released in
 * onDestroy. The class also hands the camera library its activation and public key streams.
 */
package com.velrivel.draft.ui.fragments

import android.app.Activity
import android.net.ConnectivityManager

import com.afollestad.materialdialogs.MaterialDialog
import com.quaririx.cameralibrary.CameraCallBack2
import com.quaririx.cameralibrary.CameraLib
import com.quaririx.cameralibrary.IActivationKeyProvider
import com.quaririx.cameralibrary.IPublicKeyProvider
import com.velrivel.draft.R
import com.velrivel.draft.api.Api
import com.velrivel.draft.api.requests.Address
import com.velrivel.draft.api.requests.AddressVerificationBody
import com.velrivel.draft.api.responses.ApiError
import com.velrivel.draft.api.responses.ApiResult
import com.velrivel.draft.api.responses.VerificationResponse
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DialogHelper
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.analytics.AnalyticsEventName
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.support.location.AddressProvider
import com.velrivel.draft.ui.IdVerification

import java.io.InputStream
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import rx.Subscription
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

/**
 * Implements both camera key-provider interfaces so onVerificationApplication can pass this
 * instance to CameraLib for both roles.
 */
class IdVerificationPresenter(
        private val view: IdVerificationView,
        private val api: Api,
        private val analyticsManager: AnalyticsManager,
        private val sessionManager: ISessionManager,
        private val taggingManager: TaggingManager,
        private val configurationManager: ConfigurationManager,
        private val addressProvider: AddressProvider,
        private val connectionManager: ConnectivityManager
) : IActivationKeyProvider, IPublicKeyProvider {
    /**
     * Holds the API calls started here, so onDestroy can drop them all with one clear() and their
     * callbacks stop reaching the view.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Assigned in submitAddressForVerification before the request is sent, so
     * onSubmitVerificationSuccess, which only runs from that request's result, always finds it
     * set.
     */
    private lateinit var address: Address
    /**
     * Kept apart from subscriptions because it is replaced on every upload; onIdScanUploaded
     * unsubscribes the previous listener before creating a new one.
     */
    private var userUpdateSub: Subscription? = null

    // Used to delay/verify in case API does not respond in time
    private var idScanPauseJob: Job? = null

    // Used to check if we're currently in idScan state
    private var isInIdScanLoop = false
    private var amount: IdVerification? = null

    /**
     * The birth-date fields are shown only when the session user has no birth date, and they are
     * prefilled from that user.
     */
    fun onViewCreated(amount: IdVerification?) {
        taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_KYC)
        this.amount = amount
        if (sessionManager.user.hasBirthDate()) {
            view.hideBirthDateLayout()
        } else {
            view.showBirthDateLayout(sessionManager.user)
        }
        view.setupToolbar()
        view.setupTermsOfService()
        view.setUpTextInputLayouts()
    }

    /**
     * Cancelling the timeout job here stops a pending delay from later showing the taking-too-long
     * dialog on a destroyed screen.
     */
    fun onDestroy() {
        subscriptions.clear()
        SubscriptionHelper.unsubscribe(userUpdateSub)
        userUpdateSub = null

        idScanPauseJob?.cancel()
        idScanPauseJob?.cancelChildren()
    }

    /**
     * Retry resubmits the stored address form rather than reopening the camera; if the server
     * again answers with an id-scan-required 422, the user is sent back to the scan prompt.
     */
    private fun showIdScanCheckFailed() {
        view.fragmentActivity?.let {
            MaterialDialog.Builder(it).apply {
                title(R.string.id_scan_failed)
                positiveText(R.string.re_try)
                onPositive { _, _ -> submitAddressForVerification() }
            }.also { builder ->
                view.showDialog(builder)
            }
        }
    }

    /**
     * The user cannot dismiss this dialog by touch or back, and progress(true, 100) makes the bar
     * indeterminate, because no progress value is known while the server checks the scan.
     */
    private fun showIdScanCheckPending() {
        view.fragmentActivity?.let {
            MaterialDialog.Builder(it).apply {
                title(R.string.id_verification_submitted)
                content(R.string.id_verification_submitted_content)
                progress(true, 100)
                cancelable(false)
                canceledOnTouchOutside(false)
            }.also { builder ->
                view.showDialog(builder)
            }
        }
    }

    /**
     * Shown as soon as the camera returns its results, before the upload starts; like the pending
     * dialog, the user cannot dismiss it.
     */
    private fun showIdScanProcessing() {
        view.fragmentActivity?.let {
            MaterialDialog.Builder(it).apply {
                title(R.string.id_scan_processing)
                progress(true, 100)
                canceledOnTouchOutside(false)
                cancelable(false)
            }.also { builder ->
                view.showDialog(builder)
            }
        }

    }

    /**
     * The dialog's negative-button callback closes the screen with RESULT_OK, the same result a
     * successful address submission gives.
     */
    private fun showIdScanSuccess() {
        view.fragmentActivity?.let {
            DialogHelper.getGenericDialogWithOk(
                it,
                view.fragmentActivity?.getString(R.string.id_verification_success)
            ).apply {
                onNegative { _, _ -> view.setResultAndFinish(Activity.RESULT_OK) }
            }.also {
                view.showDialog(it)
            }
        }
    }

    /**
     * Shown when the listener receives a status that is neither pending, identified nor
     * failed-to-identify. This dialog sets no button callback of its own.
     */
    private fun showIdScanUnableToVerify() {
        view.fragmentActivity?.let {
            val errorMessage = view.fragmentActivity?.getString(R.string.id_verification_failed)
            DialogHelper.getGenericDialogWithOkAndContactSupport(
                it,
                errorMessage,
                "ID Scan Unable to Verify",
                addressProvider,
                sessionManager.user,
                connectionManager
            ).apply {
                title(R.string.id_verification_failed)
                content(R.string.id_scan_verify_unable_to_verify)
                negativeText(R.string.try_again)
            }.also { builder ->
                view.showDialog(builder)
            }
        }
    }

    /**
     * Unlike the unable-to-verify case, this dialog cannot be dismissed, and its negative button
     * finishes the screen with RESULT_CANCELED.
     */
    private fun showIdScanFailedToVerify() {
        view.fragmentActivity?.let {
            val errorMessage = view.fragmentActivity?.getString(R.string.id_verification_failed)
            DialogHelper.getGenericDialogWithOkAndContactSupport(
                it,
                errorMessage,
                "ID Scan Failed to Verify",
                addressProvider,
                sessionManager.user,
                connectionManager
            ).apply {
                title(R.string.id_verification_failed)
                content(R.string.id_scan_verify_failed)
                cancelable(false)
                canceledOnTouchOutside(false)
                onNegative { _, _ -> view.setResultAndFinish(Activity.RESULT_CANCELED) }
            }.also { builder ->
                view.showDialog(builder)
            }
        }
    }

    /**
     * Reached from beginIdScanWait's timer when no final status has arrived in time.
     */
    internal fun showIdScanTakingTooLong() {
        view.fragmentActivity?.let {
            val errorMessage = view.fragmentActivity?.getString(R.string.id_scan_took_too_long)
            DialogHelper.getGenericDialogWithOkAndContactSupport(
                it,
                errorMessage,
                "ID Scan took too long",
                addressProvider,
                sessionManager.user,
                connectionManager
            ).apply {
                onNegative { _, _ -> view.setResultAndFinish(Activity.RESULT_CANCELED) }
            }.also {
                view.showDialog(it)
            }
        }
    }

    /**
     * Nothing is sent unless every input passes the view's validation.
     */
    fun onNextClicked() {
        if (view.validateInputs()) {
            submitAddressForVerification()
        }
    }

    /**
     * Reads the address from the view for the current session user, shows progress and sends one
     * verification request. The progress indicator is hidden on both the result path and the error
     * path.
     */
    fun submitAddressForVerification() {

        val user = sessionManager.user

        address = view.getAddress(user)
        view.showProgress()

        subscriptions.add(
            api.createAddressVerification(user.id, AddressVerificationBody(address))
                .compose(DraftSchedulers.applySingle())
                .map { response -> ApiResult.transform(response) }
                .subscribe({ result ->
                    view.hideProgress()

                    // Branches are checked in order: a success logs the user in, a network error
                    // shows a plain message, and any other API error goes to
                    // onSubmitVerificationFailure.
                    when {
                        result.isSuccess -> onSubmitVerificationSuccess(result)
                        result.isNetworkError -> view.showError(view.getString(R.string.network_error))
                        else -> onSubmitVerificationFailure(result)
                    }

                }, { e ->
                    view.hideProgress()
                    Timber.e(e, "Error verifying user")
                    view.showError(view.getString(R.string.generic_unknown_network_error))
                    // A thrown error, as opposed to an error result, is still tagged FAIL_KYC, and
                    // the exception's message is recorded as the error text.
                    taggingManager.publishAnalyticsEvent(
                        AnalyticsEventName.FAIL_KYC,
                        Pair("verification_type", "text_fields"),
                        Pair("error_message", e.localizedMessage)
                    )
                })
        )
    }

    private fun onSubmitVerificationSuccess(result: ApiResult<VerificationResponse>) {
        analyticsManager.logVerification(address)
        taggingManager.publishAnalyticsEvent(
            AnalyticsEventName.SUCCESSFUL_KYC,
            Pair("verification_type", "text_fields")
        )
        // Replaces the session user with the one in the response body before the screen finishes.
        sessionManager.login(result.body().user)
        view.setResultAndFinish(Activity.RESULT_OK)
    }

    private fun onSubmitVerificationFailure(result: ApiResult<VerificationResponse>) {
        taggingManager.publishAnalyticsEvent(
            AnalyticsEventName.FAIL_KYC,
            Pair("verification_type", "text_fields"),
            Pair("error_message", result.apiError().formattedMessage())
        )
        // Both conditions must hold. For example, a 422 whose error flags id-scan-required opens
        // the scan prompt, while a 422 without the flag, or a 400 with it, shows the error dialog.
        // In the else branch the flag passed to showErrorDialog is therefore always false.
        val isIdScanRequired =
            (result.code() == 422 &&
                    result.apiError().isIdScanRequired)
        if (isIdScanRequired) {
            showNeedCaptureLicense(result.apiError())
        } else {
            view.showErrorDialog(result.apiError(), isIdScanRequired)
        }
    }

    /**
     * The builder is only created when an activity exists; the safe call before also makes sure
     * view.showNeedCaptureLicense is never called with a missing dialog.
     */
    private fun showNeedCaptureLicense(apiError: ApiError) {
        view.fragmentActivity?.let {
            MaterialDialog.Builder(it).apply {
                title(R.string.id_verification_failed)
                content(R.string.id_verification_failed_use_license)
                neutralText(R.string.try_again)
                positiveText(R.string.scan_id)
                onPositive { _, _ -> beginScanId(apiError) }
                canceledOnTouchOutside(true)
            }
        }?.also { view.showNeedCaptureLicense(it) }
    }

    private fun beginScanId(apiError: ApiError) {
        onVerificationApplication(apiError)
    }

    private fun onVerificationApplication(apiError: ApiError) {
        // The upload target comes from the server's error payload; if it is null, onImageScanned
        // shows the processing dialog but skips the upload.
        val s3Bucket = apiError.error?.idScanBucket
        CameraLib().showCameraUtility(view.fragmentActivity, object : CameraCallBack2 {
            override fun captureResults(map: HashMap<String, String>) {
                onImageScanned(s3Bucket, map)
            }
        }, this, this)
    }

    /**
     * Renames the camera's result keys to the upload field names. A key missing from the map is
     * sent as a null value.
     */
    private fun onImageScanned(s3Bucket: String?, map: HashMap<String, String>) {
        showIdScanProcessing()
        if (s3Bucket != null) {
            subscriptions.add(
                api.putIdScanImage(
                    s3Bucket,
                    mapOf(
                        "frontImage" to map["Front_Image"],
                        "backImage" to map["Back_Image"],
                        "documentType" to map["Document_Type"]
                    )
                )
                    .compose(DraftSchedulers.applySingle())
                    .subscribe({ response ->
                        when {
                            // The upload counts as failed if the result holds an error or the HTTP
                            // response is not a 2xx. A result with no error and no response counts
                            // as uploaded.
                            response.isError ||
                                    (response.response() != null && !response.response()!!.isSuccessful) ->
                                showIdScanCheckFailed()
                            else -> onIdScanUploaded()
                        }
                    }) {
                        showIdScanCheckFailed()
                    }
            )
        }
    }

    /**
     * The status listener is registered before the server is told the upload finished, so a status
     * change emitted while that call is in flight still reaches it.
     */
    private fun onIdScanUploaded() {
        SubscriptionHelper.unsubscribe(userUpdateSub)

        userUpdateSub = sessionManager.verificationChange()
            .subscribe({ user ->
                if (user.isPending) {
                    return@subscribe
                }

                // Updates that arrive before beginIdScanWait sets the flag are dropped. Once the
                // flag is set, a final status cancels the timer, so the taking-too-long dialog
                // does not also appear.
                if (isInIdScanLoop) {
                    idScanPauseJob?.cancel()
                    idScanPauseJob?.cancelChildren()
                    when {
                        user.isIdentified -> showIdScanSuccess()
                        user.isFailedToIdentify -> showIdScanFailedToVerify()
                        else -> showIdScanUnableToVerify()
                    }
                }
            }) {
                Timber.e(it)
            }

        subscriptions.add(
            api.onIdScanUploaded()
                .compose(DraftSchedulers.applySingle())
                .subscribe({
                    showIdScanCheckPending()
                    beginIdScanWait()
                }) {
                    Timber.e(it)
                    showIdScanCheckFailed()
                }
        )
    }

    /**
     * The timeout is in seconds, from settings. For example, an idScanTimeout of 20 gives a delay
     * of 20000 ms; with no settings or no value, 35 seconds gives 35000 ms. The delay runs on
     * GlobalScope's default dispatcher.
     */
    private fun beginIdScanWait() {
        idScanPauseJob = GlobalScope.launch {
            isInIdScanLoop = true
            val duration =
                configurationManager.settings?.idScanTimeout?.toLong() ?: 35L
            val millis = TimeUnit.SECONDS.toMillis(duration)
            delay(millis)
            // The dialog is built on the Main dispatcher because view and dialog calls must run on
            // the UI thread.
            GlobalScope.launch(Dispatchers.Main) {
                showIdScanTakingTooLong()
            }
        }
    }

    /**
     * Opens a raw resource stream for the camera library, or returns null when no activity is
     * attached.
     */
    override fun getActivationKeyInputStream(): InputStream? {
        return view.fragmentActivity?.resources?.openRawResource(R.raw.ac)
    }

    override fun getPublicKeyInputStream(): InputStream? {
        return view.fragmentActivity?.resources?.openRawResource(R.raw.quaririx)
    }

    /**
     * Opens the support email for the current user, then ends the screen as cancelled.
     */
    fun onContactSupportClicked() {
        view.navigateToEmail(sessionManager.user)
        view.setResultAndFinish(Activity.RESULT_CANCELED)
    }
}
