/*
 * Hosts the login flow as a container fragment whose child sign-in screens are swapped into
 * login_root. On view creation it builds a LoginPresenter with itself as the view, and the
 * LoginParentView methods below are what that presenter calls to change pages, set toolbar and
 * button text, show dialogs and leave for the home or deposit screens. The submit button and the
 * toolbar back arrow do not act here; they only signal the injected LoginBus. The last sign-in
 * method is stored in SharedPreferences by enum ordinal and read back as the start state unless
 * the fragment arguments name one.
 */
package com.velrivel.draft.ui.account.login.parent

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.v4.app.TaskStackBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.velrivel.draft.R
import com.velrivel.draft.support.AdsIdManager
import com.velrivel.draft.support.AdsIdProvider
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DialogHelper
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.ui.account.login.LoginBus
import com.velrivel.draft.ui.account.login.LoginData
import com.velrivel.draft.ui.account.login.withdraft.SignInWithDraftFragment
import com.velrivel.draft.ui.account.login.withfanduel.SignInWithFanDuelFragment
import com.velrivel.draft.ui.account.login.withphonenumber.SignInWithPhoneNumberFragment
import com.velrivel.draft.ui.account.merge.parent.AccountMergeActivity
import com.velrivel.draft.ui.deposit.DepositMoneyActivity
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.fragments.BaseLocationFragment
import com.velrivel.draft.ui.home.HomeActivity
import com.velrivel.draft.ui.util.CustomTabActivityHelper
import com.velrivel.draft.ui.util.KeyboardUtils
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_sign_in_root.*

class LoginParentFragment : BaseLocationFragment(), LoginParentView {

    // These fields are filled by the inject adapter's injectMembers; as lateinit, reading any of
    // them before that throws UninitializedPropertyAccessException.
    @Inject
    lateinit var loginBus: LoginBus
    @Inject
    lateinit var draftsDataManager: DraftsDataManager
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var adsIdProvider: AdsIdProvider
    @Inject
    lateinit var sessionManager: ISessionManager
    @Inject
    lateinit var flowInteractor: LoginFlowInteractor
    @Inject
    lateinit var configurationManager: ConfigurationManager
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    // Null until onViewCreated, so the callbacks reach it with ?. and a presenter stopped in
    // onDestroyView is replaced by a new one when the view is recreated.
    private var presenter: LoginPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_in_root, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adsProvider = AdsIdManager(adsIdProvider, context)
        presenter = LoginPresenter(this, loginBus, draftsDataManager, adsProvider, sessionManager,
            PhoneNumberUtil.getInstance(), configurationManager, getTaggingManager(), analyticsManager
        )

        // The presenter starts before setupToolbar, so anything it does synchronously here runs
        // before the back-arrow listener exists.
        presenter!!.onViewCreated()
        setupToolbar()

