/*
 * Declares a swiping team-card view that takes an adapter, binds a draft, drafting state and
 * roster (each nullable), jumps to an index and refreshes from card models.
 */
package com.velrivel.draft.drafting

import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DraftRoster

interface ILiveDraftTeamsSwiper {
    fun setAdapter(adapter: TeamCardSwiperAdapter)
    fun bind(draft: Draft?, drafting: Drafting?, roster: DraftRoster?)
    fun setCurrentItem(index: Int)
    fun updateViews(items: List<TeamCardModel>)
}
