/*
 * Sends an optional promo code and offer ids; both default to null.
 */
package com.velrivel.draft.api.requests

class PromoCodeRequest(
  val promoCode: String? = null,
  val promotionOfferIds: Array<String>? = null
)
