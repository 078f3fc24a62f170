package com.velrivel.draft.ui.swap.mass.completed

import android.content.Context
import android.os.Bundle
import android.support.transition.TransitionInflater
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velrivel.draft.R
import com.velrivel.draft.support.ContestHelper
import com.velrivel.draft.support.ImageBuilder
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.swap.mass.PresenterProvider

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_swap_summary_single.*
import rx.Subscription
import timber.log.Timber

/**
 * Shows one bulk swap item's summary. The shared-element enter transition is held until the header
 * image finishes loading.
 */
class MassSwapSingleSummaryFragment : BaseFragment() {

    private lateinit var adapter: MassSwapSummaryAdapter

    private var summaryDataSub: Subscription? = null

    private var detailsClickedSub: Subscription? = null

    @Inject
    lateinit var massSwapSummaryBus: MassSwapSummaryBus

    // region fields
    private var presenter: MassSwapSummaryPresenter? = null

    private lateinit var bulkSwapItem: BulkSwapItem

    // endregion

    // region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //must call postponeEnterTransition before the transition happens, best call is in onCreate
        postponeEnterTransition()
        sharedElementEnterTransition = TransitionInflater.from(context)
                .inflateTransition(android.R.transition.move)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_swap_summary_single, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the item argument is missing, nothing below runs. bulkSwapItem stays uninitialized,
        // and this fragment never starts the postponed transition.
        var swapItem: BulkSwapItem? = null
        if(arguments != null) {
            swapItem = arguments.getParcelable(BULK_SWAP_ITEM)
        }
        swapItem?.let {
            bulkSwapItem = it
            // Configure header
            showBookingHeader(bulkSwapItem)

            val title = ContestHelper.getGamesStart(context, bulkSwapItem.timeWindow)
            setUpToolbar(title)

            // Configure swap adapter
            adapter = MassSwapSummaryAdapter(massSwapSummaryBus)

            swap_summary_single_list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            swap_summary_single_list.adapter = adapter

            // Configure bus to receive data
            summaryDataSub = massSwapSummaryBus.listenForSingleSummaryData()
                    .subscribe(
                            { bulkSwapData -> adapter.setData(bulkSwapData) },
                            { e ->
                                Timber.e(e)
                            }
                    )

            // Clicks on detail rows are re-broadcast with this fragment's item, and the header is
            // passed along as a second shared view.
            detailsClickedSub = massSwapSummaryBus.listenForSummaryDetailsClicked()
                    .subscribe({ data ->
                        massSwapSummaryBus.broadcastGoToSummaryDetails(
                                MassSwapSummaryDetailsData(bulkSwapItem, data.swappedIn, data.sharedElement, swap_summary_single_booking_header)
                        )
                    }, { e -> Timber.e(e) })

            // An empty id is sent when the item has no bulkSwap. Nothing is sent if onAttach found
            // no PresenterProvider.
            presenter?.onSingleSwapSummaryCreated(bulkSwapItem.bulkSwap?.id ?: "")
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The presenter is taken only from a host that provides one. Otherwise it stays null.
        if(context is PresenterProvider<*>) {
            presenter = context.presenter as MassSwapSummaryPresenter
        }
    }

    override fun onDestroyView() {
        // Both subscriptions touch views or the adapter, so they end with the view. Nulling them
        // lets a recreated view subscribe again.
        SubscriptionHelper.unsubscribe(detailsClickedSub, summaryDataSub)
        summaryDataSub = null
        detailsClickedSub = null
        super.onDestroyView()
    }
    // endregion

    // region private
    private fun showBookingHeader(bulkSwapItem: BulkSwapItem) {
        val tile = bulkSwapItem.bulkSwap
        // Success and error both start the postponed transition, so a failed image load still lets
        // the screen enter; the callback is set before bind, which starts the load with it.
        swap_summary_single_booking_header.setImageLoadCallback(object : ImageBuilder.Callback {
            override fun onSuccess() {
                this@MassSwapSingleSummaryFragment.startPostponedEnterTransition()
            }

            override fun onError() {
                this@MassSwapSingleSummaryFragment.startPostponedEnterTransition()
            }

        })
        swap_summary_single_booking_header.bind(bulkSwapItem)
        // A player with no headshot loads no image, so nothing would start the transition.
        if (bulkSwapItem.player?.avatarUrl.isNullOrEmpty()) startPostponedEnterTransition()
        // This has the same value as the list tile's transitionName for a bulk swap item, which is
        // how the shared element is matched.
        swap_summary_single_booking_header.transitionName = tile?.id ?: ""
        swap_summary_single_booking_header.showActionIcon(false)
    }

    private fun setUpToolbar(timeWindowDescription: String) {
        toolbar_title.setText(getString(R.string.swap_summary))
        toolbar_subtitle.setText(timeWindowDescription)
        toolbar_subtitle.visibility = View.VISIBLE
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }
    // endregion

    companion object {
        private const val BULK_SWAP_ITEM = "bulk_swap_item"

        /**
         * The item goes into the arguments so it survives fragment recreation.
         */
        fun newInstance(bulkSwapItem: BulkSwapItem): MassSwapSingleSummaryFragment {
            val frag = MassSwapSingleSummaryFragment()
            val args = Bundle()
            args.putParcelable(BULK_SWAP_ITEM, bulkSwapItem)
            frag.arguments = args
            return frag
        }
    }
}
