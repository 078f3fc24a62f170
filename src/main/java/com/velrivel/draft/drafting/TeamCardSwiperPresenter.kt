/*
 * Mediates between TeamCardSwiper and its TeamCardSwiperAdapter. init wires the click listener and
 * hands the adapter to the view, bind rebuilds all pages and selects the roster's page, and rebind
 * pushes fresh models to the existing cards. init must run before bind, since the adapter's
 * listener is needed when pages are built.
 */
package com.velrivel.draft.drafting

import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DraftRoster
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout
import timber.log.Timber

class TeamCardSwiperPresenter(val draftingBus: DraftingBus, val sessionManager: ISessionManager, val view: ILiveDraftTeamsSwiper) {

    lateinit var playerClickedListener: PlayerPoolItemLayout.PlayerClickedListener
    val adapter = TeamCardSwiperAdapter()

    fun init(playerClickedListener: PlayerPoolItemLayout.PlayerClickedListener) {
        this.playerClickedListener = playerClickedListener
        adapter.playerClickedListener = playerClickedListener
        view.setAdapter(adapter)
    }

    fun bind(draft: Draft?, drafting: Drafting?, roster: DraftRoster?) {
        if (drafting == null) {
            return
        }
        val data = TeamCardSwiperAdapter.createAdapterData(drafting)
        adapter.setItems(data)

        val rosterId = roster?.id
        // This is the roster's position among the draft's rosters: roster B in [A, B, C] gives 1.
        // No draft or no rosters gives 0, and no match gives -1, which leaves the page unchanged.
        val index = draft
                ?.draftRosters
                ?.indexOfFirst {
                    it.id == rosterId
                } ?: 0

        if (index != -1) {
            setCurrentItem(index)
        }
    }

    private fun setCurrentItem(index: Int) {
        view.setCurrentItem(index)
    }

    fun rebind(drafting: Drafting?) {
        Timber.e("Rebinding team card swiper")
        drafting?.run {
            view.updateViews(TeamCardSwiperAdapter.createAdapterData(this))
        }
    }
}
