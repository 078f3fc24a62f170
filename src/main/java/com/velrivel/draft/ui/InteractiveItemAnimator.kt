/*
 * Shortens the default RecyclerView animations: adds and removes take 100 ms, changes 10 ms.
 */
package com.velrivel.draft.ui

import android.support.v7.widget.DefaultItemAnimator

class InteractiveItemAnimator : DefaultItemAnimator() {
    init {
        addDuration = 100L
        removeDuration = 100L
        changeDuration = 10L
    }
}
