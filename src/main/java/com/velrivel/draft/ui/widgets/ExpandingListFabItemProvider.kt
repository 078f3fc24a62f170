package com.velrivel.draft.ui.widgets

import rx.Observable

/**
 * Holds the selected position and the item set, each exposed as an rx Observable with matching
 * publish methods.
 */
abstract class ExpandingListFabItemProvider<T> {
    abstract fun getSelectedItemPosition() : Int
    abstract val itemSelectedObservable: Observable<Int>
    abstract val itemsObservable : Observable<T>

    abstract fun setSelectedItemPosition(position: Int)
    abstract fun publishItems(items : T)
    abstract fun publishItemSelected(selectedPosition: Int)
}
