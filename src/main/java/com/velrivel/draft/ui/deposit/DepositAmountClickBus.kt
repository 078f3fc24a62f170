/*
 * Broadcasts a chosen deposit amount to every subscriber: amountSelected pushes it into a
 * PublishSubject, and onDepositAmountClick exposes it with DraftSchedulers' default transformer
 * applied.
 */
package com.velrivel.draft.ui.deposit

import com.velrivel.draft.support.DraftSchedulers
import rx.Observable
import rx.subjects.PublishSubject

public class DepositAmountClickBus {
    private val amountClick: PublishSubject<Double> = PublishSubject.create<Double>()

    public fun onDepositAmountClick(): Observable<Double> {
        return amountClick.asObservable().compose(DraftSchedulers.applyDefault<Double>())
    }

    public fun amountSelected(amount: Double) {
        amountClick.onNext(amount)
    }
}
