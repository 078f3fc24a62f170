/*
 * Holds the selected sort option and asks the view for one row per enum constant, in declaration
 * order. On a selection it records the choice before publishing it on the sort bus.
 */
package com.velrivel.draft.ui.lobby.sort

class LobbySortPresenter(val view: LobbySortView,
                         private val sortBus: LobbySortAndFilterBus,
                         var currentSortOption: LobbySortOptions) {

  fun onViewCreated() {
    createSortOptions()
  }

  private fun createSortOptions() {
    LobbySortOptions.values().forEach { view.addSortOption(it) }
  }

  fun onSortTypeSelected(lobbySortOptions: LobbySortOptions) {
    currentSortOption = lobbySortOptions
    sortBus.publishSortTypeSelected(lobbySortOptions)
  }
}
