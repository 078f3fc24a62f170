/*
 * Wraps one PublishSubject of bookings so swap events can be shared by the objects it is injected
 * into.
 */
package com.velrivel.draft.ui.scoring

import com.velrivel.draft.models.Booking
import rx.subjects.PublishSubject
import javax.inject.Inject

class StatsSwapSubject
@Inject constructor() {
    val swapSubject: PublishSubject<Booking> = PublishSubject.create<Booking>()
}
