/*
 * A pager adapter over a replaceable list of featured items, building a fresh view for each page.
 * setItems swaps the list and notifies the pager; because getItemPosition always answers
 * POSITION_NONE, the pager then drops and rebuilds every page. Each page view is its own key,
 * matched by identity in isViewFromObject.
 */
package com.velrivel.draft.ui.lobby.featured

import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup

import com.velrivel.draft.models.Promotion
import com.velrivel.draft.models.Tournament

import javax.inject.Inject

class FeaturedItemsAdapter @Inject constructor() : PagerAdapter() {

  private val items = mutableListOf<FeaturableItem>()

  fun setItems(featureables: List<FeaturableItem>) {
    with(items) {
      clear()
      addAll(featureables)
    }
    notifyDataSetChanged()
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val item = items[position]
    val view: View

    when (item) {
      is Tournament -> {
        view = TournamentItemViewLayout(container.context, null)
        view.bindContest(item)
      }
      else -> {
        view = PromotionalItemViewLayout(container.context, null)
        // Anything that is not a Tournament is cast to Promotion, so any other FeaturableItem type
        // would throw here.
        val promotion = item as Promotion
        view.bindItem(promotion)
      }
    }
    container.addView(view)
    return view
  }

  override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
    (container as ViewPager).removeView(item as View)
    // Only tournament pages get destroy called after removal.
    if (item is TournamentItemViewLayout) {
      item.destroy()
    }
  }

  override fun getItemPosition(item: Any): Int {
    return POSITION_NONE
  }

  override fun getCount() = items.size

  override fun isViewFromObject(view: View, item: Any) = view === item
}