        // The click carries no data; what gets submitted depends on whatever handles
        // LoginBus.onNextClick, not on which child fragment is showing.
        login_submit_button.setOnClickListener { loginBus.onNextClick() }
    }

    override fun onDestroyView() {
        // The presenter is stopped before super.onDestroyView so it no longer drives views that
        // are being torn down.
        presenter?.onDestroy()
        super.onDestroyView()
    }

    private fun hideKeyboard() {
        KeyboardUtils.forceCloseKeyboard(login_root)
    }

    private fun setupToolbar() {
        toolbar_subtitle.visibility = View.GONE

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener { loginBus.onBackPress() }
    }

    // True steps back one page on the child back stack built by setCurrentPage; false closes the
    // whole activity.
    override fun onBackPressed(shouldPop: Boolean) {
        if (shouldPop) {
            childFragmentManager.popBackStack()
        } else {
            activity?.finish()
        }
    }

    // The ordinal is stored, not the name, so reordering the LoginData.State constants changes
    // which method an existing stored value maps to.
    override fun setDefaultSignInMethod(state: LoginData.State) {
        sharedPreferences.edit()
                .putInt(LAST_SIGN_IN_METHOD, state.ordinal)
                .apply()
    }

    // A start state passed to newInstance wins and must exactly match a State constant name, or
    // valueOf throws; otherwise the stored ordinal indexes values(), defaulting to WITH_DRAFT,
    // e.g. a stored 2 yields values()[2].
    override fun getDefaultSignInMethod(): LoginData.State {
        val stateToStartAt = arguments?.getString("state_to_start_at")

        return stateToStartAt?.let {
            LoginData.State.valueOf(it)
        } ?: LoginData.State.values()[sharedPreferences.getInt(LAST_SIGN_IN_METHOD, LoginData.State.WITH_DRAFT.ordinal)]
    }

    // Replaces the current child without touching the back stack, so pressing back afterwards does
    // not return to the earlier sign-in method, unlike setCurrentPage.
    override fun showSignInMethodFromState(state: LoginData.State) {

        val fragment = getFragmentFromState(state)

        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out)
            .replace(com.velrivel.velrivel.R.id.login_root, fragment)
            .commit()
    }

    // Pushes one page onto the child back stack; the last two animations play when that entry is
    // popped, and the entry is tagged with the new fragment's class name.
    override fun setCurrentPage(state: LoginData.State) {
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fragment_slide_in_right,
                R.anim.fragment_slide_out_left,
                R.anim.fragment_slide_in_left,
                R.anim.fragment_slide_out_right
            )
            .replace(com.velrivel.velrivel.R.id.login_root, flowInteractor.getFragmentFromState(state))
            .addToBackStack(flowInteractor.getFragmentFromState(state).javaClass.canonicalName)
            .commit()
    }

    // PROMOCODE reuses the same title string as one of the sign-in states, and any state not
    // listed, such as MFA_VERIFICATION, falls back to login_sign_in.
    override fun setToolbarTitle(state: LoginData.State) {

        val titleRes = when (state) {
            LoginData.State.WITH_DRAFT -> R.string.sign_in_with_draft
            LoginData.State.WITH_FANDUEL -> R.string.register_fanduel_button_title
            LoginData.State.WITH_PHONENUMBER -> R.string.login_sign_in_with_phone_number
            LoginData.State.PROMOCODE -> R.string.register_fanduel_button_title
            else -> R.string.login_sign_in
        }
        toolbar_title.setText(titleRes)
    }

    override fun setButtonEnabled(enabled: Boolean) {
        login_submit_button.isEnabled = enabled
    }

    // Only MFA_VERIFICATION and PROMOCODE change the label; every other state shows the generic
    // sign-in text.
    override fun setButtonTitle(state: LoginData.State) {
        val titleResource = when(state) {
            LoginData.State.MFA_VERIFICATION -> R.string.verify_and_sign_in
            LoginData.State.PROMOCODE -> R.string.next
            else -> R.string.login_sign_in
        }
        login_submit_button.setText(titleResource)
    }

    // Any unlisted state falls back to the draft sign-in screen, so a fragment is always returned;
    // setCurrentPage uses flowInteractor instead of this method.
    private fun getFragmentFromState(state: LoginData.State): BaseFragment {
        return when (state) {
            LoginData.State.WITH_FANDUEL -> SignInWithFanDuelFragment.newInstance()
            LoginData.State.WITH_DRAFT -> SignInWithDraftFragment.newInstance()
            LoginData.State.WITH_PHONENUMBER -> SignInWithPhoneNumberFragment.newInstance()
            else -> SignInWithDraftFragment.newInstance()
        }
    }

    // The keyboard is closed on both show and hide, so finishing a load also dismisses it.
    override fun showLoading(show: Boolean) {
        KeyboardUtils.forceCloseKeyboard(login_root)
        login_submit_button.showLoading(show)
    }

    // The location component does the lookup; onLocationFound below hands the result on to the
    // presenter.
    override fun fetchLocation() {
        locationUpdateComponent.updateLocation()
    }

    override fun onLocationFound() {
        presenter?.onLocationFound()
    }

    // Finishing this activity after starting home keeps back from home from returning to login.
    override fun goToHomeScreen() {
        activity?.startActivity(HomeActivity.newIntent(context))
        activity?.finish()
    }

    override fun showForgotPassword(resetPasswordUrl: String?) {
        CustomTabActivityHelper.quickOpenCustomTab(activity, Uri.parse(resetPasswordUrl))
    }

    override fun showDraftAccountCreatedWithFanDuelDialog(username: String?, email: String?) {
        startActivity(AccountMergeActivity.newJustLoginSuccessDialog(context, username, email))
    }

    // Builds a two-activity task with home under deposit, so backing out of deposit lands on home.
    // The ?: return inside the inline let leaves the whole method if context is gone, and the
    // apply block runs before startActivities, closing the keyboard and setting the transition
    // first.
    override fun goToDepositScreen() {
        context?.let {
            TaskStackBuilder.create(it)
                    .addNextIntent(HomeActivity.newIntent(context ?: return))
                    .addNextIntent(DepositMoneyActivity.newIntent(context ?: return, getString(R.string.skip), true, true))
                    .apply {
                        hideKeyboard()
                        activity?.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
                    }
                    .startActivities()

            activity?.finish()
        }

    }

    // Each dialog method destroys the previous dialog first, so the one shared dialog field holds
    // at most one live dialog; nothing is shown while detached from an activity.
    override fun showError(error: String?) {
        DialogHelper.destroy(dialog)
        activity?.let {
            dialog = DialogHelper.getGenericDialogWithOk(it, error)
                .build()
            dialog?.show()
        }
    }

    // The negative action hands the same state back to the presenter, which decides the correct
    // sign-in to route to.
    override fun showInvalidSignInTypeError(state: LoginData.State) {
        DialogHelper.destroy(dialog)
        activity?.let {
            dialog = DialogHelper.getGenericDialogWithOk(it, getString(R.string.invalid_sign_in_with_draft_or_fanduel))
                .onNegative { _, _ -> presenter?.routeToCorrectSignIn(state) }
                .build()
            dialog?.show()
        }
    }

    override fun showMFARequiredDialog() {
        DialogHelper.destroy(dialog)
        activity?.let {
            dialog = DialogHelper.getGenericDialogWithOk(it, getString(R.string.mfa_required))
                .onNegative { _, _ -> presenter?.routeToMFA() }
                .build()
            dialog?.show()
        }
    }

    // The cancel path clears the promo code field, cancels the dialog and tells the presenter;
    // view!! means it must run while the view still exists.
    override fun showReferralOverrideConfirmation() {
        DialogHelper.destroy(dialog)
        context?.let {
            dialog = DialogHelper.getReferralOverwriteConfirmation(it,
                { presenter?.onReferralOverwriteConfirmed() },
                {
                    view!!.findViewById<TextInputEditText>(R.id.register_promocode).text?.clear()
                    dialog?.cancel()
                    presenter?.onReferralOverwriteCanceled()
                }).build()
            dialog?.show()
        }
    }

    companion object {

        const val LAST_SIGN_IN_METHOD = "last_sign_in_method"

        /**
         * Arguments are only set when a start state is given, so without one
         * getDefaultSignInMethod falls back to the stored preference.
         */
        fun newInstance(stateToStartAt: String? = null) = LoginParentFragment().apply {
            if (stateToStartAt != null) {
                arguments = Bundle().apply {
                    putString("state_to_start_at", stateToStartAt)
                }
            }
        }
    }
}
