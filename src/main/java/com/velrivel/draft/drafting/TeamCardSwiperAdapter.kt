/*
 * Supplies the pager with one TeamCardView per TeamCardModel, each built and bound on demand and
 * tagged with its roster id so that TeamCardSwiper can find it later. The companion turns a
 * Drafting into models in the draft's roster order.
 */
package com.velrivel.draft.drafting

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import com.velrivel.draft.models.DraftRoster
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout

class TeamCardSwiperAdapter() : PagerAdapter() {

    private var items = ArrayList<TeamCardModel>()
    lateinit var playerClickedListener: PlayerPoolItemLayout.PlayerClickedListener

    /**
     * The page key returned by instantiateItem is the view itself.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun getCount() = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val context = container.context
        val view = TeamCardView(context).also { view ->
            view.bind(item, playerClickedListener)
            view.tag = item.roster.id
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * The given list is copied, so later changes to the caller's list do not reach the pager.
     */
    fun setItems(items: List<TeamCardModel>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemPosition(obj: Any): Int {
        return if (obj is TeamCardModel ) {
            items.indexOf(obj)
        } else {
            POSITION_NONE
        }
    }

    companion object {
        private fun buildTeamCardModel(drafting: Drafting, selectedRoster: DraftRoster) : TeamCardModel {
            // findUser runs only when the drafting has a draft; otherwise the user is null.
            val user = drafting.draft?.findUser(selectedRoster.userId)
            return TeamCardModel(drafting, selectedRoster, user)
        }

        /**
         * Yields an empty list when the drafting has no draft or the draft has no rosters.
         */
        fun createAdapterData(drafting: Drafting): List<TeamCardModel> {
            return ArrayList<TeamCardModel>().also { list ->
                drafting.draft?.run {
                    draftRosters?.forEach { roster ->
                        list.add(buildTeamCardModel(drafting, roster))
                    }
                }
            }
        }
    }
}
