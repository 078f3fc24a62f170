/*
 * Builds a payment request from a PayPal confirmation's proof-of-payment id.
 */
package com.velrivel.draft.api.requests

import com.paypal.android.sdk.payments.PaymentConfirmation

data class PaymentRequest(val paymentId: String?) {

  companion object {
    fun create(paymentConfirmation: PaymentConfirmation?): PaymentRequest {
      // A null confirmation or a missing proof both give a null paymentId.
      return if (paymentConfirmation?.proofOfPayment == null) {
        PaymentRequest(null)
      } else {
        PaymentRequest(paymentConfirmation.proofOfPayment?.paymentId)
      }
    }
  }
}
