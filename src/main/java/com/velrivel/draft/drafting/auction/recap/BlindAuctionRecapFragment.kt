/*
 * Fragment that shows a blind auction recap. It holds the chart view and passes paging to a
 * presenter that loads the draft. Injection must fill user and draftsDataManager before
 * onViewCreated builds the presenter from the DRAFT_ID argument. The presenter then calls back
 * setContentView, bindDraftToChart and setContentDataSetIndex.
 */
package com.velrivel.draft.drafting.auction.recap

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.velrivel.draft.R
import com.velrivel.draft.drafting.BaseRecapFragment
import com.velrivel.draft.drafting.RecapPagingButtonsContainer
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.User
import com.velrivel.draft.support.DraftsDataManager

import javax.inject.Inject

class BlindAuctionRecapFragment : BaseRecapFragment(), BlindAuctionRecapView {

    @Inject lateinit var user: User
    @Inject lateinit var draftsDataManager: DraftsDataManager
    lateinit var presenter: BlindAuctionRecapPresenter
    lateinit var contentView: BlindAuctionRecapGraphView

    companion object {
        fun newInstance(draftId: String): BaseRecapFragment {
            val fragment = BlindAuctionRecapFragment()

            val args = Bundle()
            args.putString(DRAFT_ID, draftId)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments give a null draft id. The presenter then shows only a cached draft and
        // never fetches.
        presenter = BlindAuctionRecapPresenter(arguments?.getString(DRAFT_ID), draftsDataManager, this)
        presenter.onViewCreated()
    }

    override fun setContentView() {
        // contentView must exist before bindDraftToChart or setContentDataSetIndex run, since both
        // use it. The presenter calls this method first.
        contentView = BlindAuctionRecapGraphView(context)
        view.findViewById<FrameLayout>(R.id.recap_content).addView(contentView)
    }

    override fun bindDraftToChart(draft: Draft) {
        contentView.bindDraft(draft, user.id)
    }

    override fun setContentDataSetIndex(index: Int) {
        contentView.selectDataSet(index)
        // Keeps the paging buttons in step with the chart's selected data set, where 0 is the All
        // page.
        view.findViewById<RecapPagingButtonsContainer>(R.id.recap_paging_buttons).setSelectedItem(index)
    }

    override fun onDestroyView() {
        // A fetch still running when the recap closes is dropped with the view.
        if (::presenter.isInitialized) presenter.onDestroy()
        super.onDestroyView()
    }

    override fun onPageSelected(position: Int) {
        // The pager position is passed on unchanged as the data-set index that the presenter's map
        // is keyed by.
        presenter.onDataSetChanged(position)
    }
}
