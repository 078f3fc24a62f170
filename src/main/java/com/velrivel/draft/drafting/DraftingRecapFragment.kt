/*
 * Shows the drafting recap for one draft. onViewCreated builds a DraftingRecapPresenter from the
 * draft id argument and the injected DraftsDataManager, passing the fragment itself as the view.
 * The presenter then drives the screen through the DraftingRecapView overrides that select a
 * data-set index and bind picks. setContentView puts a DraftingRecapContentView into the
 * recap_content frame, and page selections are forwarded to the presenter.
 */
package com.velrivel.draft.drafting

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.velrivel.draft.R
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.Pick
import com.velrivel.draft.models.User
import com.velrivel.draft.support.DraftsDataManager

import javax.inject.Inject

class DraftingRecapFragment : BaseRecapFragment(), DraftingRecapView {

    private lateinit var presenter: DraftingRecapPresenter

    private lateinit var contentView: DraftingRecapContentView

    @Inject lateinit var draftsDataManager: DraftsDataManager
    @Inject lateinit var user: User

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When arguments are absent or lack DRAFT_ID, the presenter receives a null draft id.
        presenter = DraftingRecapPresenter(arguments?.getString(BaseRecapFragment.DRAFT_ID), draftsDataManager, this)
        presenter.onViewCreated()
    }

    override fun setContentView() {
        contentView = DraftingRecapContentView(context)
        // The view must already exist here, because the frame is looked up on it.
        view!!.findViewById<FrameLayout>(R.id.recap_content).addView(contentView)
    }

    override fun onDestroyView() {
        // A fetch still running when the recap closes is dropped with the view.
        if (::presenter.isInitialized) presenter.onDestroy()
        super.onDestroyView()
    }

    override fun onPageSelected(index: Int) {
        // Relies on onViewCreated having created the presenter first.
        presenter.onDataSetChanged(index)
    }

    override fun setContentDataSetIndex(dataSetIndex: Int) {
        contentView.selectedIndex = dataSetIndex
        // Keeps the paging buttons on the same index as the content view.
        view!!.findViewById<RecapPagingButtonsContainer>(R.id.recap_paging_buttons).setSelectedItem(dataSetIndex)
    }

    override fun bindDraftToList(draft: Draft, indexToPicks: Map<Int, List<Pick>>) {
        contentView.bindDraftToList(draft, user, indexToPicks)
    }

    companion object {

        /**
         * Use this instead of the constructor so that the draft id argument is present for
         * onViewCreated.
         */
        fun newInstance(draftId: String): BaseRecapFragment {
            val fragment = DraftingRecapFragment()
            val args = Bundle()
            args.putString(DRAFT_ID, draftId)
            fragment.arguments = args
            return fragment
        }
    }

}
