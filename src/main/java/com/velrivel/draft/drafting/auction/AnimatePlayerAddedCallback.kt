/*
 * Finishes the flying-avatar animation once an avatar image request reports back. On success the
 * overlay widget is shown, then scaled and moved to the target location; on error no animation
 * runs. Both paths end the same way: if the fragment's auction_content_root layout can still be
 * found, the head widget and countdown avatar are shown again and the overlay widget is removed
 * from that layout's overlay.
 */
package com.velrivel.draft.drafting.auction

import android.support.constraint.ConstraintLayout
import android.view.View

import com.velrivel.draft.R
import com.velrivel.draft.drafting.auction.views.CountdownAvatarWidget
import com.velrivel.draft.support.ImageBuilder
import com.velrivel.draft.ui.widgets.AvatarWidget
import com.velrivel.draft.ui.widgets.CircularClipImage
import com.velrivel.draft.ui.widgets.HeadworldAvatarWidget

class AnimatePlayerAddedCallback(private val fragment: BlindAuctionFragment,
                                 private val newView: AvatarWidget,
                                 private val avatarView: CountdownAvatarWidget,
                                 private val scaleX: Float,
                                 private val scaleY: Float,
                                 private val viewLocs: IntArray,
                                 private val view: HeadworldAvatarWidget) : ImageBuilder.Callback {

    override fun onSuccess() {
        val image = (newView as View).findViewById<CircularClipImage>(R.id.avatar_headshot)
        // Clears the headshot's color filter before the overlay widget becomes visible.
        image.colorFilter = null
        // The countdown avatar stays hidden while its copy flies and is shown again in the end
        // action.
        avatarView.visibility = View.INVISIBLE
        newView.visibility = View.VISIBLE

        newView.animate()
                .scaleX(scaleX)
                .scaleY(scaleY)
                .x(viewLocs[0].toFloat())
                .y((viewLocs[1] - newView.height).toFloat())
                .setDuration(fragment.animationTime)
                .withEndAction {
                    // The fragment's view may be gone by the time the animation ends, so the root
                    // is looked up again and nothing is changed if it is missing.
                    val viewExists = fragment.view?.findViewById<ConstraintLayout?>(R.id.auction_content_root) != null
                    if (viewExists) {
                        view.visibility = View.VISIBLE
                        avatarView.visibility = View.VISIBLE
                        val layout = fragment.view!!.findViewById<ConstraintLayout>(R.id.auction_content_root)
                        layout.overlay.remove(newView as View)
                    }
                }
    }

    override fun onError() {
        val viewExists = fragment.view?.findViewById<ConstraintLayout?>(R.id.auction_content_root) != null
        if (viewExists) {
            view.visibility = View.VISIBLE
            avatarView.visibility = View.VISIBLE
            val layout = fragment.view!!.findViewById<ConstraintLayout>(R.id.auction_content_root)
            layout.overlay.remove(newView as View)
        }
    }
}
