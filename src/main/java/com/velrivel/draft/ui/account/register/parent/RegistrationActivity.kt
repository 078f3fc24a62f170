/*
 * Hosts the sign-up flow as a single screen whose fragment container and one shared submit button
 * are driven by a presenter through the RegistrationParentView callbacks. The button's clicks and
 * the system back key are not handled here; both are forwarded to the injected RegisterBus, and
 * the presenter answers by swapping fragments, relabeling the button, showing dialogs or leaving
 * for another activity. Injected fields must be set before onCreate builds the presenter from
 * them. The activity keeps a single dialog reference and destroys the previous dialog before
 * showing a new one. The click subscription lives only between onStart and onStop.
 */
package com.velrivel.draft.ui.account.register.parent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.v4.app.TaskStackBuilder
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.rxbinding.view.RxView
import com.velrivel.draft.R
import com.velrivel.draft.support.AdsIdProvider
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DialogHelper
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.Injector
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.ui.BaseActivity
import com.velrivel.draft.ui.account.merge.parent.AccountMergeActivity
import com.velrivel.draft.ui.account.register.RegisterBus
import com.velrivel.draft.ui.account.register.RegisterData
import com.velrivel.draft.ui.account.register.RegistrationModule
import com.velrivel.draft.ui.deposit.DepositMoneyActivity
import com.velrivel.draft.ui.home.HomeActivity
import com.velrivel.draft.ui.util.CustomTabActivityHelper
import com.velrivel.draft.ui.util.KeyboardUtils
import com.velrivel.draft.ui.widgets.ContentLoadingButton

import dagger.ObjectGraph

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

import timber.log.Timber

/**
 * Serves as the view for RegistrationPresenter, and extends the injector graph with
 * RegistrationModule for its own dependencies.
 */
class RegistrationActivity : BaseActivity(), RegistrationParentView {

