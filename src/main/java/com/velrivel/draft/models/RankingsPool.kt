/*
 * Player pool that also carries a rankingSlotPlanId, empty by default.
 */
package com.velrivel.draft.models

class RankingsPool : PlayerPool() {

    var rankingSlotPlanId: String = ""
}
