/*
 * Shows the mass swap screen for one booking and serves as the view for MassSwapPresenter. It
 * reads MassSwapInitializationData from its arguments, builds the presenter, and sets up a two-tab
 * pager whose tab changes are forwarded to that presenter. The presenter then drives the UI
 * through the MassSwapView callbacks: toolbar, header tile, info text, loading, errors, dialogs
 * and the player card overlay. Back presses from the bus and from the toolbar both go through one
 * handler, which closes the card overlay before it involves the presenter. The enter transition is
 * postponed in `onCreate` and resumed once the header image finishes loading, whether it loads or
 * fails.
 */
package com.velrivel.draft.ui.swap.mass

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.design.widget.TabLayout
import android.support.transition.TransitionInflater
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.velrivel.draft.R
import com.velrivel.draft.drafting.RankingsManager
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.TimeWindow
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.ContestHelper
import com.velrivel.draft.support.DialogHelper
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ImageBuilder
import com.velrivel.draft.support.PlayerPoolManager
import com.velrivel.draft.support.SimpleTabLayoutSelectedListener
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.TextHelper
import com.velrivel.draft.ui.BusProvider
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.player.PlayerCardSwiper
import com.velrivel.draft.ui.player.Type
import com.velrivel.draft.ui.widgets.DraftViewPager

import javax.inject.Inject

import rx.Subscription

class MassSwapFragment : BaseFragment(), MassSwapView, PresenterProvider<MassSwapPresenter> {
    /**
     * Set only in `onViewCreated`, and only when the arguments hold the parcelable data; otherwise
     * the tab listener, `getPresenter` and `onDestroyView` throw on access.
     */
    private lateinit var massSwapPresenter: MassSwapPresenter
    @Inject
    lateinit var rankingsManager: RankingsManager
    @Inject
    lateinit var draftsDataManager: DraftsDataManager
    @Inject
    lateinit var playerPoolManager: PlayerPoolManager
    @Inject
    lateinit var massSwapInteractionBus: MassSwapInteractionBus
    @Inject
    lateinit var busProvider: BusProvider
    @Inject
    lateinit var configurationManager: ConfigurationManager
    /**
     * Unsubscribed and nulled in `onDestroyView`, so the bus stops calling `onBackPressed` after
     * the view is gone.
     */
    private var backPressSub: Subscription? = null
    /**
     * The three dialogs are built only when both the data and a context are present, and
     * `onDestroyView` hands them to DialogHelper.destroy.
     */
    private lateinit var massSwapInitiatedDialog: MaterialDialog
    private lateinit var massSwapInfoDialog: MaterialDialog
    private lateinit var saveMassSwapDialog: MaterialDialog

