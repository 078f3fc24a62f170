/*
 * Builds the intents the PayPal SDK needs: one that starts PayPalService, and ones that open
 * PaymentActivity for a sale or an authorization. Each intent carries a freshly built
 * configuration for the production environment with card payments turned off. So the service and
 * the payment screen are configured alike.
 */
package com.velrivel.draft.support.paypal

import android.content.Context
import android.content.Intent
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PayPalService
import com.paypal.android.sdk.payments.PaymentActivity
import com.velrivel.draft.R
import java.math.BigDecimal

/**
 * Builds the PayPal SDK intents of the deposit screen. The client id comes from the
 * paypal_client_id resource, which this build leaves empty: no PayPal key is shipped.
 */
object PayPalManager {

    private fun configuration(context: Context?): PayPalConfiguration = PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)
            .clientId(context?.getString(R.string.paypal_client_id))
            .acceptCreditCards(false)

    fun startServiceIntent(context: Context?): Intent =
            Intent(context, PayPalService::class.java)
                    .putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, configuration(context))

    /**
     * A sale: the amount is charged when the user confirms.
     */
    fun startPaymentIntent(context: Context?, amount: Double): Intent =
            paymentIntent(context, amount, PayPalPayment.PAYMENT_INTENT_SALE)

    /**
     * An authorization: the amount is only held until the server captures it.
     */
    fun startAuthorizationIntent(context: Context?, amount: Double): Intent =
            paymentIntent(context, amount, PayPalPayment.PAYMENT_INTENT_AUTHORIZE)

    /**
     * BigDecimal.valueOf goes through the double's shortest decimal text, so 10.1 becomes exactly
     * 10.1 rather than the long binary expansion that new BigDecimal(10.1) gives. The currency is
     * always USD. The item description is the deposit string, or null when context is null.
     */
    private fun paymentIntent(context: Context?, amount: Double, paymentIntent: String): Intent =
            Intent(context, PaymentActivity::class.java)
                    .putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, configuration(context))
                    .putExtra(PaymentActivity.EXTRA_PAYMENT,
                            PayPalPayment(BigDecimal.valueOf(amount), "USD", context?.getString(R.string.deposit), paymentIntent))
}
