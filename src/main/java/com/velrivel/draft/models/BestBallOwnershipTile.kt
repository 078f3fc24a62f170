/*
 * Describes a special ownership tile that sits among window clusters as a WindowCluster subclass,
 * carrying the id of the cluster it belongs to. Its three companion factories all use one fixed
 * tile id, a draft count of -1 and zero winnings. They differ only in the sort time they supply.
 */
package com.velrivel.draft.models

import java.util.Date

class BestBallOwnershipTile(
		id : String?,
		val windowClusterId : String?,
		sportId : String?,
		draftCount : Int,
		winnings : Double,
		potentialWinnings : Double,
		sortTime : Date?
): WindowCluster(id, sportId, draftCount, winnings, potentialWinnings, sortTime) {

	companion object {
		private val OWNERSHIP_TILE_ID = "ownership_tile"

		fun getInstanceLive(windowClusterId: String, sportId: String?)
				= BestBallOwnershipTile(OWNERSHIP_TILE_ID, windowClusterId, sportId, -1, 0.0, 0.0, ParcelableDate())

		/**
		 * Backdates the sort time by 1,000,000 ms, so a given time of 5,000,000 ms becomes
		 * 4,000,000 ms; getInstanceResults applies the same shift.
		 */
		fun getInstanceUpcoming(windowClusterId: String, sportId: String?, sortTime: Date)
				= BestBallOwnershipTile(OWNERSHIP_TILE_ID, windowClusterId, sportId, -1, 0.0, 0.0, ParcelableDate(sortTime.time - 1000000))

		fun getInstanceResults(windowClusterId: String, sportId: String?, sortTime: Date)
				= BestBallOwnershipTile(OWNERSHIP_TILE_ID, windowClusterId, sportId, -1, 0.0, 0.0, ParcelableDate(sortTime.time - 1000000))
	}

}
