/*
 * A single tip page: it inflates its layout, has its ImageLoader injected, and bind fills the
 * title, body and image from one AuctionTipData.
 */
package com.velrivel.draft.drafting.auction.howto

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import com.velrivel.draft.R
import com.velrivel.draft.support.ImageLoader
import com.velrivel.draft.support.Injector
import javax.inject.Inject
import me.grantland.widget.AutofitTextView

class AuctionTipsView(context: Context) : ConstraintLayout(context) {

    @Inject
    lateinit var imageLoader: ImageLoader

    init {
        View.inflate(context, R.layout.layout_auction_tip_view, this)
        // Injection runs in the constructor, so imageLoader is already set by the time the pager
        // adapter calls bind.
        Injector.obtain(context).inject(this)
    }

    fun bind(item: AuctionTipData) {
        findViewById<AutofitTextView>(R.id.auction_tips_title).text = context.getString(item.title)
        findViewById<AutofitTextView>(R.id.auction_tips_content).text = context.getString(item.content)
        imageLoader.load(item.image)
            .fit()
            .centerInside()
            .into(findViewById<ImageView>(R.id.auction_tips_image))
    }
}
