/*
 * Runs the deposit screen as the view half of a presenter pair. onViewCreated builds a
 * DepositMoneyPresenter and forwards clicks, activity results, back presses and location events to
 * it, while the DepositMoneyView methods let the presenter drive dialogs, errors, progress and
 * navigation. An amount comes either from preset DepositAmountView cells or from a free-text field
 * kept prefixed with '$', whose parsed value goes to the presenter for checking. Preset and custom
 * choices are kept in step through the shared DepositAmountClickBus. A child
 * CancelWithdrawalFragment is shown when the session reports a pending withdrawal.
 */
package com.velrivel.draft.ui.deposit

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewCompat
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.rxbinding.view.RxView
import com.velrivel.draft.R
import com.velrivel.draft.api.Api
import com.velrivel.draft.api.responses.ApiResult
import com.velrivel.draft.models.Promotion
import com.velrivel.draft.models.User
import com.velrivel.draft.models.UserState
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.ImageLoader
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.TextHelper
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.support.location.AddressProvider
import com.velrivel.draft.support.paypal.PayPalManager
import com.velrivel.draft.support.simpleclasses.SimpleTextWatcher
import com.velrivel.draft.ui.EnterEmailActivity
import com.velrivel.draft.ui.IdVerification
import com.velrivel.draft.ui.IdVerificationActivity
import com.velrivel.draft.ui.account.dialogs.created.AccountCreationDialogActivity
import com.velrivel.draft.ui.account.merge.parent.AccountMergeActivity
import com.velrivel.draft.ui.fragments.BaseLocationFragment
import com.velrivel.draft.ui.fragments.EmailHelper
import com.velrivel.draft.ui.util.CustomTabActivityHelper
import com.velrivel.draft.ui.util.KeyboardUtils
import com.velrivel.draft.ui.util.MoneyInputFilter
import com.velrivel.draft.ui.widgets.BalanceView

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_deposit_money.view.*

import rx.Subscription

import timber.log.Timber

/**
 * Screen allows user to deposit money into their account.
 */
class DepositMoneyFragment : BaseLocationFragment(), DepositMoneyView, CancelWithdrawalFragment.CancelWithdrawalListener {

    /**
     * Set from outside through the inject adapter's injectMembers, as for any lateinit, reading
     * one of these before that throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var api: Api
    @Inject lateinit var draftsDataManager: DraftsDataManager
    @Inject lateinit var user: User
    @Inject lateinit var sessionManager: ISessionManager
    @Inject lateinit var analyticsManager: AnalyticsManager
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var configManager: ConfigurationManager
    @Inject lateinit var addressProvider: AddressProvider
    @Inject lateinit var connectivityManager: ConnectivityManager
    /**
     * Posted to by setSelectedDefaultAmount and by the custom field's focus listener, and also
     * handed to the presenter, so all of them share one selection channel.
     */
    @Inject lateinit var depositAmountClickBus: DepositAmountClickBus

    /**
     * Launch options from the "DepositMoney" argument; null when absent, in which case the
     * presenter gets a null promotion id and amount.
     */
    private var depositMoney: DepositMoney? = null
    private var presenter: DepositMoneyPresenter? = null
    /**
     * Created or recovered in onViewCreated, then added, replaced or removed in
     * R.id.deposit_money_withdrawal_container_fragment.
     */
    private var cancelWithdrawalFragment: CancelWithdrawalFragment? = null
    private var calendarSub: Subscription? = null
    /**
     * Released in onDestroyView so the click binding does not outlive the view it watches.
     */
    private var faqClickSub: Subscription? = null
    /**
     * Matches each run of characters that is neither a digit nor a dot, so stripping it turns
     * "$1,250.50" into "1250.50" before parsing.
     */
    private val moneyRegex = "[^\\d.]+"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_deposit_money, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val locationProvider = locationUpdateComponent
        val taggingManager = taggingManager

        // Every later presenter?. call in this class does nothing until this assignment, so it
        // comes before the listeners and the toolbar setup.
        presenter = DepositMoneyPresenter(this, analyticsManager, sessionManager, draftsDataManager, locationProvider, taggingManager, configManager, depositAmountClickBus)

        // With no context, onViewCreated returns here and skips all setup below.
        activity?.startService(PayPalManager.startServiceIntent(context ?: return))

        // Replaces any filters set by the layout with MoneyInputFilter alone.
        this.view.deposit_money_amount.filters = arrayOf<InputFilter>(MoneyInputFilter())

        depositMoney = arguments?.getParcelable("DepositMoney")

        initToolBar()

        // Passes the amount getter's value, which is null when the custom field's layout does not
        // hold focus.
        this.view.deposit_money_button.setOnClickListener { presenter?.onContinueClicked(amount) }

