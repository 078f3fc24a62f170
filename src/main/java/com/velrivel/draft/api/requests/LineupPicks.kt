/*
 * One lineup pick: a booking id paired with the slot it fills.
 */
package com.velrivel.draft.api.requests

import com.google.gson.annotations.SerializedName

class LineupPicks(@field:SerializedName("booking_id") val bookingId: String,
                  @field:SerializedName("slot_id") val slotId: String)
