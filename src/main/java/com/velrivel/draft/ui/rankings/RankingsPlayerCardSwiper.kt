/*
 * Player card swiper for the rankings screen: before each bind it overwrites the player pool's
 * slate id with the injected payload's slate id, then defers to the base swiper.
 */
package com.velrivel.draft.ui.rankings

import android.content.Context
import android.util.AttributeSet

import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.TimeWindow
import com.velrivel.draft.ui.player.PlayerCardSwiper
import com.velrivel.draft.ui.player.Type

import javax.inject.Inject

class RankingsPlayerCardSwiper(context: Context, attrs: AttributeSet?) :
    PlayerCardSwiper(context, attrs) {
    @Inject
    lateinit var payload: RankingsPayload

    override fun bind(type: Type?, draft: Draft?, playerPool: PlayerPool?, timeWindow: TimeWindow?, bookings: List<Booking>?, bookingClicked: Booking?) {
        // Injection must happen before bind, since reading an unset lateinit payload throws. A
        // null pool skips this step, and a non-null pool is changed in place.
        playerPool?.slateId = payload.slateId
        super.bind(type, draft, playerPool, timeWindow, bookings, bookingClicked)
    }
}
