/*
 * Request payload pairing a payment id with an optional, nullable promotion offer id.
 */
package com.velrivel.draft.api.requests

data class PayPalDepositBody(val paymentId: String, val promotionOfferId: String?)
