/*
 * Receives one call per sort option so it can add that option's row.
 */
package com.velrivel.draft.ui.lobby.sort

interface LobbySortView {

  fun addSortOption(options: LobbySortOptions)

}
