/*
 * Shows one tappable deposit amount in a card. Tapping publishes the amount on the injected bus,
 * and every view sharing that bus marks its card selected only when the emitted amount equals its
 * own.
 */
package com.velrivel.draft.ui.deposit

import android.content.Context
import android.support.v7.widget.CardView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.velrivel.draft.R
import com.velrivel.draft.support.CashFormatter
import com.velrivel.draft.support.Injector
import timber.log.Timber
import javax.inject.Inject

public class DepositAmountView(context: Context) : FrameLayout(context) {

    @Inject()
    lateinit var bus: DepositAmountClickBus

    init {
        View.inflate(context, R.layout.layout_deposit_amount_item, this)
        // Runs after inflation, so bus is set before setAmount reads it.
        Injector.obtain(context).inject(this)
    }

    public fun setAmount(amount: Double) {
        var view = findViewById(R.id.deposit_amount_amount) as TextView
        view.setText(CashFormatter.currency(amount))

        setOnClickListener {
            bus.amountSelected(amount)
        }

        // The comparison uses the amount captured by this call, so a tap on any other view sharing
        // the bus deselects this card.
        bus.onDepositAmountClick().subscribe({
            var view = findViewById(R.id.deposit_amount_card) as CardView
            view.setSelected(it == amount)
        }, { Timber.e(it) })
    }

    public fun setDefaultAmount() {
        var view = findViewById(R.id.deposit_amount_label) as TextView
        view.visibility = View.VISIBLE
    }
}
