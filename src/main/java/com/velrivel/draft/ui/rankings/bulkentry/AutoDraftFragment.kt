/*
 * Drives a bulk entry screen where the user edits amounts on a list of LobbyAmount rows and enters
 * them together. The fragment is only the view for an AutoDraftPresenter. onViewCreated builds the
 * presenter from the injected collaborators and feeds it the adapter's amount changes and the
 * Enter Drafts tap. The presenter then calls back through the AutoDraftFragmentView methods to
 * fill the list, toolbar, totals and dialogs. The location path and the confirmation path both end
 * in presenter.createChallenges, using whatever amounts the adapter holds at that moment.
 */
package com.velrivel.draft.ui.rankings.bulkentry

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.velrivel.draft.R
import com.velrivel.draft.models.LobbyAmount
import com.velrivel.draft.models.TimeWindow
import com.velrivel.draft.models.User
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.ContestHelper
import com.velrivel.draft.support.DialogHelper
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.ui.IdVerification
import com.velrivel.draft.ui.IdVerificationActivity
import com.velrivel.draft.ui.deposit.DepositMoneyActivity
import com.velrivel.draft.ui.fragments.BaseLocationFragment
import com.velrivel.draft.ui.rankings.RankingsPayload
import com.velrivel.draft.ui.widgets.BalanceView

import timber.log.Timber

import javax.inject.Inject

import me.grantland.widget.AutofitTextView

class AutoDraftFragment : BaseLocationFragment(), AutoDraftFragmentView {

    /**
     * AutoDraftFragment$$InjectAdapter.injectMembers fills the injected fields. They must be set
     * before onViewCreated, which passes them all to the presenter, because reading a lateinit
     * early throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var payload: RankingsPayload

    @Inject
    lateinit var user: User

    @Inject
    lateinit var draftsDataManager: DraftsDataManager

    @Inject
    lateinit var adapter: AutoDraftAdapter

    @Inject
    lateinit var contestHelepr: ContestHelper

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var configurationManager: ConfigurationManager

    /**
     * Assigned in onViewCreated and used by every click handler and callback after that;
     * onDestroyView calls its onDestroy.
     */
    private lateinit var presenter: AutoDraftPresenter

