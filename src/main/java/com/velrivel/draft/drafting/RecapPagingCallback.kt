package com.velrivel.draft.drafting

/**
 * Receives the page position of a tapped button from RecapPagingButtonsContainer.
 */
interface RecapPagingCallback {
    fun onPageSelected(index: Int)
}
