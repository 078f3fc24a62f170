/*
 * Hosts the home pages in a ViewPager that a bottom navigation bar switches. The interactor
 * listens for item selections and calls back into this fragment as its delegate:
 * delegateNavigation moves the pager, and showIndicator toggles a red dot on a menu item. The
 * optional push from the arguments goes to the pager adapter. On a fresh start it also chooses the
 * tab and may open another activity. HomeBus streams either jump to the lobby tab or open the
 * deposit and transfer screens. Everything wired up in onViewCreated is undone in onDestroyView.
 */
package com.velrivel.draft.ui.home

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.velrivel.draft.R
import com.velrivel.draft.drafting.DraftingActivity
import com.velrivel.draft.models.PushNotification
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.WebViewActivity
import com.velrivel.draft.ui.account.merge.parent.AccountMergeActivity
import com.velrivel.draft.ui.deposit.DepositMoneyActivity
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.join.ContestActivity
import com.velrivel.draft.ui.swap.DraftSwapActivity

import javax.inject.Inject

import rx.Subscription

import timber.log.Timber

/**
 * Home shell: the five home pages in a pager driven by a bottom navigation. The interactor maps
 * menu items to pages and feeds the badges; a push picks the first tab.
 */
class HomeOverviewBottomNavFragment : BaseFragment(), HomeBottomNavCallback {

    @Inject
    lateinit var interactor: HomeBottomNavInteractor

    @Inject
    lateinit var actionFactory: HomeBottomNavActionFactory

    @Inject
    lateinit var homeBus: HomeBus

    /**
     * The adapter is kept so it can be cleaned up in onDestroyView, and it is null whenever there
     * is no view.
     */
    private var adapter: HomeBottomNavViewPagerAdapter? = null
    private var lobbySub: Subscription? = null
    private var inAppMessageSub: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_overview_bottom_nav, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The value is null when no push was given, because newInstance stores whatever it is
        // passed.
        val notification = arguments?.getParcelable<PushNotification>(PUSH_NOTIFICATION)

        // The lobby page reads the push when it is first built, so it is set before the pager.
        val adapter = HomeBottomNavViewPagerAdapter(childFragmentManager)
        adapter.pushNotification = notification
        this.adapter = adapter
        view.findViewById<ViewPager>(R.id.home_bottom_nav_pager).adapter = adapter

        val bottomNav = view.findViewById<BottomNavigationView>(R.id.home_bottom_nav)
        // The delegate is set before the listener and the status subscription are attached, so
        // their first callbacks already have this fragment to call.
        interactor.delegate = this
        bottomNav.setOnNavigationItemSelectedListener(interactor)
        interactor.subscribeToStatus()

        // Only a fresh screen follows the push; a restored one keeps the tab it had.
        if (savedInstanceState == null) {
            // With no push, or a push that names no tab, pushActionId gives null and the default
            // tab stays. Setting selectedItemId goes through the selection listener, so the
            // interactor moves the pager.
            actionFactory.pushActionId(notification)?.let { bottomNav.selectedItemId = it }
            // This runs after the tab is chosen, so returning from the opened screen lands on that
            // tab.
            notification?.let { openScreen(it) }
        }

