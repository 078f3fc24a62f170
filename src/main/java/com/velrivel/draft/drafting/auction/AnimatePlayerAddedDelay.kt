/*
 * Waits twice the fragment's animation time, then switches to the main thread and makes the head
 * widget visible only if it is still INVISIBLE. A widget that is GONE or already VISIBLE is left
 * as it is.
 */
package com.velrivel.draft.drafting.auction

import android.view.View

import com.velrivel.draft.ui.widgets.HeadworldAvatarWidget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.Main
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.animatePlayerAddedDelay(fragment: BlindAuctionFragment, view: HeadworldAvatarWidget) {
    delay(fragment.animationTime * 2)
    launch(Dispatchers.Main) {
        if (view.visibility == View.INVISIBLE) {
            view.visibility = View.VISIBLE
        }
    }
}