    /**
     * Tab 0 is the player list and tab 1 the swap list; a null tab or any other position is
     * ignored.
     */
    private val tabSelectedListener = object : SimpleTabLayoutSelectedListener() {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                when (it.position) {
                    0 -> massSwapPresenter.onPlayerListSelected()
                    1 -> massSwapPresenter.onSwapListSelected()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mass_swap, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Postponing here holds the shared-element move transition until `showHeader`'s image
        // callback calls startPostponedEnterTransition.
        postponeEnterTransition()
        sharedElementEnterTransition = TransitionInflater.from(context).inflateTransition(android.R.transition.move)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { args ->
            args.getParcelable<MassSwapInitializationData>(SWAPPABLE_DATA)?.let {
                // Passes this fragment as the view, so the presenter reports back through the
                // overridden MassSwapView methods below.
                massSwapPresenter = MassSwapPresenter(this, it, draftsDataManager, playerPoolManager, rankingsManager, massSwapInteractionBus, busProvider)
                massSwapPresenter.onViewCreated()

                requireView().findViewById<DraftViewPager>(R.id.mass_swap_view_pager).adapter = MassSwapFragmentsAdapter(childFragmentManager, configurationManager)
                requireView().findViewById<TabLayout>(R.id.mass_swap_tab_layout).addOnTabSelectedListener(tabSelectedListener)
                requireView().findViewById<TabLayout>(R.id.mass_swap_tab_layout)
                        .setupWithViewPager(requireView().findViewById(R.id.mass_swap_view_pager))

                // Tapping the card overlay hides it, the same way a back press does while it is
                // visible.
                requireView().findViewById<PlayerCardSwiper>(R.id.mass_swap_player_cards).setOnClickListener {
                    requireView().findViewById<PlayerCardSwiper>(R.id.mass_swap_player_cards).visibility = View.GONE
                }
                // Back-press events from the interaction bus go to the same handler as the
                // toolbar's navigation icon.
                backPressSub = massSwapInteractionBus.listenForBackPressEvents().subscribe { onBackPressed() }

                //destroyed in onDestroyView
                context?.apply {
                    // This dialog cannot be cancelled, so its OK button, which pops the back
                    // stack, is the only way out.
                    massSwapInitiatedDialog = MaterialDialog.Builder(this)
                            .title(R.string.swap_in_progress)
                            .content(R.string.swap_in_progress_content)
                            .positiveText(R.string.ok)
                            .cancelable(false)
                            .onPositive { _, _ -> goBack() }
                            .build()

                    // Save asks the presenter to save the swap rankings; Don't save leaves the
                    // screen without saving.
                    saveMassSwapDialog = MaterialDialog.Builder(this)
                            .title(R.string.save_swap_in_progress)
                            .content(R.string.save_swap_in_progress_content)
                            .positiveText(R.string.save)
                            .negativeText(R.string.dont_save)
                            .cancelable(false)
                            .onPositive { _, _ -> massSwapPresenter.saveSwapRankings() }
                            .onNegative { _, _ -> goBack() }
                            .build()

                    // Cancellable info dialog that the toolbar's Info menu item opens.
                    massSwapInfoDialog = MaterialDialog.Builder(this)
                            .title(R.string.mass_swap)
                            .content(R.string.mass_swap_info)
                            .cancelable(true)
                            .negativeText(R.string.ok)
                            .build()
                }
            }
        }
    }

    /**
     * Throws if `onViewCreated` found no initialization data, because the presenter is then never
     * set.
     */
    override fun getPresenter(): MassSwapPresenter {
       return massSwapPresenter
    }

    override fun onDestroyView() {
        // Dialogs and the presenter are torn down and the back-press subscription cleared before
        // the superclass destroys the view.
        DialogHelper.destroy(massSwapInitiatedDialog, saveMassSwapDialog, massSwapInfoDialog)
        massSwapPresenter.onDestroy()
        SubscriptionHelper.unsubscribe(backPressSub)
        backPressSub = null
        super.onDestroyView()
    }

    /**
     * Each call adds another Info item to the toolbar menu.
     */
    override fun showToolbar(timeWindow: TimeWindow?) {
        requireView().findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.replacement_players)
        requireView().findViewById<TextView>(R.id.toolbar_subtitle).text = ContestHelper.getGamesStart(context, timeWindow)
        requireView().findViewById<TextView>(R.id.toolbar_subtitle).visibility = View.VISIBLE
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        requireView().findViewById<Toolbar>(R.id.toolbar).menu.add(R.string.info)
                .setOnMenuItemClickListener {
                    massSwapInfoDialog.show()
                    true
                }
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    /**
     * A back press first closes the visible player card overlay; only when it is hidden does the
     * presenter decide what back means.
     */
    private fun onBackPressed() {
        if (requireView().findViewById<PlayerCardSwiper>(R.id.mass_swap_player_cards).visibility == View.VISIBLE) {
            requireView().findViewById<PlayerCardSwiper>(R.id.mass_swap_player_cards).visibility = View.GONE
        } else {
            massSwapPresenter.onBackPressed()
        }
    }

    override fun goBack() {
        // `fragmentManager` is null when the fragment is detached, and then nothing happens.
        fragmentManager?.popBackStackImmediate()
    }

    override fun showHeader(swappableBookingItem: SwappableBookingItem) {
        requireView().findViewById<SwappableBookingTileLayout>(R.id.mass_swap_header_tile).bind(swappableBookingItem)
        // Using the booking id as the transition name lets the shared-element transition match
        // this header tile to the tile it came from.
        requireView().findViewById<SwappableBookingTileLayout>(R.id.mass_swap_header_tile).transitionName = swappableBookingItem.swappableBooking.bookingId
        // Both outcomes resume the postponed transition, so a failed image load does not leave the
        // screen waiting.
        requireView().findViewById<SwappableBookingTileLayout>(R.id.mass_swap_header_tile).setImageLoadCallback(object : ImageBuilder.Callback {
            override fun onSuccess() {
                startPostponedEnterTransition()
            }

            override fun onError() {
                startPostponedEnterTransition()
            }
        })
        requireView().findViewById<SwappableBookingTileLayout>(R.id.mass_swap_header_tile).setOnClickListener { massSwapPresenter.onHeaderTileClicked() }
    }

    override fun setPlayerListInfoText() {
        requireView().findViewById<TextView>(R.id.mass_swap_list_info).text = getString(R.string.add_players_to_swap_list)
    }

    override fun setSwapListInfoText() {
        requireView().findViewById<TextView>(R.id.mass_swap_list_info).text = getString(R.string.rank_players_in_order_preference)
    }

    override fun showLoading(show: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.mass_swap_progress).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showError(message: String?) {
        // Colors the message white before it is shown in a long Snackbar anchored on the view
        // pager.
        val text = TextHelper.colorText(message, ResourcesCompat.getColor(resources, R.color.white, null))
        requireView().findViewById<DraftViewPager>(R.id.mass_swap_view_pager)?.let {
            Snackbar.make(it, text, Snackbar.LENGTH_LONG).show()
        }
    }


    override fun showMassSwapInProgress(draftCount: Int) {
        // Shows the non-cancellable dialog whose only button leaves the screen.
        massSwapInitiatedDialog.show()
    }

    override fun showSaveRankingsDialog() {
        saveMassSwapDialog.show()
    }

    override fun showPlayerClicked(type: Type, playerPool: PlayerPool, booking: Booking?, bookings: List<Booking>) {
        // Binds the tapped player and bookings to the overlay, passing null for the second and
        // fourth arguments, then makes the overlay visible so back presses close it first.
        requireView().findViewById<PlayerCardSwiper>(R.id.mass_swap_player_cards).bind(type, null, playerPool, null, bookings, booking)
        requireView().findViewById<PlayerCardSwiper>(R.id.mass_swap_player_cards).visibility = View.VISIBLE
    }

    companion object {
        /**
         * The same key is written by `newInstance(data)` and read in `onViewCreated`.
         */
        const val SWAPPABLE_DATA = "swappable_booking"

        /**
         * A fragment made this way has no arguments, so `onViewCreated` builds no presenter,
         * listeners or dialogs.
         */
        fun newInstance( ) : MassSwapFragment {
            return MassSwapFragment()
        }

        /**
         * Stores the data under SWAPPABLE_DATA so `onViewCreated` can read it back to build the
         * presenter.
         */
        fun newInstance(data: MassSwapInitializationData) : MassSwapFragment {
            return newInstance().apply {
                arguments = Bundle().apply {
                    putParcelable(SWAPPABLE_DATA, data)
                }
            }
        }
    }
}