        PayPalManager.startServiceIntent(context)

        // Hands the optional promotion id and amount from the launch arguments to the presenter.
        presenter?.onCreate(depositMoney?.promotionOfferId, depositMoney?.amount)

        // Opens the configured FAQ URL in a custom tab; errors in the click stream are only
        // logged.
        faqClickSub = RxView.clicks(this.view.deposit_money_faq)
                .subscribe({
                    CustomTabActivityHelper.quickOpenCustomTab(activity,
                            Uri.parse(configManager.settings?.faqUrl))
                }, { Timber.e(it) })

        // On first creation a child instance is made even with no pending withdrawal, so the
        // balance view's click can add it later; on recreation the fragment manager has already
        // restored any added child, so it is looked up rather than added a second time.
        if (savedInstanceState == null) {
            cancelWithdrawalFragment = CancelWithdrawalFragment()
            if (sessionManager.hasPendingWithDrawal()) {
                childFragmentManager
                        .beginTransaction()
                        .add(R.id.deposit_money_withdrawal_container_fragment, cancelWithdrawalFragment ?: return)
                        .commit()
            }

        } else {
            // Falls back to a new, unattached instance when no child was restored in the
            // container.
            cancelWithdrawalFragment = childFragmentManager
                    .findFragmentById(R.id.deposit_money_withdrawal_container_fragment)
                    as CancelWithdrawalFragment? ?: CancelWithdrawalFragment()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results arrive under the request codes used below: 51241 for both PayPal flows, 7446 for
        // email entry and 32432 for ID verification.
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Entry point for the host activity's back press; the decision is left to the presenter, as
     * with the toolbar's navigation click.
     */
    fun onBackPressed() {
        presenter?.onBackPressed()
    }

    fun finish() {
        activity?.finish()
    }

    override fun onDestroyView() {
        // The presenter is stopped before the subscriptions are released; the fields are nulled so
        // a new view starts without old subscriptions.
        presenter?.onDestroy()
        SubscriptionHelper.unsubscribe(calendarSub, faqClickSub)
        faqClickSub = null
        calendarSub = null
        super.onDestroyView()
    }

    override fun showPendingOrFailedModal(state: UserState) {
        val context = context
        if (context != null) {
            val builder = MaterialDialog.Builder(context)
            // Any state other than PENDING gets the failure wording; the support email subject
            // carries the enum name, e.g. "PENDING Verification Support Request".
            if (state == UserState.PENDING) {
                builder.title(R.string.id_verification_pending)
                builder.content(R.string.verification_pending_content)
            } else {
                builder.title(R.string.verification_failed)
                builder.content(R.string.verification_failed_content)
            }
            builder.neutralText(R.string.cancel)
            builder.positiveText(R.string.contact_support)
            builder.onPositive { _, _ -> contactSupport("${state.name} Verification Support Request") }
            builder.show()
        }
    }

    override fun showApiError(result: ApiResult<*>?) {
        // Checked in order: a null result gets network_error, an API error with a body uses its
        // formatted message, and anything else gets the generic text.
        val message = when {
            result == null -> getString(R.string.network_error)
            result.isApiError && result.apiError() != null -> result.apiError()?.formattedMessage()
            else -> getString(R.string.generic_unknown_network_error)
        }
        context?.let {
            MaterialDialog.Builder(it)
                    .content(message)
                    .neutralText(R.string.ok)
                    .show()
        }
    }

    private fun initToolBar() {
        view.deposit_money_toolbar_title.text = getString(R.string.deposit).toUpperCase()

        // A missing "HideBack" reads as false, so the back arrow shows unless the caller set it to
        // true.
        if (arguments?.getBoolean("HideBack", false) == false) {
            view.deposit_money_toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            view.deposit_money_toolbar.setNavigationOnClickListener { presenter?.onBackPressed() }
        }

        ViewCompat.setElevation(view.deposit_money_toolbar, 0f)

        // Read again from the arguments, giving the same object onViewCreated has just stored in
        // the field.
        val depositMoney = arguments?.getParcelable<DepositMoney?>("DepositMoney")

        // The skip action and the balance item both appear only when the launch data names a
        // toolbar action.
        if (depositMoney?.toolbarAction != null) {
            view.deposit_money_toolbar.menu.add(depositMoney.toolbarAction)
                    .setOnMenuItemClickListener {
                        presenter?.onDepositSkipClicked()
                        true
                    }
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            // Exact comparison with zero: any non-zero cash, negative included, shows the balance
            // item.
            if (user.cash != 0.00) {
                val item = view.deposit_money_toolbar.menu.add("Balance")
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

                val balanceView = BalanceView(context)
                item.actionView = balanceView
                balanceView.setOnClickListener {
                    // replace rather than add keeps a single child in the container across
                    // repeated clicks; with no pending withdrawal the click does nothing.
                    if (sessionManager.hasPendingWithDrawal()) {
                        childFragmentManager
                                .beginTransaction()
                                .replace(R.id.deposit_money_withdrawal_container_fragment, cancelWithdrawalFragment ?: return@setOnClickListener)
                                .commit()
                    }
                }
            }
        }
    }

    override fun showDepositSuccessModal(amount: String?) {
        val context = context
        if (context != null) {
            // The amount string is formatted into deposit_money_success_amount; OK lets the
            // presenter decide what follows.
            MaterialDialog.Builder(context)
                    .title(R.string.deposit_success_exclamation)
                    .content(getString(R.string.deposit_money_success_amount, amount))
                    .positiveColorRes(R.color.green)
                    .positiveText(R.string.ok)
                    .onPositive { _, _ -> presenter?.onDepositSuccessOkClicked() }.show()
        }
    }

    private val amount: Double?
        get() {
            // Null means no custom amount is in play. Otherwise non-numeric characters are
            // stripped: "$" alone leaves an empty string and gives 0.0, and "$25.50" gives 25.5.
            if (!view.deposit_money_amount_layout.hasFocus()) {
                return null
            }
            val number = "${view.deposit_money_amount.text}".replace(Regex(moneyRegex), "")
            return if (TextUtils.isEmpty(number)) {
                0.0
            } else {
                java.lang.Double.parseDouble(number)
            }
        }

    override fun goToPayPalPayment(depositAmount: Double) {
        // Both PayPal flows share request code 51241, so their results reach the presenter under
        // the same code.
        startActivityForResult(PayPalManager.startPaymentIntent(context, depositAmount), 51241)
    }

    override fun goToPayPalAuthorization(depositAmount: Double) {
        startActivityForResult(PayPalManager.startAuthorizationIntent(context, depositAmount), 51241)
    }

    override fun goToEnterEmailActivity() {
        startActivityForResult(EnterEmailActivity.newIntent(context), 7446)
    }

    override fun goToIdVerificationActivity(idVerification: IdVerification?) {
        startActivityForResult(IdVerificationActivity
                .newIntent(context, idVerification), 32432)
    }

    override fun goToLocationSourceSettings() {
        // Opens the system location-source settings page by its action string; no result is
        // expected.
        startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
    }

    override fun showAmountError(resId: Int, vararg cashArg: Any?) {
        // cashArg is spread into the string resource's format arguments.
        view.deposit_money_error_text.text = getString(resId, *cashArg)
        view.deposit_money_error_text.visibility = View.VISIBLE
    }

    override fun clearAmountError() {
        view.deposit_money_error_text.visibility = View.GONE
    }

    override fun stopPaypalService() {
        // Builds the same service intent used at start, so stopService targets that service.
        activity?.stopService(PayPalManager.startServiceIntent(context))
    }

    override fun showProgress() {
        view.progress_bar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view.progress_bar.visibility = View.GONE
    }

    override fun finishWithOkResult() {
        if (activity != null) {
            // Hands the launching intent back as the result data.
            activity?.setResult(Activity.RESULT_OK, activity?.intent)
        }
        activity?.finish()
    }

    override fun finishWithCancelResult() {
        activity?.setResult(Activity.RESULT_CANCELED)
        activity?.finish()
    }

    override fun showBackDisabled() {
        Snackbar.make(
                view.deposit_money_amount,
                TextHelper.colorText(
                        getString(R.string.deposit_back_button_disabled),
                        ResourcesCompat.getColor(resources, R.color.white_aa, null)
                ),
                Snackbar.LENGTH_LONG).show()
    }

    override fun showDepositAmountCells(amounts: Array<Int>, defaultDepositAmount: Int) {

        // Reversing the list and inserting each cell at index 0 keeps the original order ahead of
        // any views already in the container: for [10, 25, 50] the inserts go 50, 25, 10, giving
        // 10, 25, 50. Width 0 with weight 1 makes the cells share the row equally.
        for (amount in amounts.reversed()) {
            // Losing the context stops adding cells and also skips attaching the field listeners
            // below.
            val view = DepositAmountView(context ?: return)
            view.setAmount(amount.toDouble())
            if (amount == defaultDepositAmount) view.setDefaultAmount()
            val layout = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
            layout.weight = 1f
            this.view.deposit_money_amounts_container.addView(view, 0, layout)
        }

        // Focusing the custom amount deselects the preset amounts and prefixes an empty field with $
        view.deposit_money_amount.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // -1.0 marks that no preset amount is selected.
                    depositAmountClickBus.amountSelected(-1.0)
                    // An empty field gets "$" so typing starts after the prefix; text beyond the
                    // prefix is checked again, since the field is now the active amount.
                    if (view.deposit_money_amount.text?.length == 0) {
                        view.deposit_money_amount.setText("$")
                    } else if ((view.deposit_money_amount.text?.length ?: 0) > 1) {
                        // substring(1) drops the leading "$" that the text watcher keeps in place.
                        presenter?.checkIfCanProceedWithMoneyDeposit(("${view.deposit_money_amount.text}").substring(1).toDouble())
                    }
                }
            }

