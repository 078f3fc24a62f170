/*
 * A featured page showing one promotion. At construction it inflates its layout, has its bus and
 * image loader injected and installs a touch listener that reports gestures to the bus. bindItem
 * later fills the texts, the optional accent colour and the image, and records the promotion that
 * the listener publishes. hideActionButton turns the page into a static display.
 */
package com.velrivel.draft.ui.lobby.featured

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.velrivel.draft.R
import com.velrivel.draft.models.Promotion
import com.velrivel.draft.support.ImageLoader
import com.velrivel.draft.support.Injector
import com.velrivel.draft.ui.lobby.FeaturedItemsBus

import javax.inject.Inject

class PromotionalItemViewLayout(context: Context, attrs : AttributeSet? ) : ConstraintLayout(context, attrs) {

  @Inject lateinit var tournamentBus : FeaturedItemsBus
  @Inject lateinit var imageLoader : ImageLoader
  private var promotion: Promotion? = null

  init {
    inflate(context,R.layout.layout_promotional_item,this)

    // Must run before any touch arrives, since the listener reads the lateinit bus.
    Injector.obtain(context).inject(this)

    setOnTouchListener { _, event ->
      when(event.action) {
        MotionEvent.ACTION_DOWN -> tournamentBus.publishMotionEvent(FeaturedItemsBus.FeaturableItemsMotionEvent.CANCEL_SCROLL)
        // A release publishes the bound promotion, which is null if bindItem has not run yet.
        MotionEvent.ACTION_UP -> tournamentBus.publish(promotion as FeaturableItem?)
        MotionEvent.ACTION_CANCEL -> tournamentBus.publishMotionEvent(FeaturedItemsBus.FeaturableItemsMotionEvent.RESUME_SCROLL)
      }
      // Consuming every event keeps the following move, up and cancel events coming to this view.
      true
    }
  }

  fun bindItem(promotion: Promotion) {
      this.promotion = promotion

      findViewById<TextView>(R.id.promotional_item_title).text = promotion.headerText
      findViewById<TextView>(R.id.promotional_item_button).text = promotion.actionText
      findViewById<TextView>(R.id.promotional_item_subtitle).text = promotion.subheaderText

      // The colour is applied only when it is non-empty, to both the button background and the
      // subtitle text; Color.parseColor accepts forms such as #RRGGBB and throws
      // IllegalArgumentException on other text.
      if (promotion.getColor()?.isNotEmpty() == true) {
        Color.parseColor(promotion.getColor()).run {
          findViewById<TextView>(R.id.promotional_item_button).setBackgroundColor(this)
          findViewById<TextView>(R.id.promotional_item_subtitle).setTextColor(this)
        }
      }

      if (promotion.image != null) {
        imageLoader.load(promotion.image)
                .into(findViewById<ImageView>(R.id.promotional_item_image))
      }
  }

  fun hideActionButton() {
    findViewById<TextView>(R.id.promotional_item_button).visibility = View.GONE
    // Removing the listener also stops taps from pausing scrolling or publishing the promotion.
    setOnTouchListener(null)
  }
}
