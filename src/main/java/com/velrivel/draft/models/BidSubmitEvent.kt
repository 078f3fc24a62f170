/*
 * Pairs a roster id with a bid amount kept as nullable, unparsed text.
 */
package com.velrivel.draft.models

data class BidSubmitEvent(val rosterId: String, val amount: String?)
