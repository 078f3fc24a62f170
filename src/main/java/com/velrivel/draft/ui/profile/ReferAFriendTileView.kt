/*
 * A tile that inflates its own layout into itself, injects its dependencies, opens the
 * refer-a-friend explanation screen when tapped, and shows a promotion's long subheader once
 * setUpFromPromo is called with that promotion.
 */
package com.velrivel.draft.ui.profile

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import com.velrivel.draft.R
import com.velrivel.draft.models.Promotion
import com.velrivel.draft.support.Injector
import me.grantland.widget.AutofitTextView

class ReferAFriendTileView(context: Context?, attrs: AttributeSet?) : ConstraintLayout(context,
    attrs) {

    init {
        View.inflate(context, R.layout.layout_refer_a_friend_tile, this)
        Injector.obtain(context).inject(this)

        setOnClickListener {
            // The context is nullable, so with a null context a tap does nothing.
            context?.startActivity(ReferAFriendExplanationActivity.newIntent(context))
        }
    }

    fun setUpFromPromo(promotion: Promotion) {
        findViewById<AutofitTextView>(R.id.refer_a_friend_tile_subtitle).apply {
            text = promotion.subheaderTextLong
        }
    }
}