        // This takes the same path as a user's tap: selecting the item lets the interactor move
        // the pager. A stream error is only logged and ends the stream.
        lobbySub = homeBus.goToLobby()
                .subscribe({ bottomNav.selectedItemId = HomeBottomNavInteractor.lobbyId }, { e -> Timber.e(e) })
        inAppMessageSub = homeBus.onInAppMessageAction()
                .subscribe({ onInAppMessageAction(it) }, { e -> Timber.e(e) })
    }

    /**
     * The screen that a push's reason names: its draft, its contest, its page, deposit, transfer or
     * the swaps. Other pushes only choose the tab.
     */
    private fun openScreen(push: PushNotification) {
        // A fragment without an activity opens nothing.
        val activity = activity ?: return
        // The first matching check wins. For example, a push that is both swap-available and
        // my-turn opens only the swap screen.
        when {
            push.isSwapAvailable() -> startActivity(DraftSwapActivity.newIntent(activity))
            push.isMyTurn() -> startActivity(DraftingActivity.newIntent(activity, push.draftId))
            push.isJoinDraft() -> startActivity(ContestActivity.newFullDraftIntent(activity, push.draftId))
            push.isViewContest() -> startActivity(ContestActivity.newContestIntent(activity, push.contestId))
            push.isViewUrl() -> startActivity(WebViewActivity.newIntent(activity, push.url, push.title))
            push.isViewDeposit() -> startActivity(DepositMoneyActivity.newIntent(activity, push.promotionOfferId))
            push.isViewFanDuelTransfer() -> startActivity(AccountMergeActivity.newTransferFundsPrompt(activity))
        }
    }

    private fun onInAppMessageAction(action: InAppMessagingNavigationData) {
        val activity = activity ?: return
        // Any other screen name is ignored. For deposit, action.data goes to the deposit screen in
        // the same place the push path passes its promotion offer id.
        when (action.screen) {
            "deposit" -> startActivity(DepositMoneyActivity.newIntent(activity, action.data))
            "transfer" -> startActivity(AccountMergeActivity.newTransferFundsPrompt(activity))
        }
    }

    override fun delegateNavigation(fragment: Int) {
        // Passing false turns off the page-change animation. Without a view, the call is skipped.
        view?.findViewById<ViewPager>(R.id.home_bottom_nav_pager)?.setCurrentItem(fragment, false)
    }

    /**
     * The dot is added to the menu item's view the first time it is shown, then only toggled.
     */
    override fun showIndicator(id: Int, show: Boolean) {
        // The item's view is looked up by its menu item id inside the bar. If the view or the bar
        // is missing, the method returns.
        val item = view?.findViewById<BottomNavigationView>(R.id.home_bottom_nav)?.findViewById<ViewGroup>(id) ?: return
        var dot = item.findViewWithTag<View>(INDICATOR_TAG)
        if (dot == null) {
            // Hiding a dot that was never created needs no view at all.
            if (!show) return
            // The dot is one size square and placed one size below the top and two sizes right of
            // centre. For example, if dp_8 is 16 px, the dot is 16 by 16, 16 px down and 32 px
            // right.
            val size = resources.getDimensionPixelSize(R.dimen.dp_8)
            dot = View(item.context)
            dot.tag = INDICATOR_TAG
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ContextCompat.getColor(item.context, R.color.error_red))
            }
            item.addView(dot, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply {
                topMargin = size
                leftMargin = size * 2
            })
        }
        // An existing dot is only shown or hidden, never added a second time.
        dot.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        // The subscriptions are dropped first, so no bus event reaches a bar or pager that is
        // going away.
        SubscriptionHelper.unsubscribe(lobbySub, inAppMessageSub)
        lobbySub = null
        inAppMessageSub = null
        interactor.cleanup()
        // With the delegate cleared, the interactor no longer calls into this fragment.
        interactor.delegate = null
        // The adapter is cleaned up and released together with the view that used it.
        adapter?.cleanup()
        adapter = null
        super.onDestroyView()
    }

    companion object {
        private const val PUSH_NOTIFICATION = "HomeOverviewBottomNavFragment.PushNotification"
        /**
         * This tag marks the dot, so showIndicator finds the existing one again instead of adding
         * another.
         */
        private const val INDICATOR_TAG = "HomeOverviewBottomNavFragment.Indicator"

        /**
         * A null push is stored as null, and onViewCreated reads that back as no push.
         */
        fun newInstance(notification: PushNotification?): HomeOverviewBottomNavFragment {
            val fragment = HomeOverviewBottomNavFragment()
            val args = Bundle()
            args.putParcelable(PUSH_NOTIFICATION, notification)
            fragment.arguments = args
            return fragment
        }
    }
}
