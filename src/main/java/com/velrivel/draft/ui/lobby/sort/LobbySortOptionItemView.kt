/*
 * Renders one lobby sort option as a full-width row: it inflates its layout, shows the option's
 * display name, and marks itself selected when the option equals the presenter's current one. A
 * selected row has a bold title, a shaded background and a visible marker. Taps go to the
 * presenter, and the row does not restyle itself, so its look changes only when bind runs again.
 */
package com.velrivel.draft.ui.lobby.sort

import android.content.Context
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.view.ViewGroup
import com.velrivel.draft.R
import kotlinx.android.synthetic.main.layout_lobby_sort_option_item.view.*

class LobbySortOptionItemView(context: Context) : ConstraintLayout(context){

  // Both colors are resolved once in init, so each bind only swaps values that were already looked
  // up.
  private var selectedBackgroundColor:Int = 0
  private var whiteBackgroundColor:Int = 0

  init {
    View.inflate(context, R.layout.layout_lobby_sort_option_item, this)
    layoutParams = ConstraintLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT)
    selectedBackgroundColor = ResourcesCompat.getColor(resources, R.color.graye6, null)
    whiteBackgroundColor = ResourcesCompat.getColor(resources, R.color.window_background, null)
  }

  fun bind(lobbySortOptions: LobbySortOptions, presenter: LobbySortPresenter) {
    sort_option_title.text = lobbySortOptions.displayName
    // Both branches set the title weight, the background and the marker, so a rebind never keeps
    // styling from an earlier option.
    if (presenter.currentSortOption == lobbySortOptions) {
      setSelectedSortType(true)
    } else {
      setSelectedSortType(false)
    }
    setOnClickListener { presenter.onSortTypeSelected(lobbySortOptions) }
  }

  private fun setSelectedSortType(isSelected: Boolean) {
    if (isSelected) {
      sort_option_title.setTypeface(null, Typeface.BOLD)
      setBackgroundColor(selectedBackgroundColor)
      sort_option_selected.visibility = View.VISIBLE
    } else {
      sort_option_title.setTypeface(null, Typeface.NORMAL)
      setBackgroundColor(whiteBackgroundColor)
      sort_option_selected.visibility = View.GONE
    }
  }

}