    /**
     * Built lazily by obtainGraph and then reused for the life of the activity.
     */
    private var activityGraph: ObjectGraph? = null
    private var presenter: RegistrationPresenter? = null
    @Inject lateinit var bus: RegisterBus
    @Inject lateinit var draftsDataManager: DraftsDataManager
    @Inject lateinit var analyticsManager: AnalyticsManager
    @Inject lateinit var sessionManager: ISessionManager
    @Inject lateinit var adsIdProvider: AdsIdProvider
    @Inject lateinit var flowInteractor: RegistrationFlowInteractor
    @Inject lateinit var configurationManager: ConfigurationManager
    @Inject lateinit var taggingManager: TaggingManager
    private var buttonSub: Subscription? = null
    private var dialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        // Reads the lateinit injected fields, so they must already be populated by this point, or
        // Kotlin throws on the first unset one.
        presenter = RegistrationPresenter(this, bus, analyticsManager, sessionManager, adsIdProvider, draftsDataManager, configurationManager, taggingManager)
        setupToolbar()
        presenter?.onViewCreated()
    }

    override fun onDestroy() {
        DialogHelper.destroy(dialog)
        dialog = null
        presenter?.onDestroy()
        super.onDestroy()
    }

    private fun setupToolbar() {
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.sign_up)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }

        })
    }

    /**
     * Deliberately skips super, so neither fragment popping nor finishing happens by default;
     * whatever listens on the bus decides, e.g. by calling popStack.
     */
    override fun onBackPressed() {
        bus.onBackPress()
    }

    /**
     * Creates the graph once by adding RegistrationModule to the application graph, then returns
     * the cached instance on later calls.
     */
    override fun obtainGraph(): ObjectGraph? {
        if (activityGraph == null) {
            activityGraph = Injector.obtain(application).plus(RegistrationModule())
        }
        return activityGraph
    }

    /**
     * Lets code that holds only a Context look up the activity graph; it returns the field as it
     * stands, so it is null until obtainGraph has run.
     */
    override fun getSystemService(name: String): Any? {
        return if (Injector.matches(name)) activityGraph else super.getSystemService(name)
    }

    override fun context(): Context = this

    /**
     * The four animations cover enter, exit, pop-enter and pop-exit, so going back plays the slide
     * in reverse. The back-stack entry is named by the fragment's canonical class name.
     */
    override fun setCurrentPage(state: RegisterData.State) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_left, R.anim.fragment_slide_in_left, R.anim.fragment_slide_out_right)
            .replace(com.velrivel.velrivel.R.id.register_container, flowInteractor.getFragmentFromState(state))
            .addToBackStack(flowInteractor.getFragmentFromState(state).javaClass.canonicalName)
            .commit()
    }

    override fun popStack() {
        // Pops synchronously, so the previous page is already showing when this returns.
        supportFragmentManager.popBackStackImmediate()
    }

    /**
     * This setter and the two below reuse the same button and change only its label and enabled
     * state; only setSubmitEnabld swaps the background, and none of them restores it.
     */
    override fun setNextEnabled(enabled: Boolean) {
        val nextButton = findViewById<ContentLoadingButton>(R.id.register_submit_button)
        nextButton.visibility = View.VISIBLE
        nextButton.isEnabled = enabled
        nextButton.setText(R.string.next)
    }

    override fun setIAgreeEnabled(enabled: Boolean) {
        val nextButton = findViewById<ContentLoadingButton>(R.id.register_submit_button)
        nextButton.visibility = View.VISIBLE
        nextButton.isEnabled = enabled
        nextButton.setText(R.string.i_agree)
    }

    override fun setSubmitEnabld(enabled: Boolean) {
        val nextButton = findViewById<ContentLoadingButton>(R.id.register_submit_button)
        nextButton.visibility = View.VISIBLE
        nextButton.isEnabled = enabled
        nextButton.setText(R.string.submit)
        nextButton.background = ResourcesCompat.getDrawable(resources, R.drawable.button_background_blue, null)
    }

    override fun hideProgress() {
        // Only toggles the button's loading state; visibility and enabled state are left as they
        // were.
        findViewById<ContentLoadingButton>(R.id.register_submit_button).showLoading(false)
    }

    override fun showProgress() {
        findViewById<ContentLoadingButton>(R.id.register_submit_button).showLoading(true)
    }

    override fun hideKeyboard() {
        KeyboardUtils.forceCloseKeyboard(findViewById<FrameLayout>(R.id.register_container))
    }

    /**
     * Paired with onStart, so bus.nextClicked can only fire while the activity is started, and a
     * resubscription on each onStart cannot pile up.
     */
    public override fun onStop() {
        super.onStop()
        SubscriptionHelper.unsubscribe(buttonSub)
        buttonSub = null
    }

    public override fun onStart() {
        super.onStart()

        val nextButton = findViewById<ContentLoadingButton>(R.id.register_submit_button)
        // Debounce emits only after 300 ms without another tap. For example, taps at 0 ms and 200
        // ms produce a single nextClicked at about 500 ms. On an error the stream ends after
        // logging, and clicks stay ignored until the next onStart.
        buttonSub = RxView.clicks(nextButton)
            .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe({
                    bus.nextClicked()
                },
                { e ->
                    Timber.e(e.message)
                }
            )
    }

    override fun hideNext() {
        val nextButton = findViewById<ContentLoadingButton>(R.id.register_submit_button)
        // INVISIBLE keeps the button's layout space, so the content above does not jump, and
        // disabling it blocks clicks while it is hidden.
        nextButton.visibility = View.INVISIBLE
        nextButton.isEnabled = false
    }

    override fun goToDepositActivity(hasSeenAccountCreated: Boolean) {
        // Stacks Home under Deposit, so backing out of the deposit screen lands on Home. finish
        // then drops registration from the task.
        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addNextIntent(HomeActivity.newIntent(this))
        stackBuilder.addNextIntent(DepositMoneyActivity.newIntent(this, getString(R.string.skip), true, hasSeenAccountCreated))
        hideKeyboard()
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
        stackBuilder.startActivities()
        finish()
    }

    override fun showDraftAccountCreatedWithFanDuelFacebook() {
        // Unlike the other navigation methods, this does not finish, so registration stays
        // underneath the merge screen.
        startActivity(AccountMergeActivity.newJustLoginSuccessDialog(this, null, null))
        hideKeyboard()
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
    }

    override fun goToHomeActivity() {
        startActivity(HomeActivity.newIntent(this))
        hideKeyboard()
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
        finish()
    }

    override fun showForgotPassword(resetPasswordUrl: String?) {
        CustomTabActivityHelper.quickOpenCustomTab(this, Uri.parse(resetPasswordUrl))
    }

    /**
     * Destroying the old dialog first keeps at most one dialog attached to the field, which
     * onDestroy then releases.
     */
    override fun showError(error: String?) {
        DialogHelper.destroy(dialog)
        dialog = DialogHelper.getGenericDialogWithOk(this, error).build()
        dialog?.show()
    }

    override fun showFacebookAccountSyncRequired() {
        DialogHelper.destroy(dialog)
        dialog = DialogHelper
            .getGenericDialogWithOk(this, getString(R.string.facebook_account_sync_required))
            .build()
        dialog?.show()
    }

    override fun showFacebookLoginSuccessDialog(isRegistration: Boolean) {
        DialogHelper.destroy(dialog)
        dialog = DialogHelper
            .getGenericDialogWithOk(this, getString(R.string.user_has_facebook_fanduel))
            .onNegative { materialDialog, dialogAction -> presenter?.onFacebookLoginSuccessDialogOk(isRegistration) }
            .build()
        dialog?.show()
    }

    override fun showReferralOverrideConfirmation() {
        DialogHelper.destroy(dialog)
        // Cancelling clears the promo code field so that the old value is not resubmitted; the
        // presenter is then told that the overwrite was declined.
        dialog = DialogHelper.getReferralOverwriteConfirmation(
            context = this,
            onPositive = {
                presenter?.onReferralOverwriteConfirmed()
            },
            onNegative = {
                findViewById<TextInputEditText>(R.id.register_promocode).text?.clear()
                dialog?.cancel()
                presenter?.onReferralOverwriteCanceled()
            }).build()
        dialog?.show()
    }

    companion object {
        /**
         * SINGLE_TOP delivers the intent to the existing instance when it is already on top,
         * instead of stacking a second registration screen.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, RegistrationActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

    }
}
