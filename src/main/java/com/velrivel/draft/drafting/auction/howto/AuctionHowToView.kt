/*
 * A single how-to page whose title, text and image depend on one of four adapter states set
 * through setupWith. The overview state shows only a splash and a title. The other states show
 * body text and an image: nominating and bidding cycle through their drawable arrays on a
 * coroutine, and winning loads one fixed image. imageLoader is injected in init, before any image
 * can load. imageChangeRoutine holds the running rotation job, which rotate replaces and onDestroy
 * cancels.
 */
package com.velrivel.draft.drafting.auction.howto

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import com.velrivel.draft.R
import com.velrivel.draft.support.ImageBuilder
import com.velrivel.draft.support.ImageLoader
import com.velrivel.draft.support.Injector
import javax.inject.Inject
import kotlinx.android.synthetic.main.layout_auction_how_to_view.view.*
import kotlinx.coroutines.*

class AuctionHowToView (context: Context) : ConstraintLayout(context) {
    init {
        ConstraintLayout.inflate(context, R.layout.layout_auction_how_to_view, this)
        // Fills the @Inject imageLoader field. It has to happen here because every image load
        // reads it.
        Injector.obtain(context).inject(this)
    }

    // Each array is shown from index 0. screen3 ends with a drawable whose name says screen4.
    val screen2 = intArrayOf(R.drawable.screen2_image1_nominate, R.drawable.screen2_image2_queue, R.drawable.screen2_image3_player_card)
    val screen3 = intArrayOf(R.drawable.screen3_image1_player_up_for_bidding, R.drawable.screen3_image2_keyboard_up, R.drawable.screen3_image3_bid_amount_in, R.drawable.screen4_image1_bid_locked)
    val screen4 = intArrayOf(R.drawable.screen4_image2_you_won)

    @Inject
    lateinit var imageLoader: ImageLoader

    // The rotation job that is currently running. It stays null until rotate is first called.
    private var imageChangeRoutine: Job? = null
    // Kept so that resetRotation knows which array to restart. It is null before setupWith.
    private var state: AuctionHowToViewPagerAdapter.States? = null

    // Each branch sets visibilities through showContent first, then the texts, then the image.
    fun setupWith(state: AuctionHowToViewPagerAdapter.States) {
        this.state = state

        when(state) {
            AuctionHowToViewPagerAdapter.States.OVERVIEW -> showOverview()
            AuctionHowToViewPagerAdapter.States.NOMINATING -> setContentNominating()
            AuctionHowToViewPagerAdapter.States.BIDDING -> setContentBidding()
            AuctionHowToViewPagerAdapter.States.WINNING -> setContentWinning()
        }
    }

    private fun setContentWinning() {
        showContent(false)
        how_to_title.text = resources.getString(R.string.winning_caps)
        how_to_main_content.text = resources.getString(R.string.winning_how_to)

        loadImage(screen4[0])
    }

    private fun setContentBidding() {
        showContent(false)
        how_to_title.text = resources.getString(R.string.bidding)
        how_to_main_content.text = resources.getString(R.string.bidding_how_to)

        rotate(screen3, 0)
    }

    private fun setContentNominating() {
        showContent(false)
        how_to_title.text = resources.getString(R.string.nominating)
        how_to_main_content.text = resources.getString(R.string.nominating_how_to)

        rotate(screen2, 0)
    }

    // No body text or image is set here, because showContent(true) hides those views.
    private fun showOverview() {
        showContent(true)
        how_to_title.text = resources.getString(R.string.how_to_blind_auction)
    }

    // Only the nominating and bidding states restart. Overview, winning or a null state leave the
    // current image as it is.
    fun resetRotation() {
        if (state == AuctionHowToViewPagerAdapter.States.NOMINATING) {
            // Always start with the Nominating animation
            rotate(screen2, 0)
        } else if (state == AuctionHowToViewPagerAdapter.States.BIDDING) {
            // Always start with the Bidding animation
            rotate(screen3, 0)
        }
    }

    // true shows the splash and hides the text and image; false does the reverse.
    private fun showContent(isOverview: Boolean) {
        how_to_main_content.visibility = if (isOverview) View.GONE else View.VISIBLE
        how_to_content_image.visibility = if (isOverview) View.GONE else View.VISIBLE
        how_to_splash.visibility = if (isOverview) View.VISIBLE else View.GONE
    }

    // Shows the image at pos, then moves on to the next one every 2.5 seconds, wrapping around
    fun rotate(drawableArray: IntArray, pos: Int) {
        // Cancelling the previous job keeps more than one loop from swapping the same image.
        imageChangeRoutine?.cancel()
        imageChangeRoutine?.cancelChildren()
        // The loop waits on Dispatchers.Default, while each image load is sent to Main because
        // views must be touched on the main thread.
        imageChangeRoutine = GlobalScope.launch(Dispatchers.Default) {
            launch (Dispatchers.Main) {
                // The modulo wraps the growing pos: screen3 has 4 entries, so pos 5 picks index 1.
                loadImage(drawableArray[pos % drawableArray.size])
            }
            delay(2500)
            // The recursive call starts a new job and stores it in imageChangeRoutine, so the loop
            // continues one job per image.
            rotate(drawableArray, pos+1)
        }
    }

    // fit and centerInside scale the drawable to the image view. The callback ignores both success
    // and error.
    private fun loadImage(image: Int) {
        imageLoader
                .load(image)
                .fit()
                .centerInside()
                .into(how_to_content_image, object : ImageBuilder.Callback {
                    override fun onSuccess() {

                    }

                    override fun onError() {

                    }
                })
    }

    fun onDestroy(){
        imageChangeRoutine?.cancel()
        imageChangeRoutine?.cancelChildren()
        // cancelAndJoin runs in a separate coroutine, so onDestroy returns without waiting for the
        // job to finish.
        GlobalScope.launch(Dispatchers.Default) {
            imageChangeRoutine?.cancelAndJoin()
        }
    }
}
