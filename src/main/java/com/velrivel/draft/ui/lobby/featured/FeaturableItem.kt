/*
 * Common type for featured pager items; each may expose a rank.
 */
package com.velrivel.draft.ui.lobby.featured

interface FeaturableItem {
  val lobbyRank_2 : Int?
}
