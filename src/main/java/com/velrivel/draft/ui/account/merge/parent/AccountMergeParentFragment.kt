/*
 * Hosts a multi-step account merge screen whose visible step is a child fragment chosen by a flow
 * interactor from a RegisterData.State. The presenter is built when the view is created and drives
 * the fragment through the AccountMergeParentView callbacks to swap pages, update the shared
 * submit button, show dialogs, fetch location and finish. Taps on the submit button and the
 * toolbar back arrow are not handled here but posted to the injected RegisterBus. The presenter
 * exists only between onViewCreated and onDestroyView, and the view-based methods assume the view
 * exists when they are called.
 */
package com.velrivel.draft.ui.account.merge.parent

import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.velrivel.draft.R
import com.velrivel.draft.models.User
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DialogHelper
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.support.location.AddressProvider
import com.velrivel.draft.ui.account.dialogs.merge.MergerSuccessDialog
import com.velrivel.draft.ui.account.register.RegisterBus
import com.velrivel.draft.ui.account.register.RegisterData
import com.velrivel.draft.ui.fragments.BaseLocationFragment
import com.velrivel.draft.ui.util.CustomTabActivityHelper
import com.velrivel.draft.ui.util.KeyboardUtils
import com.velrivel.draft.ui.widgets.ContentLoadingButton

import javax.inject.Inject

class AccountMergeParentFragment : BaseLocationFragment(), AccountMergeParentView {

    @Inject
    lateinit var user: User
    @Inject
    lateinit var addressProvider: AddressProvider
    @Inject
    lateinit var bus: RegisterBus
    @Inject
    lateinit var draftsDataManager: DraftsDataManager
    @Inject
    lateinit var sessionManager: ISessionManager
    @Inject
    lateinit var configurationManager: ConfigurationManager
    @Inject
    lateinit var analyticsManager: AnalyticsManager
    @Inject
    lateinit var flowInteractor: AccountMergeFlowInteractor
    @Inject
    lateinit var connectivityManager: ConnectivityManager


    /**
     * Stays null until onViewCreated runs, so the callbacks that forward to it use safe calls and
     * do nothing before then.
     */
    private var presenter: AccountMergePresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sign_in_root, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here rather than in onCreate because its onViewCreated call may immediately call
        // back into view methods that look up child views.
        presenter = AccountMergePresenter(this,
                bus,
                draftsDataManager,
                sessionManager,
                configurationManager,
                taggingManager,
                analyticsManager)
        presenter?.onViewCreated()

        // The single submit button is shared by every step, and its label, background, enabled
        // state and spinner are changed per state by the methods below.
        view.findViewById<ContentLoadingButton>(R.id.login_submit_button).setOnClickListener {
            bus.nextClicked()
        }

        setupToolbar()
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView while the root layout can still be looked up, and the
        // presenter is torn down in the same window so it stops calling back into the view.
        KeyboardUtils.forceCloseKeyboard(view!!.findViewById<FrameLayout>(R.id.login_root))
        if (presenter != null) {
            presenter!!.onDestroy()
        }

