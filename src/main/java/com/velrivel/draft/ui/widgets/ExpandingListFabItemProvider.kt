/*
 * Contract for publishing items of type T and a selected position, each readable as an RxJava
 * Observable.
 */
package com.velrivel.draft.ui.widgets

import rx.Observable

abstract class ExpandingListFabItemProvider<T> {
    abstract var selectedItemPosition: Int
    abstract fun getItemSelectedObservable(): Observable<Int>
    abstract fun getItemsObservable(): Observable<T>

    abstract fun publishItems(items : T)
    abstract fun publishItemSelected(selectedPosition: Int)
}
