package com.velrivel.draft.ui.swap.mass.completed

import android.view.View

/**
 * A tapped summary row: the player swapped in and the row view, shared in the details transition.
 */
class MassSwapDetailsClickedData(
        val swappedIn: BulkSwapItem,
        val sharedElement: View
)
