/*
 * A row view for one slot's minimum and maximum, which reads two feature flags to hide either row
 * and wires four buttons into one bounded change method. That method rejects out-of-range values,
 * then redraws and publishes each accepted pair. bind seeds the values from a SlotLimitItemModel
 * without publishing them. A reset subscription is opened in init and after reattachment, and
 * closed on detach. Until bind runs, every button and reset does nothing.
 */
package com.velrivel.draft.ui.rankings.limits

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.velrivel.draft.R
import com.velrivel.draft.models.SlotLimit
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.Injector
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.rankings.RankingsBus
import com.velrivel.draft.ui.util.FeatureFlagConstants

import javax.inject.Inject

import rx.Subscription

/**
 * One slot's position limits: a minimum and a maximum, each with minus/plus buttons. The minimum
 * stays between the slot's positional minimum and the maximum, the maximum between the minimum and
 * the positional maximum. Every change and every reset goes to the rankings bus.
 */
class SlotLimitItemView(context: Context) : LinearLayout(context) {

    @Inject
    lateinit var rankingsBus: RankingsBus

    @Inject
    lateinit var configurationManager: ConfigurationManager

    private var model: SlotLimitItemModel? = null
    private var min = 0
    private var max = 0
    private var resetSub: Subscription? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.layout_slot_limit_item, this)
        // Injection has to come before the flag and bus reads below; otherwise the lateinit fields
        // throw when they are first read.
        Injector.obtain(context).inject(this)

        // A flag that turns a limit off hides its row.
        val flags = configurationManager.featureFlags
        // The comparison is with true, so a missing or null flag keeps the row visible.
        if (flags[FeatureFlagConstants.SLOT_LIMITS_MIN_DISABLED] == true) {
            findViewById<View>(R.id.slot_limit_item_min_container).visibility = View.GONE
        }
        if (flags[FeatureFlagConstants.SLOT_LIMITS_MAX_DISABLED] == true) {
            findViewById<View>(R.id.slot_limit_item_max_container).visibility = View.GONE
        }

        findViewById<View>(R.id.slot_limit_item_min_minus).setOnClickListener { change(min - 1, max) }
        findViewById<View>(R.id.slot_limit_item_min_plus).setOnClickListener { change(min + 1, max) }
        findViewById<View>(R.id.slot_limit_item_max_minus).setOnClickListener { change(min, max - 1) }
        findViewById<View>(R.id.slot_limit_item_max_plus).setOnClickListener { change(min, max + 1) }

        // A reset applies the positional bounds through change, so it is published like a tap.
        resetSub = rankingsBus.onSlotLimitsReset().subscribe {
            model?.let { change(it.positionMin, it.positionMax) }
        }
    }

    /**
     * A current maximum of 0 means no maximum was set, which shows as the positional maximum.
     */
    fun bind(slotLimitItemModel: SlotLimitItemModel) {
        model = slotLimitItemModel
        findViewById<TextView>(R.id.slot_limit_item_name).text = slotLimitItemModel.slot.name
        min = slotLimitItemModel.currentMin
        // For example, currentMax 0 with positionMax 3 shows 3, while currentMax 2 shows 2.
        // Nothing is published here.
        max = if (slotLimitItemModel.currentMax > 0) slotLimitItemModel.currentMax else slotLimitItemModel.positionMax
        showValues()
    }

    private fun change(newMin: Int, newMax: Int) {
        val model = model ?: return
        // With positionMin 1, positionMax 3, min 1 and max 2: min minus gives 0 and is dropped,
        // max plus gives 3 and is kept, and min plus twice gives 2 and then 3, which exceeds max 2
        // and is dropped.
        if (newMin < model.positionMin || newMax > model.positionMax || newMin > newMax) return
        min = newMin
        max = newMax
        showValues()
        rankingsBus.publishSlotLimit(SlotLimit(model.slot.id, min, max))
    }

    private fun showValues() {
        findViewById<TextView>(R.id.slot_limit_item_min).text = min.toString()
        findViewById<TextView>(R.id.slot_limit_item_max).text = max.toString()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The subscription from init is still open on first attach, so one is only reopened after
        // a detach has cleared it.
        if (resetSub == null) {
            resetSub = rankingsBus.onSlotLimitsReset().subscribe {
                model?.let { change(it.positionMin, it.positionMax) }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SubscriptionHelper.unsubscribe(resetSub)
        resetSub = null
    }
}
