package com.velrivel.draft.drafting.auction.recycler

import android.view.View

import com.velrivel.draft.ui.widgets.HeadworldAvatarWidget

/**
 * Receives the views that take part in the flying head and bankroll animations.
 */
interface AuctionFlyingHeadCallback {

    /**
     * Called with the HeadworldAvatarWidget to use for the flying head animation
     *
     * @param view HeadworldAvatarWidget that will be used for the animation
     */
    fun onFlyingHeadViewDetermined(view: HeadworldAvatarWidget)

    /**
     * Called with the bankroll view when the balance changes
     *
     * @param view the bankroll TextView
     * @param amount The amount to decrement from the Bankroll
     */
    fun onBankrollDecrementViewDetermined(view: View, amount: Int)


}
