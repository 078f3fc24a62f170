/*
 * Fixed set of lobby sort choices, each with the label its row shows.
 */
package com.velrivel.draft.ui.lobby.sort

enum class LobbySortOptions(val displayName: String) {
  ALMOST_FULL("Almost Full"),
  LOW_TO_HIGH("Entry Fee: Low to High"),
  HIGH_TO_LOW("Entry Fee: High to Low"),
  RECOMMENDED("Recommended")
}