        super.onDestroyView()
    }

    private fun setupToolbar() {
        view!!.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.merge_accounts)
        view!!.findViewById<TextView>(R.id.toolbar_subtitle).visibility = View.GONE
        view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            bus.onBackPress()
        }
    }


    /**
     * Swaps in the step's fragment with a fade and without a back-stack entry, so back navigation
     * cannot return to the step being replaced.
     */
    override fun setMergeMethod(state: RegisterData.State) {
        childFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out)
                .replace(com.velrivel.velrivel.R.id.login_root, flowInteractor.getFragmentFromState(state))
                .commit()
    }

    /**
     * Unlike setMergeMethod, this adds a back-stack entry, which popStack later removes to return
     * to the previous step with the reverse slide animations.
     */
    override fun setCurrentPage(state: RegisterData.State) {
        val transaction = childFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.fragment_slide_in_right,
                        R.anim.fragment_slide_out_left,
                        R.anim.fragment_slide_in_left,
                        R.anim.fragment_slide_out_right)
                .replace(com.velrivel.velrivel.R.id.login_root, flowInteractor.getFragmentFromState(state))
        // The entry is named by the step fragment's canonical class name, so two visits to the
        // same state produce entries with the same name.
        transaction.addToBackStack(flowInteractor.getFragmentFromState(state).javaClass.canonicalName)
        transaction.commit()
    }

    override fun popStack() {
        childFragmentManager.popBackStackImmediate()
    }

    override fun onBackPressed() {
        activity?.onBackPressed()
    }

    /**
     * The transfer prompt is only considered when the fragment was created by
     * newInstancePostTransfer, because newInstance sets no arguments.
     */
    override fun finish() {
        if (this.arguments != null) {
            val showTransfer = this.arguments!!.getBoolean(POST_MERGE_SHOW_TRANSFER, false)
            if (showTransfer) {
                // A missing flag counts as true, so the prompt opens only when the configuration
                // explicitly sets this flag to false; the host activity is finished in every case.
                val flag = configurationManager.featureFlags["fanduel_transfer_disabled"] ?: true
                if (!flag) {
                    val intent = AccountMergeActivity.newTransferFundsPrompt(context)
                    startActivity(intent)
                }
            }

        }

        activity?.finish()
    }

    /**
     * The presenter learns of the dismissal through this listener, so it must not assume the
     * dialog is still showing once onDialogDismissed runs.
     */
    override fun showMergeSuccess(username: String?, email: String?) {
        val dialog = MergerSuccessDialog.newInstance(username, email)
        dialog.setDismissListener {
            // notify presenter
            presenter?.onDialogDismissed()
        }
        dialog.show(childFragmentManager, dialog.javaClass.canonicalName)
    }

    override fun showError(error: String?) {
        // Any dialog already held in the shared field is destroyed first, so a second error
        // replaces the first instead of stacking a new dialog over it.
        DialogHelper.destroy(dialog)

        // If the fragment is detached and has no activity, the error is dropped and no dialog is
        // built.
        activity?.let {
            dialog = DialogHelper.getGenericDialogWithOkAndContactSupport(
                    it, error, "Error with account merger", addressProvider, user, connectivityManager
            ).build()
            dialog?.show()
        }
    }

    override fun showLoading(show: Boolean) {
        view!!.findViewById<ContentLoadingButton>(R.id.login_submit_button).showLoading(show)
    }

    override fun onLocationFound() {
        presenter?.onLocationFound()
    }

    override fun fetchLocation() {
        locationUpdateComponent.updateLocation()
    }

    /**
     * Text and background are picked separately, so adding a state means updating both mappings
     * below.
     */
    override fun setButtonState(state: RegisterData.State) {
        val backgroundDrawable = getButtonBackgroundFromState(state);
        val buttonText = getButtonTextFromState(state)
        view!!.findViewById<ContentLoadingButton>(R.id.login_submit_button).setText(buttonText)
        view!!.findViewById<ContentLoadingButton>(R.id.login_submit_button).setButtonBackground(backgroundDrawable)
    }

    override fun setButtonEnabled(enabled: Boolean) {
        val button = view!!.findViewById<ContentLoadingButton>(R.id.login_submit_button)
        button.isEnabled = enabled
    }

    @StringRes
    private fun getButtonTextFromState(state: RegisterData.State): Int = when (state) {
        RegisterData.State.PICK_USERNAME,
        RegisterData.State.CREATE_ACCOUNT_FANDUEL -> R.string.register_create_account
        RegisterData.State.MFA -> R.string.verify_and_sign_in
        else -> R.string.login_sign_in
    }

    /**
     * Only PICK_USERNAME and the create-account state get the primary background. Every other
     * state, listed or not, gets the blue one.
     */
    private fun getButtonBackgroundFromState(state: RegisterData.State) = when (state) {
        RegisterData.State.PICK_USERNAME -> ResourcesCompat.getDrawable(resources, R.drawable.button_background_primary, null)
        RegisterData.State.MFA -> ResourcesCompat.getDrawable(resources, R.drawable.button_background_blue, null)
        RegisterData.State.SIGN_IN_FANDUEL -> ResourcesCompat.getDrawable(resources, R.drawable.button_background_blue, null)
        RegisterData.State.CREATE_ACCOUNT_FANDUEL -> ResourcesCompat.getDrawable(resources, R.drawable.button_background_primary, null)
        RegisterData.State.SYNC -> ResourcesCompat.getDrawable(resources, R.drawable.button_background_blue, null)
        else -> ResourcesCompat.getDrawable(resources, R.drawable.button_background_blue, null)
    }

    /**
     * The URL is passed to Uri.parse as given, and the custom tab is opened against the current
     * activity.
     */
    override fun showForgotPassword(resetPasswordUrl: String?) {
        CustomTabActivityHelper.quickOpenCustomTab(activity,
                Uri.parse(resetPasswordUrl))
    }

    companion object {
        private const val POST_MERGE_SHOW_TRANSFER = "post_merge_show_transfer"
        fun newInstance(): AccountMergeParentFragment {
            return AccountMergeParentFragment()
        }

        /**
         * The boolean argument stored here is what finish reads to decide whether the transfer
         * prompt may open after the merge.
         */
        fun newInstancePostTransfer(): AccountMergeParentFragment {
            val fragment = AccountMergeParentFragment()
            val args = Bundle()
            args.putBoolean(POST_MERGE_SHOW_TRANSFER, true)
            fragment.arguments = args
            return fragment
        }
    }
}
