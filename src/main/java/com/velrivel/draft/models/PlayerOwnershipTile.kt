/*
 * Wraps one ownership table row with its player and team so it can be used as a WindowCluster.
 * Unless given, the cluster fields default to empty ids, zero counts and winnings, and the current
 * time.
 */
package com.velrivel.draft.models

import com.velrivel.draft.ui.home.bestballownership.overall.OwnershipTableItem
import java.util.Date

class PlayerOwnershipTile(val ownership: OwnershipTableItem,
                          val player: Player?,
                          val team: Team?,
                          windowClusterId: String = "",
                          sportId: String = "",
                          draftCount: Int = 0,
                          winnings: Double = 0.0,
                          potentialWinnings: Double = 0.0,
                          sortTime: Date = Date())
    : WindowCluster(windowClusterId, sportId, draftCount, winnings, potentialWinnings, sortTime)