    companion object {
        /**
         * The arguments Bundle is left empty, because nothing in this fragment reads arguments.
         */
        fun newInstance(): AutoDraftFragment {
            val fragment = AutoDraftFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_auto_draft_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is assigned first because the subscription and click listeners set up
        // below all call into it.
        presenter = AutoDraftPresenter(this,
                payload,
                user,
                draftsDataManager,
                contestHelepr,
                configurationManager,
                analyticsManager)

        presenter.onViewCreated()

        val rv: RecyclerView = this.view!!.findViewById(R.id.auto_draft_recyclerview)

        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
        // Each list emitted by the adapter goes to the presenter as t, while stream errors are
        // only logged through Timber.
        adapter.onAmountsChanged().subscribe({ t -> presenter.onBulkEntryAmountsChanged(t) },
                { err -> Timber.e(err.message) })

        setupEnterDrafts()
        setupSummaryContainer()
    }

    override fun onDestroyView() {
        presenter.onDestroy()
        super.onDestroyView()
    }

    /**
     * Replaces the adapter's rows and redraws every row with notifyDataSetChanged, not with
     * per-item updates.
     */
    override fun setData(amounts: ArrayList<LobbyAmount>) {
        adapter.setData(amounts)
        adapter.notifyDataSetChanged()
    }

    override fun showEmptyState() {
        val emptyStateText = view!!.findViewById<TextView>(R.id.auto_draft_empty_state)
        emptyStateText.visibility = View.VISIBLE
    }

    /**
     * Tapping the summary shows a dialog with static title and text and a single OK button;
     * activity?.let skips the dialog if the fragment is detached.
     */
    private fun setupSummaryContainer() {
        view!!
                .findViewById<RelativeLayout>(R.id.auto_draft_summary_container).setOnClickListener {
                    activity?.let { context ->
                        MaterialDialog.Builder(context)
                                .title(getString(R.string.auto_draft_summary_container_title))
                                .content(getString(R.string.auto_draft_summary_container_content))
                                .positiveText(R.string.ok)
                                .show()
                    }
                }
    }

    private fun setupEnterDrafts() {
        view!!
                .findViewById<Button>(R.id.autodraft_enter_drafts).setOnClickListener {
                    presenter.onEnterDraftsClicked()
                }
    }

    /**
     * Asks the base class's location component for a fresh location; onLocationFound below is the
     * override that then creates the challenges.
     */
    override fun verifyLocation() {
        getLocationUpdateComponent().updateLocation()
    }

    override fun setupToolbar(timeWindowToUse: TimeWindow?) {
        view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Zeroes the toolbar's left content inset and keeps its current right inset, so the title
        // content starts flush at the edge.
        view!!.findViewById<Toolbar>(R.id.toolbar).setContentInsetsAbsolute(0, view!!.findViewById<Toolbar>(R.id.toolbar).contentInsetRight)
        // Adds a menu item whose action view is a BalanceView, always shown in the toolbar rather
        // than in the overflow menu.
        val menuItemAmount = view!!.findViewById<Toolbar>(R.id.toolbar).menu.add("Cash Balance")
        menuItemAmount.actionView = BalanceView(activity)
        menuItemAmount.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        val timeTextView = view!!.findViewById<AutofitTextView>(R.id.auto_draft_toolbar_subtitle)

        // The subtitle is only set when a time window is given; otherwise the layout's own text
        // stays.
        if (timeWindowToUse != null) {
            timeTextView.text = ContestHelper.getGamesStart(activity, timeWindowToUse)
        }
    }

    /**
     * Both values arrive already formatted, so they are shown as given.
     */
    override fun updateAmountsText(potential: String, entry: String) {
        view!!.findViewById<TextView>(R.id.auto_draft_potential).text = potential
        view!!.findViewById<TextView>(R.id.auto_draft_entry_cost).text = entry
    }

    /**
     * Any current dialog is passed to DialogHelper.destroy before a new progress dialog is built,
     * and hiding uses the same call.
     */
    override fun showLoading(show: Boolean) {
        if (show && activity != null) {
            DialogHelper.destroy(dialog)
            // The activity getter is read again into a local val because a property getter can't
            // be smart-cast to non-null.
            val activity = activity ?: return
            dialog = MaterialDialog.Builder(activity)
                    .title(R.string.deposit_money_location_progress_title)
                    .content(R.string.deposit_money_location_progress_content)
                    .progress(true, 0)
                    .show()
        } else {
            DialogHelper.destroy(dialog)
        }
    }

    override fun goToDeposit(totalEntryCost: Double) {
        // The deposit screen receives the total entry cost, and 1234 is the request code it is
        // started with.
        startActivityForResult(DepositMoneyActivity.newIntent(activity, totalEntryCost), 1234)
    }

    override fun showBulkEntrySuccess() {
        activity?.let {
            MaterialDialog.Builder(it)
                    .title(getString(R.string.auto_draft_success_title))
                    .content(getString(R.string.auto_draft_success_subtitle))
                    .positiveText(R.string.ok)
                    .onPositive { _, _ ->
                        activity?.setResult(Activity.RESULT_OK)
                        // The host activity's caller gets RESULT_OK first and then the screen
                        // closes, but only after the user taps OK.
                        activity?.finish()
                    }
                    .show()
        }
    }

    override fun showUnverified(formattedMessage: String) {
        activity?.let {
            // OK starts IdVerificationActivity with a new IdVerification and request code 191; the
            // dialog is kept in the shared dialog field.
            dialog = MaterialDialog.Builder(it)
                    .content(formattedMessage)
                    .positiveText(R.string.okay)
                    .onPositive { _, _ ->
                        startActivityForResult(IdVerificationActivity.newIntent(context, IdVerification()),
                                191)
                    }
                    .show()
        }
    }

    override fun showConfirmationRequired(formattedMessage: String) {
        dialog = MaterialDialog.Builder(activity!!)
                .content(formattedMessage)
                .positiveText(R.string.proceed)
                .onPositive { _, _ ->
                    val amounts = adapter.getAmounts()
                    // Amounts are read again at tap time, and true is passed where onLocationFound
                    // passes false.
                    presenter.createChallenges(amounts, true)
                }
                .negativeText(R.string.cancel)
                .show()
    }

    override fun onLocationFound() {
        // Sends the adapter's current amounts with false as the second argument, the value that
        // the confirmation dialog's Proceed replaces with true.
        val amounts = adapter.getAmounts()
        presenter.createChallenges(amounts, false)
    }

}