        view.deposit_money_amount.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {

                if (s.isNotEmpty()) {

                    // s still holds the old text, so s.length + 1 allows for the added $. setText
                    // runs this watcher again, which then sees the $ and does the check, so
                    // returning here avoids a second check.
                    if ('$' != s.get(0)) {
                        view.deposit_money_amount.setText(getString(R.string.simple_money, s))
                        // If text is added, place the cursor at the end of text
                        view.deposit_money_amount.setSelection(s.length + 1)
                        return
                    }

                    // Only check the amount once something follows the $ sign
                    if (s.length > 1) {
                        presenter?.checkIfCanProceedWithMoneyDeposit(s.toString().substring(1).toDouble())
                    }
                }
            }
        })
    }

    override fun setSelectedCustomAmount(amount: Double) {
        // Writes the number without a $, e.g. "25.0"; the watcher turns it into "$25.0", and
        // requestFocus fires the focus listener, which posts -1.0 to clear the preset.
        view.deposit_money_amount.setText(amount.toString())
        view.deposit_money_amount.requestFocus()
    }

    override fun setSelectedDefaultAmount(amount: Double) {
        // Only posts to the bus; the custom field's text is left as is.
        depositAmountClickBus.amountSelected(amount)
    }

    override fun clearAmountFocus() {
        KeyboardUtils.forceCloseKeyboard(view.deposit_money_amount)
        view.deposit_money_amount.clearFocus()
        // Moving focus to the cells container also makes the amount getter return null afterwards.
        view.deposit_money_amounts_container.requestFocus()
    }

    override fun showPromotion(promotion: Promotion?) {
        // A null promotion leaves the promotion views as they were.
        if (promotion != null) {
            view.deposit_disclaimer.text = promotion.expirationText
            view.deposit_promotion_container.visibility = View.VISIBLE
            view.deposit_promotion_container.bindItem(promotion)
            view.deposit_promotion_container.hideActionButton()
        }
    }

    override fun showNoPromotion() {
        view.deposit_disclaimer.visibility = View.GONE
        view.deposit_promotion_container.visibility = View.GONE
    }

    override fun onDismissWithdrawal() {
        // Does nothing if the child was never created.
        childFragmentManager.beginTransaction().remove(cancelWithdrawalFragment ?: return).commit()
    }

    override fun contactSupport(subject: String) {
        EmailHelper.contactSupport(context, subject, null, user, addressProvider, connectivityManager)
    }

    override fun onWithdrawalCancelled() {
        presenter?.onWithdrawalCancelled()
    }

    override fun showLoading(show: Boolean) {
        if (show) showProgress() else hideProgress()
    }

    override fun onLocationFound() {
        presenter?.onLocationFound()
    }

    override fun getIsFromRegistration(): Boolean {
        // optional arguments default to false. If there are no extras we are
        // not coming from registration.
        return arguments?.getBoolean("HideBack", false) == true &&
                arguments?.getBoolean("FromSignIn", false) == false
    }

    override fun showPostDepositDialogs(depositAmount: Double?, isFromRegistration: Boolean, isDepositor: Boolean, promotion: Promotion?) {
        // finish prior to launching the account created activity.
        if (depositAmount != null) {
            // The result is OK when an amount was deposited and canceled otherwise.
            finishWithOkResult()
        } else {
            finishWithCancelResult()
        }
        startActivity(AccountCreationDialogActivity.newIntent(
                context,
                depositAmount,
                isFromRegistration,
                isDepositor,
                promotion
        ))
    }

    override fun showMergerFlow() {
        startActivity(AccountMergeActivity.newIntent(context, getString(R.string.account_merge_from_deposit)))
    }

    companion object {
        fun newInstance(args: Intent): DepositMoneyFragment {
            val fragment = DepositMoneyFragment()
            // Copies every extra of the launching intent, so the "DepositMoney", "HideBack" and
            // "FromSignIn" keys read above come from that intent.
            fragment.arguments = Bundle(args.extras)
            return fragment
        }
    }
}
